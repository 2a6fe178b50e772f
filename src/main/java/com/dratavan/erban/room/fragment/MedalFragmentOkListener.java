/*
 * Confirm-dialog listener bound to one MedalFragment. OK calls
 * MedalFragment.requestDeleteInvalidMedal with it, and cancel passes this listener to
 * DialogUtils.handleCancel.
 */
package com.dratavan.erban.room.fragment;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class MedalFragmentOkListener implements DialogManager.ConfirmListener {
    public final MedalFragment fragment;

    public MedalFragmentOkListener(MedalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        DialogUtils.handleCancel(this);
    }

    @Override
    public final void onOk() {
        MedalFragment.requestDeleteInvalidMedal(fragment);
    }
}
