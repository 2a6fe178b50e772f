/*
 * Dialog listener for a room operation: confirming calls RoomOperationDialog.leaveRoom, and
 * cancelling hands this listener to DialogUtils.handleCancel.
 */
package com.dratavan.erban.room.dialog;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class RoomOperationDialogOkListener implements DialogManager.ConfirmListener {
    @Override
    public void onCancel() {
        DialogUtils.handleCancel(this);
    }
    @Override
    public final void onOk() {
        RoomOperationDialog.leaveRoom();
    }
}
