/*
 * Keeps the UserInfoDialog it was built for so that the static OK handler receives it. On cancel,
 * the callback passes itself, not the dialog.
 */
package com.dratavan.erban.ui.widget;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * OK leaves the mic (UserInfoDialog.onDownMicConfirmed); cancel goes to DialogUtils.onCancel.
 */
public final class DownMicConfirmCallback implements DialogManager.ConfirmListener {
    private final UserInfoDialog dialog;

    public DownMicConfirmCallback(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onOk() {
        UserInfoDialog.onDownMicConfirmed(dialog);
    }

    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }
}
