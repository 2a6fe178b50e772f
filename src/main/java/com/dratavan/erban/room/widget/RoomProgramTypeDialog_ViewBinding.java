/*
 * Connects a RoomProgramTypeDialog to its inflated layout. The constructor looks up the cancel,
 * sure, title, toolbar and labels views in the source view and stores them in the dialog's fields.
 * Clicks on the cancel and sure views go to the dialog's single onClick through debouncing
 * listeners, so onClick must tell the two apart by view id. unbind reverses all of this once: it
 * clears the fields and detaches both listeners.
 */
package com.dratavan.erban.room.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.donkingliang.labels.LabelsView;
import com.my.onichat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoomProgramTypeDialog_ViewBinding implements Unbinder {
  private RoomProgramTypeDialog target;

  /**
   * Kept only so unbind can detach the listener. The dialog's cancel field is cleared at the same
   * time.
   */
  private View cancelView;

  private View sureView;

  @UiThread
  public RoomProgramTypeDialog_ViewBinding(RoomProgramTypeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails here at bind
    // time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.tv_cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.tv_sure, "field 'sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels_view, "field 'labelsView'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomProgramTypeDialog target = this.target;
    // The target is nulled on the first call, so any second unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.sure = null;
    target.title = null;
    target.toolbar = null;
    target.labelsView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
