/*
 * Holds one PkStartView. Pressing cancel only forwards this listener to DialogUtils.onCancel, so
 * the view's pending match is left as it was.
 */
package com.dratavan.erban.room.pk.widget;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * Confirm-dialog listener. OK cancels the view's waiting match (PkStartView.cancelMatch).
 */
public final class PkStartViewConfirm implements DialogManager.ConfirmListener
{
    public final PkStartView view;
    
    public PkStartViewConfirm(final PkStartView view) {
        this.view = view;
    }
    
    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }
    
    @Override
    public final void onOk() {
        this.view.cancelMatch();
    }
}
