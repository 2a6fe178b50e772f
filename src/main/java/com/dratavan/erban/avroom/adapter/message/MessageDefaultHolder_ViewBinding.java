/*
 * Connects a MessageDefaultHolder to its layout by finding each required view by id and assigning
 * it to the holder's fields. It also routes clicks on the container through a debouncing listener
 * to onViewClicked. The super constructor binds the base holder's fields first. unbind clears this
 * class's bindings and then calls super.unbind.
 */
package com.dratavan.erban.avroom.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.dratavan.erban.room.widget.MedalView;

public class MessageDefaultHolder_ViewBinding extends MessageViewHolder_ViewBinding {
  /**
   * Non-null while bound. unbind sets it to null, so a second unbind throws IllegalStateException.
   */
  private MessageDefaultHolder target2;

  private View contentClickView;

  @UiThread
  public MessageDefaultHolder_ViewBinding(final MessageDefaultHolder target, View source) {
    super(target, source);

    target2 = target;

    // Utils.findRequiredViewAsType fails when the id is missing or the view has a different type,
    // and the description string names the field in that failure.
    target.nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'nick'", TextView.class);
    target.userLevelView = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'userLevelView'", ImageView.class);
    target.identityView = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'identityView'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.mMedalView = Utils.findRequiredViewAsType(source, R.id.v_medal, "field 'mMedalView'", MedalView.class);

    // Kept so unbind can detach the listener later.
    contentClickView = Utils.findRequiredView(source, R.id.cl_container, "method 'onViewClicked'");
    contentClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDefaultHolder target = target2;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target2 = null;

    target.nick = null;
    target.userLevelView = null;
    target.identityView = null;
    target.content = null;
    target.mMedalView = null;

    // Removing the listener drops the click path back to the holder before the fields are
    // released.
    contentClickView.setOnClickListener(null);
    contentClickView = null;

    super.unbind();
  }
}
