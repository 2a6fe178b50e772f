/*
 * Dialog confirm callback that forwards an OK press to the held fragment's confirmDeleteMoment,
 * tying a delete dialog to that fragment.
 */
package com.bralavan.melrevik.moments.user_moment;

import dialog.DialogManager;

public final class UserMomentConfirmListener implements DialogManager.ConfirmListener {
    public final UserMomentFrg fragment;

    public UserMomentConfirmListener(UserMomentFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOk() {
        fragment.confirmDeleteMoment();
    }
}
