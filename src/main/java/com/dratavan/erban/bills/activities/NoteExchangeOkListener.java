/*
 * Confirm-dialog callback that fixes an exchange count when it is built. Pressing OK calls the
 * activity's exchangeGold with that count, not with any value entered later; cancel goes to
 * DialogUtils.
 */
package com.dratavan.erban.bills.activities;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class NoteExchangeOkListener implements DialogManager.ConfirmListener {

    public final NoteExchangeActivity activity;
    public final long exchangeCount;

    public NoteExchangeOkListener(NoteExchangeActivity noteExchangeActivity, long exchangeCount) {
        this.activity = noteExchangeActivity;
        this.exchangeCount = exchangeCount;
    }

    @Override
    public void onCancel() {
        // default cancel handling of the listener
        DialogUtils.onCancel(this);
    }

    @Override
    public final void onOk() {
        activity.exchangeGold(exchangeCount);
    }
}
