/*
 * Adds or removes chat-room members from the blacklist and loads pages of it, reporting each
 * outcome to the view. Both requests are bound to the presenter's DESTROY event. loadBlackList
 * also moves its callbacks onto the Android main thread before reaching the view.
 */
package com.dratavan.erban.avroom.presenter;

import android.annotation.SuppressLint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;

import java.util.List;

import roomview.RoomBlackListView;

public class RoomBlackPresenter extends BaseMvpPresenter<RoomBlackListView> {

    @SuppressLint("CheckResult")
    public void markBlack(long uid, String account, final boolean isBlack) {
        // String.valueOf turns a null account into the text "null" rather than passing null on.
        ChatRoomManager.getModel().markBlackList(uid, String.valueOf(account), isBlack)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((member, throwable) -> onBlackListMarked(isBlack, member, throwable));
    }

    /**
     * isBlack is passed through to every view call, so the view knows which action the result
     * belongs to; success uses onBlackRemoved for both adding and removing.
     */
    private void onBlackListMarked(final boolean isBlack, ChatRoomMember member, Throwable throwable) throws Throwable {
        if (throwable == null) {
            getMvpView().onBlackRemoved(member, isBlack);
        } else if (throwable instanceof FailReasonException) {
            FailReasonException exception = (FailReasonException) throwable;
            int code = exception.getCode();
            String msg = exception.getMessage();
            getMvpView().onRequestFailed(code, msg, isBlack);
        } else {
            getMvpView().onRequestFailed(0, "", isBlack);
        }
    }

    @SuppressLint("CheckResult")
    public void loadBlackList(int page) {
        ChatRoomManager.getModel().queryBlackList(page, false)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(members -> showBlackList(members),
                        throwable -> showBlackListError(throwable));
    }

    private void showBlackList(List<ChatRoomMember> members) throws Throwable{
        if(getMvpView() == null){return;}
        getMvpView().onBlackListLoaded(members);
    }

    /**
     * Any load error is shown as an empty blacklist, and the error itself is not passed to the
     * view.
     */
    private void showBlackListError(Throwable throwable) throws Throwable{
        if(getMvpView() == null){return;}
        getMvpView().onBlackListEmpty();
    }
}
