/*
 * Confirm-dialog listener for RoomSettingActivity: OK calls its static onClearConfirmed with the
 * stored activity, and cancel only dismisses the dialog through DialogUtils.
 */
package com.dratavan.erban.avroom.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class RoomSettingClearListener implements DialogManager.ConfirmListener {
    public final RoomSettingActivity activity;

    public RoomSettingClearListener(RoomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        RoomSettingActivity.onClearConfirmed(activity);
    }

    @Override
    public void onCancel() {
        DialogUtils.dismissDialog(this);
    }
}
