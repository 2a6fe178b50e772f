/*
 * Bridges a confirm dialog to RoomBackgroundCustomActivity: OK passes the stored activity to its
 * static onWalletRequested, while cancel only asks DialogUtils to dismiss the dialog.
 */
package com.dratavan.erban.avroom.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class RoomBackgroundSaveListener implements DialogManager.ConfirmListener {
    public final RoomBackgroundCustomActivity activity;

    public RoomBackgroundSaveListener(RoomBackgroundCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        RoomBackgroundCustomActivity.onWalletRequested(activity);
    }

    @Override
    public void onCancel() {
        DialogUtils.dismissDialog(this);
    }
}
