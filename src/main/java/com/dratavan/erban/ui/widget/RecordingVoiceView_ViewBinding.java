/*
 * Connects the inflated layout's views to RecordingVoiceView's fields and sends clicks on the
 * record, retry, complete and close icons to its onClick. The constructor finds each view by id
 * and fails if one is missing or of the wrong type. It keeps the four clickable views so that
 * unbind can later remove their listeners. unbind nulls every field, and it clears the target
 * first so that a second call throws.
 */
package com.dratavan.erban.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.audio.widget.RingProgressView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordingVoiceView_ViewBinding implements Unbinder {
  private RecordingVoiceView target;

  /**
   * Held only so unbind can detach the click listeners from these views.
   */
  private View imgRecordView;
  private View imgAgainView;
  private View imgCompleteView;
  private View imgCloseView;

  @UiThread
  public RecordingVoiceView_ViewBinding(final RecordingVoiceView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change surfaces at bind time.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvClickTips = Utils.findRequiredViewAsType(source, R.id.tv_click_tips, "field 'tvClickTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_record, "field 'imgRecord' and method 'onClick'");
    target.imgRecord = Utils.castView(view, R.id.img_record, "field 'imgRecord'", ImageView.class);
    imgRecordView = view;
    // Clicks go through ButterKnife's debouncing listener before reaching onClick, in addition to
    // the one-second check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_again, "field 'imgAgain' and method 'onClick'");
    target.imgAgain = Utils.castView(view, R.id.img_again, "field 'imgAgain'", ImageView.class);
    imgAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_complete, "field 'imgComplete' and method 'onClick'");
    target.imgComplete = Utils.castView(view, R.id.img_complete, "field 'imgComplete'", ImageView.class);
    imgCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", RingProgressView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingVoiceView target = this.target;
    // target is cleared before the fields, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvClickTips = null;
    target.imgRecord = null;
    target.imgAgain = null;
    target.imgComplete = null;
    target.viewProgress = null;
    target.imgClose = null;
    target.group = null;
    target.tvTips = null;

    // Removing the listeners stops the released views from calling back into the view after
    // unbind.
    imgRecordView.setOnClickListener(null);
    imgRecordView = null;
    imgAgainView.setOnClickListener(null);
    imgAgainView = null;
    imgCompleteView.setOnClickListener(null);
    imgCompleteView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
