/*
 * Binds the dialog_voice_record_save layout, a ConstraintLayout root with a background view and
 * two text buttons. inflate creates the views and defers to bind, which resolves bgView, btnCancel
 * and btnContinue by id in that order and stores them with the root in final fields. Any missing
 * id stops binding with an exception naming that id.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogVoiceRecordSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnContinue;

  private DialogVoiceRecordSaveBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnContinue) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceRecordSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceRecordSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the optional addView below does the
    // attaching, and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_voice_record_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceRecordSaveBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // Reached only when bgView was found; a missing btnCancel sets id to R.id.btnCancel before
      // the break, so that name goes into the message.
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      AppCompatTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogVoiceRecordSaveBinding((ConstraintLayout) rootView, bgView, btnCancel,
          btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
