package com.dratavan.erban.room.fragment;

import com.dratavan.xchat_android_core.room.event.SwitchRoomTypeEvent;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * Same shape as the refresh listener, but OK calls BaseRoomFragment.onGameRoomSwitchConfirmed with the
 * captured fragment and event.
 */
public final class RoomSwitchTypeUpdateListener implements DialogManager.ConfirmListener {
    public final BaseRoomFragment fragment;
    public final SwitchRoomTypeEvent event;

    public RoomSwitchTypeUpdateListener(BaseRoomFragment fragment, SwitchRoomTypeEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onCancel() {
        DialogUtils.handleCancel(this);
    }

    @Override
    public final void onOk() {
        BaseRoomFragment.onGameRoomSwitchConfirmed(fragment, event);
    }

}
