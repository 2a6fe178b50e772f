/*
 * Handles the ok/cancel dialog shown after a purchase fails with code 1803. OK opens the noble
 * intro page through the PurchaseCallback that created this listener, and cancel dismisses through
 * DialogUtils.
 */
package decoration.purchase;

import dialog.DialogManager;
import dialog.DialogUtils;

final public class NobleIntroListener implements DialogManager.ConfirmListener {
    public final DecorationDialogHelper.PurchaseCallback callback;

    public NobleIntroListener(DecorationDialogHelper.PurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        DialogUtils.dismiss(this);
    }

    @Override
    final public void onOk() {
        DecorationDialogHelper.PurchaseCallback.openNobleIntroFor(callback);
    }
}
