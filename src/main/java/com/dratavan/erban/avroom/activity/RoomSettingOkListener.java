/*
 * Confirm-dialog listener that routes OK to RoomSettingActivity's static onOkConfirmed with the
 * stored activity, while cancel only dismisses the dialog through DialogUtils.
 */
package com.dratavan.erban.avroom.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class RoomSettingOkListener implements DialogManager.ConfirmListener {
    public final RoomSettingActivity activity;

    public RoomSettingOkListener(RoomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        RoomSettingActivity.onOkConfirmed(activity);
    }

    @Override
    public void onCancel() {
        DialogUtils.dismissDialog(this);
    }
}
