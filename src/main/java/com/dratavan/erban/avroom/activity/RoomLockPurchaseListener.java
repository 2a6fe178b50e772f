/*
 * Holds a RoomSettingActivity and a position for a confirm dialog; OK hands both to the static
 * onPurchaseConfirmed on RoomLockPurchaseClickListener's companion, and cancel only dismisses
 * through DialogUtils.
 */
package com.dratavan.erban.avroom.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class RoomLockPurchaseListener implements DialogManager.ConfirmListener {
    public final RoomSettingActivity activity;
    public final int position;

    /**
     * The argument order is position first, then activity.
     */
    public RoomLockPurchaseListener(int position, RoomSettingActivity activity) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        RoomLockPurchaseClickListener.Companion.onPurchaseConfirmed(position, activity);
    }

    @Override
    public void onCancel() {
        DialogUtils.dismissDialog(this);
    }
}
