/*
 * Wraps the views of the prize wheel dialog layout in one object that exposes each required child
 * as a final field. Both inflate overloads end in bind. bind looks up six child ids in
 * alphabetical order of their names, then either returns a binding whose fields are all non-null
 * or throws a NullPointerException naming the first id it could not find. The root view must be a
 * ConstraintLayout, because bind casts it without checking.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.radish.signin.view.PrizeWheelView;

public final class DialogPrizeWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView pointerImage;

  @NonNull
  public final ImageView ruleImage;

  @NonNull
  public final PrizeWheelView prizeWheel;

  @NonNull
  public final Space spacer;

  private DialogPrizeWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView frameImage, @NonNull ImageView pointerImage,
      @NonNull ImageView ruleImage, @NonNull PrizeWheelView prizeWheel, @NonNull Space spacer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.frameImage = frameImage;
    this.pointerImage = pointerImage;
    this.ruleImage = ruleImage;
    this.prizeWheel = prizeWheel;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrizeWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrizeWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false and adds the view by hand, so the method returns the
    // inflated root rather than the parent. The parent is still passed so its layout params are
    // built for the root. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_prize_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrizeWheelBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error names the first missing view.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, so reaching the
    // return means all six views exist.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById searches the root's descendants but not the root itself.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      ImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.iv_pointer;
      ImageView pointerImage = ViewBindings.findChildViewById(rootView, id);
      if (pointerImage == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ruleImage = ViewBindings.findChildViewById(rootView, id);
      if (ruleImage == null) {
        break missingId;
      }

      id = R.id.pwv;
      PrizeWheelView prizeWheel = ViewBindings.findChildViewById(rootView, id);
      if (prizeWheel == null) {
        break missingId;
      }

      id = R.id.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new DialogPrizeWheelBinding((ConstraintLayout) rootView, closeButton, frameImage,
          pointerImage, ruleImage, prizeWheel, spacer);
    }
    // id still holds the lookup that failed, and getResourceName turns it into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
