package com.dratavan.erban.room.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;

import f.b_2;
import f.c_2;

/**
 * Binds the title, description and option list of MultipleOptionDialog. The close view has no
 * field; it is held only to attach, and later remove, the listener that calls onClick().
 */
public class MultipleOptionDialog_ViewBinding implements Unbinder {
  private MultipleOptionDialog target;

  private View ivCloseView;

  @UiThread
  public MultipleOptionDialog_ViewBinding(final MultipleOptionDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = c_2.c(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = c_2.c(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mLvOption = c_2.c(source, R.id.lv_option, "field 'mLvOption'", ListView.class);
    view = c_2.b(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is cleared by the first.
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
