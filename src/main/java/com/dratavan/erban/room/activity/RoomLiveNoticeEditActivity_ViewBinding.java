/*
 * Wires RoomLiveNoticeEditActivity to a source view: it looks up views by id, assigns four of them
 * to the activity's fields with type checks, and routes clicks on six views to onViewClicked
 * through DebouncingOnClickListener. The activity's click switch relies on these six ids. unbind
 * reverses this by nulling the fields and removing every listener, and a second unbind throws.
 */
package com.dratavan.erban.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoomLiveNoticeEditActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private RoomLiveNoticeEditActivity target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener.
   */
  private View viewCover;

  private View viewNoticeTime;

  private View viewRules;

  private View viewSaveNotice;

  private View viewStartLive;

  private View viewProgramTypeMore;

  @UiThread
  public RoomLiveNoticeEditActivity_ViewBinding(final RoomLiveNoticeEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.riv_cover, "field 'coverView' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before the field is assigned.
    target.coverView = Utils.castView(view, R.id.riv_cover, "field 'coverView'", ImageView.class);
    viewCover = view;
    // The debouncing listener drops a further click that arrives while an earlier bound click is
    // still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and type-checked in one step.
    target.roomNameEditText = Utils.findRequiredViewAsType(source, R.id.acet_room_name, "field 'roomNameEditText'", EditText.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels_type, "field 'labelsView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.acet_room_notice_time, "field 'roomNoticeTimeEditText' and method 'onViewClicked'");
    target.roomNoticeTimeEditText = Utils.castView(view, R.id.acet_room_notice_time, "field 'roomNoticeTimeEditText'", EditText.class);
    viewNoticeTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rules, save, start-live and more views have no field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_room_notice_rules, "method 'onViewClicked'");
    viewRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room_notice_save_notice, "method 'onViewClicked'");
    viewSaveNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room_notice_start_live, "method 'onViewClicked'");
    viewStartLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_program_type_more, "method 'onViewClicked'");
    viewProgramTypeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomLiveNoticeEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that a repeated unbind hits the exception above.
    this.target = null;

    target.coverView = null;
    target.roomNameEditText = null;
    target.labelsView = null;
    target.roomNoticeTimeEditText = null;

    // Removing the listeners keeps the views from holding the activity after unbinding.
    viewCover.setOnClickListener(null);
    viewCover = null;
    viewNoticeTime.setOnClickListener(null);
    viewNoticeTime = null;
    viewRules.setOnClickListener(null);
    viewRules = null;
    viewSaveNotice.setOnClickListener(null);
    viewSaveNotice = null;
    viewStartLive.setOnClickListener(null);
    viewStartLive = null;
    viewProgramTypeMore.setOnClickListener(null);
    viewProgramTypeMore = null;
  }
}
