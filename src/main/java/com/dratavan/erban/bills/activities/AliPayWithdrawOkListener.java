/*
 * Confirm-dialog callback that holds an AliPayListActivity and a WithdrawInfo given when it is
 * built. Pressing OK hands both to the activity's static withdraw handler, and cancel goes to
 * DialogUtils.
 */
package com.dratavan.erban.bills.activities;

import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class AliPayWithdrawOkListener implements DialogManager.ConfirmListener {

    public final AliPayListActivity activity;
    /**
     * This field is final and set once, so OK always passes the info given at construction.
     */
    public final WithdrawInfo withdrawInfo;

    public AliPayWithdrawOkListener(AliPayListActivity aliPayListActivity, WithdrawInfo withdrawInfo) {
        this.activity = aliPayListActivity;
        this.withdrawInfo = withdrawInfo;
    }

    @Override
    public void onCancel() {
        // default cancel handling of the listener
        DialogUtils.onCancel(this);
    }

    @Override
    public final void onOk() {
        AliPayListActivity.onWithdrawDialogOk(activity, withdrawInfo);
    }
}
