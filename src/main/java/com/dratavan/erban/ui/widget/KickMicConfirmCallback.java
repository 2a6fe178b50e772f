package com.dratavan.erban.ui.widget;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * OK takes the user off the mic (UserInfoDialog.onKickConfirmed); cancel goes to DialogUtils.onCancel.
 */
public final class KickMicConfirmCallback implements DialogManager.ConfirmListener {
    private final UserInfoDialog dialog;

    public KickMicConfirmCallback(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onOk() {
        UserInfoDialog.onKickConfirmed(dialog);
    }

    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }
}
