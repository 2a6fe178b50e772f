/*
 * Bridges a confirm dialog to RoomBackgroundCustomActivity: OK passes the stored activity to its
 * static onBuyConfirmRequested, while cancel only asks DialogUtils to dismiss the dialog.
 */
package com.dratavan.erban.avroom.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class RoomBackgroundResetListener implements DialogManager.ConfirmListener {
    public final RoomBackgroundCustomActivity activity;

    public RoomBackgroundResetListener(RoomBackgroundCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        RoomBackgroundCustomActivity.onBuyConfirmRequested(activity);
    }

    @Override
    public void onCancel() {
        DialogUtils.dismissDialog(this);
    }
}
