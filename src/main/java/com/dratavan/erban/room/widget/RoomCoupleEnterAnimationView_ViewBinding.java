/*
 * Finds the two round avatar views and the tip text under a source view and stores them in a
 * RoomCoupleEnterAnimationView's fields. There are no click handlers, so unbind only clears these
 * three fields.
 */
package com.dratavan.erban.room.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;

public class RoomCoupleEnterAnimationView_ViewBinding implements Unbinder {
  private RoomCoupleEnterAnimationView target;

  @UiThread
  public RoomCoupleEnterAnimationView_ViewBinding(RoomCoupleEnterAnimationView target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or if the view is not of the given type.
    target.senderAvatarView = Utils.findRequiredViewAsType(source, R.id.riv_sender_avatar,
            "field 'senderAvatarView'", CircleImageView.class);
    target.receiverAvatarView = Utils.findRequiredViewAsType(source, R.id.riv_receiver_avatar,
            "field 'receiverAvatarView'", CircleImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tv_tips,
            "field 'tipsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomCoupleEnterAnimationView target = this.target;
    // Cleared bindings cannot be cleared again; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderAvatarView = null;
    target.receiverAvatarView = null;
    target.tipsView = null;
  }
}
