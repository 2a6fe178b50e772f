/*
 * Confirmation handler for clearing the collected-room list. Cancelling falls back to the dialog
 * library's default cancel, and confirming forwards to
 * CollectionRoomListActivity.requestClearHistory with the held activity.
 */
package com.dratavan.erban.home.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class CollectionClearConfirmListener implements DialogManager.OkCancelDialogListener {
   public final CollectionRoomListActivity activity;

   public CollectionClearConfirmListener(CollectionRoomListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel() {
      DialogUtils.defaultCancel(this);
   }

   @Override
   public final void onOk() {
      CollectionRoomListActivity.requestClearHistory(this.activity);
   }
}
