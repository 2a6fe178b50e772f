/*
 * Binds the dialog_wallet_date_picker layout: a background view, close and confirm buttons, a
 * title and five WheelView columns for year, month, day, hour and minute. inflate creates the
 * views and calls bind. bind finds each child by id and stops with an exception at the first one
 * missing; otherwise it stores all of them with the ConstraintLayout root in final public fields.
 * The holder only gives access to the widgets and sets no wheel ranges or listeners.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jzxiang.pickerview.wheel.WheelView;
import com.solnobex.android.asmr.R;

public final class DialogWalletDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View from R.id.bgContent; because it is typed as View, any widget class with that id
   * binds.
   */
  @NonNull
  public final View bgContent;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Bound from R.id.day; the wheel fields are looked up in id order day, hour, minute, month,
   * year, not in date order.
   */
  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final WheelView minuteWheel;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WheelView yearWheel;

  private DialogWalletDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgContent, @NonNull ImageView btnClose, @NonNull TextView btnConfirm,
      @NonNull WheelView dayWheel, @NonNull WheelView hourWheel, @NonNull WheelView minuteWheel,
      @NonNull WheelView monthWheel, @NonNull TextView titleText, @NonNull WheelView yearWheel) {
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.dayWheel = dayWheel;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
    this.monthWheel = monthWheel;
    this.titleText = titleText;
    this.yearWheel = yearWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalletDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only shapes its layout params; addView then
    // attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wallet_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletDatePickerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.bgContent;
      View bgContent = ViewBindings.findChildViewById(rootView, id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Example: if both month and year were absent, the lookups would pass day, hour and minute
      // first, then break at month, so the message names month and not year.
      id = R.id.day;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.minute;
      WheelView minuteWheel = ViewBindings.findChildViewById(rootView, id);
      if (minuteWheel == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // All nine child ids resolved; the cast of rootView throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new DialogWalletDatePickerBinding((ConstraintLayout) rootView, bgContent, btnClose,
          btnConfirm, dayWheel, hourWheel, minuteWheel, monthWheel, titleText, yearWheel);
    }
    // Only one missing view is reported per call; others later in the order go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
