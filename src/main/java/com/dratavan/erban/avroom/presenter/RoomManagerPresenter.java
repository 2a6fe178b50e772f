/*
 * Adds or removes room managers and loads the manager list, reporting results to the view. Both
 * requests are bound to the presenter's DESTROY event. The list load moves its callbacks onto the
 * Android main thread. It also stores the loaded members in AvRoomDataManager before the view is
 * told.
 */
package com.dratavan.erban.avroom.presenter;

import android.annotation.SuppressLint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import roomview.RoomManagerListView;

public class RoomManagerPresenter extends BaseMvpPresenter<RoomManagerListView> {

    private final RoomBaseModel roomBaseModel = new RoomBaseModel();

    /**
     * 管理员列表添加和删除
     * @param uid uid
     * @param account account
     * @param isManager isManager
     */
    @SuppressLint("CheckResult")
    public void markManager(long uid, String account, final boolean isManager) {
        // uid and account are captured and returned to the view together with the id the model
        // emits.
        ChatRoomManager.getModel().markManagerList(uid, account, isManager)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((wjhdUid, throwable) -> onManagerMarked(uid, account, wjhdUid, throwable));
    }

    /**
     * onManagerRemoved is called after both adding and removing; the uid is turned into a string
     * for the view.
     */
    private void onManagerMarked(long uid, String account, String wjhdUid, Throwable throwable) throws Throwable {
        if (throwable == null) {
            getMvpView().onManagerRemoved(wjhdUid, String.valueOf(uid), account);
        } else if (throwable instanceof FailReasonException) {
            FailReasonException exception = (FailReasonException) throwable;
            int code = exception.getCode();
            String msg = exception.getMessage();
            getMvpView().onManagerError(code, msg);
        } else {
            getMvpView().onManagerError(-1, throwable.getMessage());
        }
    }

    /**
     * 获取管理员列表
     * @param page page
     */
    @SuppressLint("CheckResult")
    public void loadManagerList(int page) {
        ChatRoomManager.getModel().queryManagerList(page)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new Consumer<List<ChatRoomMember>>() {
                  @Override
                  public void accept(List<ChatRoomMember> data) throws Exception {
                      // The room's manager map is updated before the view check, so the cache is
                      // refreshed even after the view detaches.
                      AvRoomDataManager.get().setRoomManagerMap(data);
                      if (getMvpView() == null) {
                          return;
                      }
                      getMvpView().onManagerListLoaded(data);
                  }
              },new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                      // Any load error is reported as a network error, with no code or message.
                      if (getMvpView() == null){
                          return;
                      }
                      getMvpView().onNetworkError();
                  }
              });
    }
}
