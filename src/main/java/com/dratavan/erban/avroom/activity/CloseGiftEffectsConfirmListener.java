/*
 * Connects a confirm dialog to RoomSettingActivity: confirming calls closeGiftEffects with the
 * held activity as its argument, and cancelling passes this listener to DialogUtils.handleCancel.
 */
package com.dratavan.erban.avroom.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * 事件回调
 */
public final class CloseGiftEffectsConfirmListener implements DialogManager.ConfirmListener {

    public final RoomSettingActivity activity;

    public  CloseGiftEffectsConfirmListener(RoomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogUtils.handleCancel(this);
    }

    @Override
    public final void onOk() {
        activity.closeGiftEffects(activity);
    }
}
