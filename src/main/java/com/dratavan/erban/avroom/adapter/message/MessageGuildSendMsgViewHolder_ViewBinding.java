/*
 * Extends the default row's bindings with the noble and medal image views, and sends clicks on the
 * message button through a debouncing listener to onClicked. The parent binding runs first, and
 * unbind clears this level before calling super.unbind.
 */
package com.dratavan.erban.avroom.adapter.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;

public class MessageGuildSendMsgViewHolder_ViewBinding extends MessageDefaultHolder_ViewBinding {
  /**
   * Null once unbound, which makes a repeated unbind throw instead of clearing the fields twice.
   */
  private MessageGuildSendMsgViewHolder target3;

  private View sendMsgView;

  @UiThread
  public MessageGuildSendMsgViewHolder_ViewBinding(final MessageGuildSendMsgViewHolder target,
      View source) {
    super(target, source);

    target3 = target;

    target.ivNoble = Utils.findRequiredViewAsType(source, R.id.iv_noble, "field 'ivNoble'", ImageView.class);
    target.imgMedal = Utils.findRequiredViewAsType(source, R.id.img_medal, "field 'imgMedal'", ImageView.class);

    // Finding the view throws if the layout has no iv_msg view. The reference is stored so unbind
    // can remove the listener.
    sendMsgView = Utils.findRequiredView(source, R.id.iv_msg, "method 'onClicked'");
    sendMsgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageGuildSendMsgViewHolder target = target3;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target3 = null;

    target.ivNoble = null;
    target.imgMedal = null;

    sendMsgView.setOnClickListener(null);
    sendMsgView = null;

    super.unbind();
  }
}
