/*
 * Confirm-dialog listener that carries a BaseRoomFragment and an int index, both fixed at
 * construction. OK hands both to BaseRoomFragment.onMicItemClick, and cancel passes this listener
 * to DialogUtils.handleCancel.
 */
package com.dratavan.erban.room.fragment;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class BaseRoomFragmentIntOkListener implements DialogManager.ConfirmListener {
    public final BaseRoomFragment fragment;
    public final int index;

    public BaseRoomFragmentIntOkListener(BaseRoomFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onCancel() {
        DialogUtils.handleCancel(this);
    }

    @Override
    public final void onOk() {
        BaseRoomFragment.onMicItemClick(fragment, index);
    }
}
