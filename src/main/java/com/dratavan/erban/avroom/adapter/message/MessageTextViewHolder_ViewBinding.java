/*
 * Binds MessageTextViewHolder's avatar, badge and icon views by id after the parent binding has
 * bound the default row. unbind sets these fields back to null before delegating upward.
 */
package com.dratavan.erban.avroom.adapter.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.my.onichat.R;
import com.dratavan.erban.room.widget.MedalView;

public class MessageTextViewHolder_ViewBinding extends MessageDefaultHolder_ViewBinding {
  /**
   * Clearing this in unbind makes a second unbind throw instead of nulling fields again.
   */
  private MessageTextViewHolder target4;

  @UiThread
  public MessageTextViewHolder_ViewBinding(MessageTextViewHolder target, View source) {
    super(target, source);

    this.target4 = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivNoble = Utils.findRequiredViewAsType(source, R.id.iv_noble, "field 'ivNoble'", ImageView.class);
    // Assigns the subclass's own mMedalView field. The parent binding has already filled the base
    // class field of the same name from the same view.
    target.mMedalView = Utils.findRequiredViewAsType(source, R.id.v_medal, "field 'mMedalView'", MedalView.class);
    target.imgMedal = Utils.findRequiredViewAsType(source, R.id.img_medal, "field 'imgMedal'", ImageView.class);
    target.ivUserOfficial = Utils.findRequiredViewAsType(source, R.id.iv_user_official, "field 'ivUserOfficial'", ImageView.class);
    target.ivIconVip = Utils.findRequiredViewAsType(source, R.id.iv_icon_vip, "field 'ivIconVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageTextViewHolder target = this.target4;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target4 = null;

    target.ivAvatar = null;
    target.ivNoble = null;
    target.mMedalView = null;
    target.imgMedal = null;
    target.ivUserOfficial = null;
    target.ivIconVip = null;

    super.unbind();
  }
}
