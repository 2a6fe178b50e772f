/*
 * Pages through blacklisted users via BlackListManager and removes single accounts with
 * IMFriendModel.setBlackRelation(account, 0), sending each outcome to a BlackListView. Both
 * subscriptions end at the presenter's DESTROY event, and outcomes are dropped when no view is
 * attached.
 */
package com.dratavan.erban.ui.im.avtivity;

import android.annotation.SuppressLint;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;

import java.util.List;

public class BlackListManagePresenter extends BaseMvpPresenter<BlackListView> {
    @SuppressLint("CheckResult")
    public void loadBlackList(int page) {
        BlackListManager.getInstance().loadBlackListUsers(page)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((blackList, throwable) -> onBlackListLoaded(page, blackList, throwable));
    }


    @SuppressLint("CheckResult")
    public void removeFromBlacklist(String account) {
        IMFriendModel.get().setBlackRelation(account, 0).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe((aBoolean, throwable) -> onRemoveBlackResult(aBoolean, throwable));
    }

    /**
     * Exactly one view call is made per attached load: showLoadError on error, otherwise
     * showUserList.
     */
    private void onBlackListLoaded(int page, List object, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            getMvpView().showLoadError(throwable);
        } else {
            getMvpView().showUserList(object, page);
        }
    }


    /**
     * Success tells the view onLoadEmpty rather than sending an updated list. Failure toasts
     * remove_failed_from_blacklist and prints the stack trace.
     */
    private void onRemoveBlackResult(Boolean object, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            getMvpView().onLoadEmpty();
        } else {
            getMvpView().showToast(VoiceApplication.instance.getString(R.string.remove_failed_from_blacklist));
            throwable.printStackTrace();
        }
    }
}
