/*
 * Confirm-dialog callback for deleting a video: it holds the fragment, the list item and its
 * position so OK can ask the presenter to delete by opus id.
 */
package com.dratavan.erban.home.fragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratavan.xchat_android_core.home.bean.Video;

import dialog.DialogManager;
import dialog.DialogUtils;

final public class VideoMoreDeleteConfirmListener implements DialogManager.ConfirmListener {
    final public VideoMoreFragment fragment;
    final public MultiItemEntity item;
    final public int position;

    public VideoMoreDeleteConfirmListener(VideoMoreFragment fragment, MultiItemEntity item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onCancel() {
        DialogUtils.dismissDialog(this);
    }

    @Override
    public final void onOk() {
        // The item must be a Video, or this cast throws ClassCastException.
        this.fragment.getMvpPresenter().deleteVideo(((Video) this.item).getOpusId(), this.position);
    }
}
