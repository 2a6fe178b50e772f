/*
 * Binds the follow text view of a MsgFollowViewHolder with ButterKnife. The constructor finds
 * tv_follow, stores it in the holder's mTvFollow and sends debounced clicks to onClicked. unbind
 * undoes this, then lets the parent binding clear its own views.
 */
package com.dratavan.erban.avroom.adapter.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.my.onichat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MsgFollowViewHolder_ViewBinding extends MessageDefaultHolder_ViewBinding {
  private MsgFollowViewHolder target;

  private View followView;

  @UiThread
  public MsgFollowViewHolder_ViewBinding(final MsgFollowViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MsgFollowViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFollow = null;

    // Removing the listener drops its captured reference to the holder.
    followView.setOnClickListener(null);
    followView = null;

    super.unbind();
  }
}
