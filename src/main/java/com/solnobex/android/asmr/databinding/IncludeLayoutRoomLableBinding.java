/*
 * Wraps the root of the room tag picker layout together with its back and confirm buttons and its
 * LabelsView. Only bind is offered, so the root must already be inflated by the caller. Lookups
 * run in a fixed order, and the first view not found stops the chain and raises an exception.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.labels.LabelsView;
import com.solnobex.android.asmr.R;

/**
 * Holds the views of the include_layout_room_lable layout (the room setting's tag picker, inflated
 * from its ViewStub); instances come from bind.
 */
public final class IncludeLayoutRoomLableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LabelsView labelsView;

  private IncludeLayoutRoomLableBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView confirmButton, @NonNull LabelsView labelsView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.labelsView = labelsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutRoomLableBinding bind(@NonNull View rootView) {
    // The first missing view, in lookup order, is reported by its resource name.
    int id;
    missingId: {
      // Each lookup first stores its id, so the value of id at a break is the id of the view that
      // failed; for example, with confirm_button absent, id is R.id.confirm_button when control
      // leaves the block.
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.labels_view;
      // The LabelsView is matched by id alone and returned as the declared type, so a view of
      // another class under this id throws ClassCastException.
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      // This return is reached only after all three views are found; the root must be a
      // LinearLayout for the cast.
      return new IncludeLayoutRoomLableBinding((LinearLayout) rootView, backButton, confirmButton, labelsView);
    }
    // The int id is mapped back to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
