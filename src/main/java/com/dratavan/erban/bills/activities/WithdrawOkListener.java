package com.dratavan.erban.bills.activities;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * Carries no amount. On OK, the activity requests the withdrawal of the tier it has selected.
 */
public final class WithdrawOkListener implements DialogManager.ConfirmListener {

    public final WithdrawActivity activity;

    public WithdrawOkListener(WithdrawActivity withdrawActivity) {
        this.activity = withdrawActivity;
    }

    @Override
    public void onCancel() {
        // default cancel handling of the listener
        DialogUtils.onCancel(this);
    }

    @Override
    public final void onOk() {
        activity.requestWithdraw();
    }
}
