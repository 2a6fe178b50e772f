/*
 * Handles the purchase confirmation dialog. OK starts the request of its DecorationDialogHelper
 * through the static purchase() entry, and cancel dismisses through DialogUtils.
 */
package decoration.purchase;

import dialog.DialogManager;
import dialog.DialogUtils;

final public class PurchaseConfirmListener implements DialogManager.ConfirmListener {
    public final DecorationDialogHelper dialog;

    public PurchaseConfirmListener(DecorationDialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        DialogUtils.dismiss(this);
    }

    @Override
    final public void onOk() {
        DecorationDialogHelper.purchase(dialog);
    }
}
