/*
 * Confirmation handler for clearing history in HistoryListActivity. Cancel uses the dialog
 * library's default handling, while confirming acts on whichever fragment the activity currently
 * shows.
 */
package com.dratavan.erban.home.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class HistoryClearConfirmListener implements DialogManager.OkCancelDialogListener {
   public final HistoryListActivity activity;

   public HistoryClearConfirmListener(HistoryListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel() {
      DialogUtils.defaultCancel(this);
   }

   @Override
   public final void onOk() {
      // OK calls clearCurrentFragment on the activity; nothing else happens here.
      this.activity.clearCurrentFragment();
   }
}
