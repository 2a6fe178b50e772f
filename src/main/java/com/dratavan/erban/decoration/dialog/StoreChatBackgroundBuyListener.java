/*
 * Confirm-dialog listener that calls buy() on the held chat-background preview dialog when OK is
 * pressed, and on cancel passes itself to DialogUtils.dismiss.
 */
package com.dratavan.erban.decoration.dialog;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class StoreChatBackgroundBuyListener implements DialogManager.ConfirmListener {
    public final StoreChatBackgroundPreviewDialog dialog;

    public StoreChatBackgroundBuyListener(StoreChatBackgroundPreviewDialog storeChatBackgroundPreviewDialog) {
        this.dialog = storeChatBackgroundPreviewDialog;
    }

    @Override
    public final void onOk() {
        this.dialog.buy();
    }

    @Override
    public void onCancel() {
        DialogUtils.dismiss(this);
    }
}
