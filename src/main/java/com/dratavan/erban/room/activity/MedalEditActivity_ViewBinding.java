/*
 * Binds MedalEditActivity's title bar and medal-name field, and routes clicks on the clean icon
 * and the done button to the same onClick, which tells them apart by view id. unbind clears the
 * fields and both listeners, and throws if called twice.
 */
package com.dratavan.erban.room.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.dratavan.erban.base.TitleBar;

public class MedalEditActivity_ViewBinding implements Unbinder {
  private MedalEditActivity target;

  /**
   * Both clickable views are kept so unbind can remove the listeners set on them.
   */
  private View cleanView;

  private View doneView;

  @UiThread
  public MedalEditActivity_ViewBinding(final MedalEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mEtMedalName = Utils.findRequiredViewAsType(source, R.id.et_medal_name, "field 'mEtMedalName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "method 'onClick'");
    cleanView = view;
    // Debounced, so rapid repeated taps are filtered before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
    doneView = view;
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
    MedalEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtMedalName = null;

    // Listeners are removed before the references so neither view keeps calling into the cleared
    // activity.
    cleanView.setOnClickListener(null);
    cleanView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
