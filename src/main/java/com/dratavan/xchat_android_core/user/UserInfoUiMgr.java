/*
 * Keeps one LiveData of the logged-in user that screens observe. After onCreate registers it with
 * EventBus, each LoginUserInfoUpdateEvent makes it read the cached login user from UserModel and
 * publish it on the main thread. onLogout publishes an empty UserInfo in its place.
 */
package com.dratavan.xchat_android_core.user;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UserInfoUiMgr {
    /**
     * Shared by every observer, so each one receives the same latest UserInfo.
     */
    private MutableLiveData<UserInfo> ldUserInfo = new MutableLiveData<>();

    private UserInfoUiMgr() {
    }

    public static UserInfoUiMgr get() {
        return Helper.INSTANCE;
    }

    public void onCreate() {
        // EventBus throws if the same subscriber registers twice, so repeated onCreate calls are
        // guarded here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // A null cache leaves the last published value in place.
        if (userInfo != null) {
            ldUserInfo.setValue(userInfo);
        }
    }

    public void onLogout() {
        // setValue must run on the main thread, so call onLogout only from there.
        ldUserInfo.setValue(new UserInfo());
    }


    public void register(LifecycleOwner owner, Observer<UserInfo> observer) {
        // Bound to the owner's lifecycle, so the observer is removed when the owner is destroyed.
        ldUserInfo.observe(owner, observer);
    }

    public void regiter(Observer<UserInfo> observer) {
        // observeForever has no lifecycle, so the observer keeps receiving values until unregister
        // is called.
        ldUserInfo.observeForever(observer);
    }

    public void unregister(Observer<UserInfo> observer) {
        ldUserInfo.removeObserver(observer);
    }

    static private final class Helper {
        public static final UserInfoUiMgr INSTANCE = new UserInfoUiMgr();
    }

}
