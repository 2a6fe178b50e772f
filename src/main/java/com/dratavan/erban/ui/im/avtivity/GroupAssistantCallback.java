/*
 * Confirm-dialog listener: cancel passes itself to DialogUtils.onCancel, and confirm sends
 * GroupAssistantAct's clear event.
 */
package com.dratavan.erban.ui.im.avtivity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class GroupAssistantCallback implements DialogManager.ConfirmListener {
    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }

    @Override
    public final void onOk() {
        GroupAssistantAct.sendClearEvent();
    }
}
