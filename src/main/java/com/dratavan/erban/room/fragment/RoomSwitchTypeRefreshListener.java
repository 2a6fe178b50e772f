package com.dratavan.erban.room.fragment;

import com.dratavan.xchat_android_core.room.event.SwitchRoomTypeEvent;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * Captures the fragment and SwitchRoomTypeEvent when the dialog is built. OK hands both to
 * onBlindDateSwitchConfirmed, and cancel goes to DialogUtils.handleCancel.
 */
public final class RoomSwitchTypeRefreshListener implements DialogManager.ConfirmListener {
    public final BaseRoomFragment fragment;
    public final SwitchRoomTypeEvent event;

    public RoomSwitchTypeRefreshListener(BaseRoomFragment fragment, SwitchRoomTypeEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onCancel() {
        DialogUtils.handleCancel(this);
    }

    @Override
    public final void onOk() {
        BaseRoomFragment.onBlindDateSwitchConfirmed(fragment, event);
    }

}
