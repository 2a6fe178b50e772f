/*
 * Confirm listener tied to one About screen instance, passed in at construction; it keeps no other
 * state and forwards the positive choice to a static helper given that instance.
 */
package com.dratavan.erban.ui.user;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * OK hands off to AboutActivity.openDetailPageFrom; cancel goes to DialogUtils.onCancel.
 */
public final class AboutConfirmCallback implements DialogManager.ConfirmListener {
    public final AboutActivity activity;

    public AboutConfirmCallback(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onOk() {
        AboutActivity.openDetailPageFrom(this.activity);
    }

    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }
}
