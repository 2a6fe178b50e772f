/*
 * Wires LiveEndActivity's annotated fields to views found in a source view, and routes clicks on
 * room_close to onViewClicked. The constructor looks up each required view by id and casts it to
 * the field's type; unbind clears those fields and the click listener, and may run only once per
 * binding.
 */
package com.dratavan.erban.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.my.onichat.R;

public class LiveEndActivity_ViewBinding implements Unbinder {
  private LiveEndActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View roomCloseView;

  @UiThread
  public LiveEndActivity_ViewBinding(final LiveEndActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type fails here, and the quoted field
    // name identifies which binding broke.
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'backgroundView'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarView'", ImageView.class);
    target.nickView = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'nickView'", TextView.class);
    target.idView = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'idView'", TextView.class);
    target.collectCountView = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'collectCountView'", TextView.class);
    target.fansCountView = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'fansCountView'", TextView.class);
    target.memberCountView = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'memberCountView'", TextView.class);
    target.liveEndDurationView = Utils.findRequiredViewAsType(source, R.id.tv_live_end_duration, "field 'liveEndDurationView'", TextView.class);
    target.liveEndIncomeView = Utils.findRequiredViewAsType(source, R.id.tv_live_end_income, "field 'liveEndIncomeView'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.room_close, "method 'onViewClicked'");
    roomCloseView = view;
    // Debouncing listener, so rapid repeated taps on the close view do not each reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveEndActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.avatarView = null;
    target.nickView = null;
    target.idView = null;
    target.collectCountView = null;
    target.fansCountView = null;
    target.memberCountView = null;
    target.liveEndDurationView = null;
    target.liveEndIncomeView = null;
    target.flexboxLayout = null;

    // The listener is removed before the reference is dropped so the view no longer holds a
    // callback into the activity.
    roomCloseView.setOnClickListener(null);
    roomCloseView = null;
  }
}
