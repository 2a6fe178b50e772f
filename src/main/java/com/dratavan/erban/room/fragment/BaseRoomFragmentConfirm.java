/*
 * Confirm-dialog listener that carries a fragment, an index and a text. Pressing OK hands all
 * three, in that order, to a static method of BaseRoomFragment. Cancel only passes this listener
 * to DialogUtils.onCancel.
 */
package com.dratavan.erban.room.fragment;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class BaseRoomFragmentConfirm implements DialogManager.ConfirmListener
{
    public final BaseRoomFragment fragment;
    public final int index;
    public final String text;
    
    public BaseRoomFragmentConfirm(final BaseRoomFragment fragment, final int index, final String text) {
        this.fragment = fragment;
        this.index = index;
        this.text = text;
    }
    
    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }
    
    @Override
    public final void onOk() {
        BaseRoomFragment.lambda$handleRoomEvent$16(this.fragment, this.index, this.text);
    }
}
