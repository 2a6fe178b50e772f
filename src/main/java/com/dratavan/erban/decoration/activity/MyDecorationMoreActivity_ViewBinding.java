/*
 * Binds MyDecorationMoreActivity's views by id from a source view. It fills six plain fields and
 * two clickable ones, the dress bar's operator and the car preview, whose clicks both go to the
 * activity's single onClick. The clickable views are kept so unbind can take their listeners off.
 * unbind clears every field and may run only once.
 */
package com.dratavan.erban.decoration.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * ButterKnife binder: it fills the activity's list and dress-bar fields and routes the bar's
 * operator and the car preview's clicks to onClick.
 */
public class MyDecorationMoreActivity_ViewBinding implements Unbinder {
  private MyDecorationMoreActivity target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View operatorView;

  private View carPreviewView;

  @UiThread
  public MyDecorationMoreActivity_ViewBinding(final MyDecorationMoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.mRecyclerMyDress = Utils.findRequiredViewAsType(source, R.id.recycler_my_dress, "field 'mRecyclerMyDress'", RecyclerView.class);
    target.mTvDressBarName = Utils.findRequiredViewAsType(source, R.id.tv_dress_bar_name, "field 'mTvDressBarName'", TextView.class);
    target.mFlDressBar = Utils.findRequiredViewAsType(source, R.id.fl_dress_bar, "field 'mFlDressBar'", FrameLayout.class);
    target.mSvgaCarPlay = Utils.findRequiredViewAsType(source, R.id.svga_car_play, "field 'mSvgaCarPlay'", SVGAImageView.class);
    target.mTvDressBarDays = Utils.findRequiredViewAsType(source, R.id.tv_dress_bar_days, "field 'mTvDressBarDays'", TextView.class);
    target.mTvDressBarPrice = Utils.findRequiredViewAsType(source, R.id.tv_dress_bar_price, "field 'mTvDressBarPrice'", TextView.class);
    // Looked up once for both the field and the click, then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.tv_dress_bar_operator, "field 'mTvDressBarOperator' and method 'onClick'");
    target.mTvDressBarOperator = Utils.castView(view, R.id.tv_dress_bar_operator, "field 'mTvDressBarOperator'", TextView.class);
    operatorView = view;
    // The debouncing listener drops a click that follows another before the main thread has run
    // its reset, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick, so the activity must tell the views apart by their
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_preview, "field 'mRlCarPreview' and method 'onClick'");
    target.mRlCarPreview = Utils.castView(view, R.id.rl_car_preview, "field 'mRlCarPreview'", RelativeLayout.class);
    carPreviewView = view;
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
    MyDecorationMoreActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches any later call.
    this.target = null;

    target.mRecyclerMyDress = null;
    target.mTvDressBarOperator = null;
    target.mTvDressBarName = null;
    target.mFlDressBar = null;
    target.mRlCarPreview = null;
    target.mSvgaCarPlay = null;
    target.mTvDressBarDays = null;
    target.mTvDressBarPrice = null;

    // Removing the listeners drops their reference to the activity, which each one holds through
    // target.
    operatorView.setOnClickListener(null);
    operatorView = null;
    carPreviewView.setOnClickListener(null);
    carPreviewView = null;
  }
}
