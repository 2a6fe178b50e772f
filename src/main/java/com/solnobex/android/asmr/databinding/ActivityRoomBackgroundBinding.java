/*
 * Binds the activity_room_background layout: inflate builds the tree from the resource and passes
 * its root to bind, which finds an image view, a text view and a RecyclerView by id, in that
 * order. A missing view ends the lookups with a NullPointerException naming its id; otherwise the
 * root, cast to ConstraintLayout, and the three views go to the private constructor.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class ActivityRoomBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatTextView btnCustom;

  /**
   * Held under the name backgroundList but looked up by R.id.rvRoomBackground, so a missing list
   * is reported as rvRoomBackground.
   */
  @NonNull
  public final RecyclerView backgroundList;

  private ActivityRoomBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatTextView btnCustom,
      @NonNull RecyclerView backgroundList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCustom = btnCustom;
    this.backgroundList = backgroundList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflater returns the layout's own root; the manual addView
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_room_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run btnBack, btnCustom, rvRoomBackground; a break leaves id at the first one not
    // found, for example R.id.btnCustom when only btnBack exists.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCustom;
      AppCompatTextView btnCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.rvRoomBackground;
      RecyclerView backgroundList = ViewBindings.findChildViewById(rootView, id);
      if (backgroundList == null) {
        break missingId;
      }

      return new ActivityRoomBackgroundBinding((ConstraintLayout) rootView, btnBack, btnCustom,
          backgroundList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
