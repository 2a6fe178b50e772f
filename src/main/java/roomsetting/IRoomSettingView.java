package roomsetting;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;

import java.util.List;

import mvp.ToastView;

/**
 * The view of RoomSettingPresenter: the room owner's or admin's settings (RoomSettingActivity).
 */
public interface IRoomSettingView extends ToastView {

    /** Pure mode changed: the room as the server now has it. */
    void onRoomInfoLoaded(RoomInfo roomInfo);

    void onRoomInfoUpdated(RoomInfo roomInfo);

    void onPkInviteSwitchLoaded(RoomInfo roomInfo);

    void onTabsLoaded(List<RoomSettingTabInfo> tabInfoList);

    void onLeaveModeOpened();

    void leaveModeCloseSuccess();

    /** Opening leave mode failed. */
    void onMsgError(String msg);

    /** Closing leave mode failed. */
    void onFailure(String msg);

    /** The mic queue was switched on or off. */
    void closeActivity();

    void showErrorToast(String error);

    void showUpdateError(String error);

    /** The room type (its mic seats) was switched. */
    void onSeatsUpdateSuccess();

    void onRequestError(String error);
}
