/*
 * Confirm-dialog listener that keeps the BaseRoomFragment it was built with. OK passes that
 * fragment to BaseRoomFragment.refreshFragmentState, and cancel passes this listener to
 * DialogUtils.handleCancel.
 */
package com.dratavan.erban.room.fragment;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class BaseRoomFragmentActionOneListener implements DialogManager.ConfirmListener {
    public final BaseRoomFragment fragment;

    public BaseRoomFragmentActionOneListener(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        DialogUtils.handleCancel(this);
    }

    @Override
    public final void onOk() {
        BaseRoomFragment.refreshFragmentState(fragment);
    }

}
