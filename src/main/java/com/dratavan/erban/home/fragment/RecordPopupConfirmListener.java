/*
 * Confirm-dialog callback for the record prompt: OK opens the recording page through the bottle
 * listener, and cancel only dismisses the dialog.
 */
package com.dratavan.erban.home.fragment;

import dialog.DialogManager;
import dialog.DialogUtils;

final public class RecordPopupConfirmListener implements DialogManager.ConfirmListener {
    final public BottleOpListener opListener;

    public RecordPopupConfirmListener(BottleOpListener bottleOpListener) {
        this.opListener = bottleOpListener;
    }

    @Override
    public void onCancel() {
        DialogUtils.dismissDialog(this);
    }

    @Override
    public final void onOk() {
        this.opListener.navigateToRecord();
    }
}
