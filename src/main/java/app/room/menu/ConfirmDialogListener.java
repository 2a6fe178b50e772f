/*
 * Adapts a confirm dialog to the room menu: confirming calls MoreMenuCallback.onConfirm on the
 * stored callback, which toggles gift value display, and cancelling defers to
 * DialogUtils.onCancel.
 */
package app.room.menu;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class ConfirmDialogListener implements DialogManager.ConfirmListener {
    public final MoreMenuCallback operation;

    public ConfirmDialogListener(MoreMenuCallback api) {
        this.operation = api;
    }

    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }

    @Override
    public final void onOk() {
        MoreMenuCallback.onConfirm(this.operation);
    }
}
