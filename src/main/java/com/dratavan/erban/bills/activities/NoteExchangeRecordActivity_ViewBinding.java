/*
 * Looks up the three views NoteExchangeRecordActivity uses and stores them in its fields. unbind
 * first clears target, so a second call throws, and then nulls each field so the activity no
 * longer holds the views.
 */
package com.dratavan.erban.bills.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class NoteExchangeRecordActivity_ViewBinding implements Unbinder {
  private NoteExchangeRecordActivity target;

  @UiThread
  public NoteExchangeRecordActivity_ViewBinding(NoteExchangeRecordActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if the id is absent or the view has another
    // class.
    target.flContain = Utils.findRequiredViewAsType(source, R.id.flContain, "field 'flContain'", FrameLayout.class);
    target.ivGoToTop = Utils.findRequiredViewAsType(source, R.id.iv_goto_top, "field 'ivGoToTop'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteExchangeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContain = null;
    target.ivGoToTop = null;
    target.rlRoot = null;
  }
}
