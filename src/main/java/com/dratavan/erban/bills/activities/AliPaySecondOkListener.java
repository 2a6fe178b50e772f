/*
 * Confirm-dialog callback tied to one AliPayListActivity: pressing OK passes that activity to its
 * static second-dialog handler, and cancel goes to the shared cancel handling in DialogUtils.
 */
package com.dratavan.erban.bills.activities;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class AliPaySecondOkListener implements DialogManager.ConfirmListener {

    public final AliPayListActivity activity;

    public AliPaySecondOkListener(AliPayListActivity aliPayListActivity) {
        this.activity = aliPayListActivity;
    }

    @Override
    public void onCancel() {
        // default cancel handling of the listener
        DialogUtils.onCancel(this);
    }

    @Override
    public final void onOk() {
        AliPayListActivity.onSecondDialogOk(activity);
    }
}
