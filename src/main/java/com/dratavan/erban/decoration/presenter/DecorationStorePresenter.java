/*
 * Backs the decoration store screen with three independent requests, each bound to the DESTROY
 * event. It fetches a user's info from the server for onGetUserInfo, loads the red-dot list for
 * showRedDots, and clears one item type's red dot before calling hideRedDot with that type. The
 * two red-dot requests use a callback that receives both the result and the error, so a failure is
 * printed instead of being passed to the view.
 */
package com.dratavan.erban.decoration.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.util.List;

import views.DecorationStoreView;

public class DecorationStorePresenter extends BaseMvpPresenter<DecorationStoreView> {

    @SuppressLint("CheckResult")
    public void loadUserInfo(long uid){
        UserModel.get().getUserInfoFromServer(uid)
                .compose(RxHelper.handleSchAndExce())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(userInfo -> onUserInfoLoaded(userInfo));
    }

    private void onUserInfoLoaded(UserInfo userInfo)throws Throwable{
        getMvpView().onGetUserInfo(userInfo);
    }

    @SuppressLint("CheckResult")
    public void loadRedDots(){
        DressModel.get()
                .getDressRedDot()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(((list, throwable) -> {
                    onRedDotsLoaded(list, throwable);
                }));
    }

    private void onRedDotsLoaded(List list, Throwable excep)throws Throwable{
        // Returns early when no view is attached, so a result that arrives after detach does
        // nothing.
        if(getMvpView() == null) return;
        if(excep == null){
            getMvpView().showRedDots(list);
        }else{
            // The error is only printed; the view keeps its current red dots.
            excep.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public void clearRedDot(int itemType){
        DressModel.get()
                .clearDressRedDot(itemType)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((b, throwable) -> {
                    onRedDotCleared(itemType, b, throwable);
                });
    }

    private void onRedDotCleared(int itemType, Object b, Throwable excep)throws Throwable{
        if(getMvpView() == null) return;
        if(excep == null){
            // The type passed in is forwarded unchanged, so the view hides the dot for exactly the
            // type that was cleared.
            getMvpView().hideRedDot(itemType);
        }else{
            excep.printStackTrace();
        }
    }
}
