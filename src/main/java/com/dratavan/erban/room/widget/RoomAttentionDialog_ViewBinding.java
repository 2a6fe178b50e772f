/*
 * Connects a RoomAttentionDialog to views found under a source view. It stores the avatar image
 * and nickname text in the dialog's fields. Clicks on the close icon and on the attention text
 * both go to the dialog's single onViewClicked handler, which receives the clicked view so it can
 * tell the two apart. unbind reverses all of this and may run only once.
 */
package com.dratavan.erban.room.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;

public class RoomAttentionDialog_ViewBinding implements Unbinder {
  private RoomAttentionDialog target;

  private View viewCloseRoomAttention;

  private View viewAttention;

  @UiThread
  public RoomAttentionDialog_ViewBinding(final RoomAttentionDialog target, View source) {
    this.target = target;

    View view;
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar,
            "field 'avatarView'", ImageView.class);
    target.nickView = Utils.findRequiredViewAsType(source, R.id.tv_nick,
            "field 'nickView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_room_attention,
        "method 'onViewClicked'");
    viewCloseRoomAttention = view;
    // After one click, further clicks on any debounced view are dropped until a re-enable posted
    // to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention,
        "method 'onViewClicked'");
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomAttentionDialog target = this.target;
    // A second unbind call fails here rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nickView = null;

    viewCloseRoomAttention.setOnClickListener(null);
    viewCloseRoomAttention = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
  }
}
