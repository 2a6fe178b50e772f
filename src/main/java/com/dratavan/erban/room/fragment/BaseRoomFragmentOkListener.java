package com.dratavan.erban.room.fragment;

import dialog.DialogCancelUtils;
import dialog.DialogManager;

/**
 * OK forwards the captured fragment to BaseRoomFragment.onRoomStateChanged. Cancel goes to
 * DialogCancelUtils.handleCancel.
 */
public final class BaseRoomFragmentOkListener implements DialogManager.OkCancelListener {
    public final BaseRoomFragment fragment;

    public BaseRoomFragmentOkListener(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        DialogCancelUtils.handleCancel(this);
    }

    @Override
    public final void onOk() {
        BaseRoomFragment.onRoomStateChanged(fragment);
    }
}
