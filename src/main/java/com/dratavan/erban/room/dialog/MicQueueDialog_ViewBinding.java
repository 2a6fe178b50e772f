/*
 * Connects MicQueueDialog to its layout. The constructor looks up each required view in source and
 * casts it into the dialog's fields. For the six clickable views it installs a debounced listener
 * that forwards to the dialog's onClick, and it keeps those views so unbind can remove their
 * listeners after clearing the dialog's fields.
 */
package com.dratavan.erban.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MicQueueDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which is how a second unbind is detected.
   */
  private MicQueueDialog target;

  private View imgCloseView;

  private View tvHelpView;

  private View tvAllView;

  private View tvFemaleView;

  private View tvMaleView;

  private View tvJoinView;

  @UiThread
  public MicQueueDialog_ViewBinding(final MicQueueDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id, so a missing
    // view fails here rather than later as a null field.
    target.tvJoinTips = Utils.findRequiredViewAsType(source, R.id.tv_join_tips, "field 'tvJoinTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has moved past
    // the previous one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onClick'");
    target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
    tvFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onClick'");
    target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
    tvMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The pager and the refresh layout are bound without listeners; the dialog wires them up
    // itself in initViews.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onClick'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
    tvJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final MicQueueDialog target = this.target;
    // Unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJoinTips = null;
    target.imgClose = null;
    target.tvHelp = null;
    target.tvAll = null;
    target.tvFemale = null;
    target.tvMale = null;
    target.viewPager = null;
    target.tvJoin = null;
    target.smartRefreshLayout = null;

    // Removing the listeners cuts the references from the views back to the dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvFemaleView.setOnClickListener(null);
    tvFemaleView = null;
    tvMaleView.setOnClickListener(null);
    tvMaleView = null;
    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
  }
}
