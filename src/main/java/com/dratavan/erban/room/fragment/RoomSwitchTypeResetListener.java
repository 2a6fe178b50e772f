/*
 * Confirm-dialog listener that captures a BaseRoomFragment and the SwitchRoomTypeEvent behind the
 * dialog. OK forwards both to BaseRoomFragment.onRoomModeSwitched, and cancel passes this listener
 * to DialogUtils.handleCancel.
 */
package com.dratavan.erban.room.fragment;

import com.dratavan.xchat_android_core.room.event.SwitchRoomTypeEvent;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class RoomSwitchTypeResetListener implements DialogManager.ConfirmListener {
    public final BaseRoomFragment fragment;
    public final SwitchRoomTypeEvent event;

    public RoomSwitchTypeResetListener(BaseRoomFragment fragment, SwitchRoomTypeEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onCancel() {
        DialogUtils.handleCancel(this);
    }

    @Override
    public final void onOk() {
        BaseRoomFragment.onRoomModeSwitched(fragment, event);
    }

}
