/*
 * Binds MultipleOptionDialog's title, description and option list to their views. It routes a
 * click on the close icon, which has no field, through a debounced listener to the dialog's
 * no-argument onClick. unbind clears those fields and the listener, and may be called only once.
 */
package com.dratavan.erban.room.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MultipleOptionDialog_ViewBinding implements Unbinder {
  private MultipleOptionDialog target;

  private View ivCloseView;

  @UiThread
  public MultipleOptionDialog_ViewBinding(final MultipleOptionDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mLvOption = Utils.findRequiredViewAsType(source, R.id.lv_option, "field 'mLvOption'", ListView.class);
    // Only the click method is bound for this id, so the view is held just to detach its listener
    // in unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final MultipleOptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mLvOption = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
