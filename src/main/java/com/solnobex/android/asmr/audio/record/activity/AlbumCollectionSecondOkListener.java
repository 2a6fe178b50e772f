/*
 * Dialog listener tied to one AlbumCollectionActivity and album id: confirming passes both to
 * AlbumCollectionActivity.cancelCollectionFrom, and cancelling hands this listener to
 * DialogUtils.handleCancel.
 */
package com.solnobex.android.asmr.audio.record.activity;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class AlbumCollectionSecondOkListener implements DialogManager.OkCancelListener {
  public final AlbumCollectionActivity activity;

  public final long albumId;

  public AlbumCollectionSecondOkListener(AlbumCollectionActivity activity, long albumId) {
    this.activity = activity;
    this.albumId = albumId;
  }

  @Override
  public final void onOk() {
    AlbumCollectionActivity.cancelCollectionFrom(this.activity, this.albumId);
  }

  @Override
  public void onCancel() {
    DialogUtils.handleCancel(this);
  }
}
