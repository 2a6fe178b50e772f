/*
 * Saves a room announcement through RoomSettingModel and stores the returned room in
 * AvRoomDataManager. updateAnnouncement picks an endpoint by role and binds the request to the
 * presenter's DESTROY event. It hands the combined result or error to onAnnouncementUpdated, which
 * updates the temp or current room and tells the view.
 */
package com.dratavan.erban.avroom.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;

import io.reactivex.rxjava3.core.Single;

import roomview.RoomAnnouncementView;

public class RoomAnnouncementPresenter extends BaseMvpPresenter<RoomAnnouncementView> {

    @SuppressLint("CheckResult")
    public void updateAnnouncement(String content, final boolean isTemp) {
        // Null or empty content is sent as "", so clearing the announcement still issues a
        // request.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        Single<RoomInfo> room = null;
        // The isTemp flag takes the owner endpoint whatever the user's role; the admin endpoint is
        // tried only when the user is neither owner nor in temp mode.
        if (AvRoomDataManager.get().isRoomOwner() ||isTemp) { //房主和管理员可更改房间公告
            room = RoomSettingModel.getInstance().updateRoomAnnouncement(content);
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            room = RoomSettingModel.getInstance().updateRoomAnnouncementByAdmin(content);
        }

        // When none of the role checks passes, room stays null, nothing is sent and the view gets
        // no callback.
        if (room != null) {
            room.compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe((roomInfo, throwable) ->
                            onAnnouncementUpdated(isTemp, roomInfo, throwable));
        }


    }

    private void onAnnouncementUpdated(boolean isTemp, RoomInfo roomInfo, Throwable throwable) throws Throwable {
        if (throwable == null) {
            // isTemp decides which slot in AvRoomDataManager receives the returned RoomInfo: the
            // temp room or the current room.
            if(isTemp){
                AvRoomDataManager.get().setTempRoom(roomInfo);
            }else{
                AvRoomDataManager.get().setCurrentRoom(roomInfo);
            }
            getMvpView().onTitleSaved(roomInfo);
        } else {
            getMvpView().showToast(throwable.getMessage());
        }
    }
}
