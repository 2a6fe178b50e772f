/*
 * Dialog listener tied to one AlbumCollectionActivity and album id: confirming passes both to
 * AlbumCollectionActivity.deleteAlbumFrom, and cancelling hands this listener to
 * DialogUtils.handleCancel.
 */
package com.solnobex.android.asmr.audio.record.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class AlbumCollectionOkListener implements DialogManager.OkCancelListener {
  public final AlbumCollectionActivity activity;

  public final long albumId;

  public AlbumCollectionOkListener(AlbumCollectionActivity activity, long albumId) {
    this.activity = activity;
    this.albumId = albumId;
  }

  @Override
  public final void onOk() {
    AlbumCollectionActivity.deleteAlbumFrom(this.activity, this.albumId);
  }

  @Override
  public void onCancel() {
    DialogUtils.handleCancel(this);
  }
}
