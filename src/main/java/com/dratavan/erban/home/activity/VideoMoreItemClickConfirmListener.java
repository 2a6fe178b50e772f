/*
 * Confirmation handler for deleting a video from VideoMoreActivity. On OK it reads the opus id
 * from the held item and asks the activity's presenter to delete it, passing the row position
 * along; cancel uses the default handling.
 */
package com.dratavan.erban.home.activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratavan.xchat_android_core.home.bean.Video;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class VideoMoreItemClickConfirmListener implements DialogManager.OkCancelDialogListener {
   public final VideoMoreActivity activity;
   public final MultiItemEntity item;
   public final int position;

   public VideoMoreItemClickConfirmListener(VideoMoreActivity activity, MultiItemEntity item, int position) {
      this.activity = activity;
      this.item = item;
      this.position = position;
   }

   @Override
   public void onCancel() {
      DialogUtils.defaultCancel(this);
   }

   @Override
   public final void onOk() {
      // The item must be a Video; any other MultiItemEntity here throws ClassCastException.
      this.activity.getMvpPresenter().deleteVideo(((Video) this.item).getOpusId(), this.position);
   }
}
