/*
 * Confirmation handler for removing one collected room. It keeps the activity and row position
 * given at construction, and on OK passes both to CollectionRoomListActivity.requestCancelCollect;
 * cancel uses the default handling.
 */
package com.dratavan.erban.home.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class CollectionRoomDeleteConfirmListener implements DialogManager.OkCancelDialogListener {
   public final CollectionRoomListActivity activity;
   public final int position;

   public CollectionRoomDeleteConfirmListener(CollectionRoomListActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   @Override
   public void onCancel() {
      DialogUtils.defaultCancel(this);
   }

   @Override
   public final void onOk() {
      CollectionRoomListActivity.requestCancelCollect(this.activity, this.position);
   }
}
