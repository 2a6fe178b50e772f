/*
 * Holds typed references to a ConstraintLayout root and seven child views. bind looks the children
 * up by id in a fixed order, stops at the first absent one and throws with its resource name. If
 * all seven are found, it returns a binding whose fields are all non-null. The root is stored
 * twice, as rootView and as container.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class LayoutMaybeYouLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up an id, so no lookup
   * can fail for this field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final RecyclerView ryLike;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final TextView tvLikeTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the references; all checks happen in bind.
   */
  private LayoutMaybeYouLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivEmpty, @NonNull RecyclerView ryLike,
      @NonNull TextView tvChange, @NonNull AppCompatTextView tvEmpty,
      @NonNull TextView tvLikeTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.ryLike = ryLike;
    this.tvChange = tvChange;
    this.tvEmpty = tvEmpty;
    this.tvLikeTitle = tvLikeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout; the cast before any lookup throws ClassCastException
   * otherwise, so that failure comes ahead of any missing-id error.
   */
  @NonNull
  public static LayoutMaybeYouLikeBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Each step stores its id in id before the lookup, so a break leaves id naming the view that
    // was not found. For example, if iv_back and iv_empty resolve but ry_like does not, the third
    // step breaks out, the remaining four lookups are skipped and the error names ry_like.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ry_like;
      RecyclerView ryLike = ViewBindings.findChildViewById(rootView, id);
      if (ryLike == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_like_title;
      TextView tvLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutMaybeYouLikeBinding((ConstraintLayout) rootView, container, ivBack, ivEmpty,
          ryLike, tvChange, tvEmpty, tvLikeTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
