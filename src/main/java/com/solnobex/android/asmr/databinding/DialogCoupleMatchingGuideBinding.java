/*
 * Binds the couple-matching guide dialog layout, exposing its ConstraintLayout root and three
 * image views. inflate builds the view tree and defers to bind. bind resolves ivAction, ivBubble
 * and ivGift by ID in that order and either returns the holder or throws naming the first ID it
 * could not find.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogCoupleMatchingGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivBubble;

  @NonNull
  public final ImageView ivGift;

  private DialogCoupleMatchingGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAction, @NonNull ImageView ivBubble, @NonNull ImageView ivGift) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivBubble = ivBubble;
    this.ivGift = ivGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoupleMatchingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoupleMatchingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only lends layout params, and the optional
    // attach is done afterwards with addView.
    View root = inflater.inflate(R.layout.dialog_couple_matching_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoupleMatchingGuideBinding bind(@NonNull View rootView) {
    int id;
    // If iv_bubble is missing, id was last set to R.id.iv_bubble before the break, so the message
    // reports that name even though iv_action was found.
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_bubble;
      ImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivBubble == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogCoupleMatchingGuideBinding((ConstraintLayout) rootView, ivAction, ivBubble,
          ivGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
