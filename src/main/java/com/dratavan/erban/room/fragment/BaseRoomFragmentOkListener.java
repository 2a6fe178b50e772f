/*
 * Adapts a DialogManager ok/cancel dialog to a static BaseRoomFragment handler. The fragment is
 * captured once, at construction, in a final field, so every button press on that dialog acts on
 * the same fragment.
 */
package com.dratavan.erban.room.fragment;

import dialog.DialogUtils;
import dialog.DialogManager;

/**
 * OK forwards the captured fragment to BaseRoomFragment.onRoomStateChanged. Cancel goes to
 * DialogUtils.handleCancel.
 */
public final class BaseRoomFragmentOkListener implements DialogManager.OkCancelListener {
    public final BaseRoomFragment fragment;

    public BaseRoomFragmentOkListener(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        DialogUtils.handleCancel(this);
    }

    @Override
    public final void onOk() {
        BaseRoomFragment.onRoomStateChanged(fragment);
    }
}
