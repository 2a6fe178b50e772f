/*
 * Connects the store activity to its layout: it finds each required view by id, writes it into the
 * activity's package-visible fields and sends clicks on back, edit and close to the activity's
 * single onClick. unbind undoes this by clearing the fields and removing the three click
 * listeners. Each lookup throws if the layout lacks that id.
 */
package com.dratavan.erban.decoration.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.home.widget.HeadWearView;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;

public class DecorationStoreActivity_ViewBinding implements Unbinder {
  private DecorationStoreActivity target;

  /**
   * The three clickable views are held so unbind can detach their listeners.
   */
  private View backView;

  private View editContainerView;

  private View closeView;

  @UiThread
  public DecorationStoreActivity_ViewBinding(final DecorationStoreActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.ivHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_head_wear, "field 'ivHeadWear'", HeadWearView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomSlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvRedTip = Utils.findRequiredViewAsType(source, R.id.tv_red_tip, "field 'tvRedTip'", TextView.class);
    target.mRlCarPreview = Utils.findRequiredViewAsType(source, R.id.rl_car_preview, "field 'mRlCarPreview'", RelativeLayout.class);
    target.svgaCarPlay = Utils.findRequiredViewAsType(source, R.id.svga_car_play, "field 'svgaCarPlay'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onClick, so a
    // double tap on edit does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_container, "method 'onClick'");
    editContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorationStoreActivity target = this.target;
    // A second unbind throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null; its null checks on mRlCarPreview and
    // tabLayout guard calls that arrive later.
    target.ivAvatar = null;
    target.ivHeadWear = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.tvRedTip = null;
    target.mRlCarPreview = null;
    target.svgaCarPlay = null;

    backView.setOnClickListener(null);
    backView = null;
    editContainerView.setOnClickListener(null);
    editContainerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
