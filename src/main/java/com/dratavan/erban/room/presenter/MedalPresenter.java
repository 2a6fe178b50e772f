/*
 * Loads the current user's medals for the room whose id AvRoomDataManager holds, then passes the
 * list to the view. On error it shows the error message as a toast instead. The subscription ends
 * at DESTROY, so a late result never touches a destroyed view.
 */
package com.dratavan.erban.room.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.room.view.RoomMedalView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomMedalList;
import com.dratavan.xchat_android_core.room.model.RoomMedalModel;

public class MedalPresenter extends BaseMvpPresenter<RoomMedalView> {

    @SuppressLint("CheckResult")
    public void loadMedals() {
        RoomMedalModel.get().getRoomMedals(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomId())
                .compose(this.<RoomMedalList>bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(it -> {
                    getMvpView().showMedals(it);
                }, throwable -> {
                    getMvpView().showToast(throwable.getMessage());
                });
    }
}
