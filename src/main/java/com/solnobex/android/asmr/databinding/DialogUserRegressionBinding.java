/*
 * Binds the dialog_user_regression layout: the inflate methods build the view tree and hand it to
 * bind, which looks up six child views by id and wraps them with the root in one immutable holder.
 * Callers reach the widgets through the public final fields and the root through getRoot. If the
 * layout lacks any looked-up id, bind throws instead of returning a partly filled object.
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
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.common.widget.CircleImageView;

public final class DialogUserRegressionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionView;

  @NonNull
  public final AppCompatImageView backgroundView;

  /**
   * Holds the same ConstraintLayout object as rootView; bind sets it by casting the root, not by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView nickText;

  @NonNull
  public final Placeholder viewBackground;

  private DialogUserRegressionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionView, @NonNull AppCompatImageView backgroundView,
      @NonNull ConstraintLayout layout, @NonNull CircleImageView avatarView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView nickText,
      @NonNull Placeholder viewBackground) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.backgroundView = backgroundView;
    this.layout = layout;
    this.avatarView = avatarView;
    this.recyclerView = recyclerView;
    this.nickText = nickText;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserRegressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserRegressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params; attachment, if asked for, happens next. With attachToParent true, parent must
    // not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_user_regression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserRegressionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.action;
      AppCompatImageView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.background;
      AppCompatImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout's top view is not a
      // ConstraintLayout, before any later id is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.iv_avatar;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Example: if every id up to here is found but tv_nick is not, id equals R.id.tv_nick on
      // exit and the exception message ends with that resource name.
      id = R.id.tv_nick;
      AppCompatTextView nickText = ViewBindings.findChildViewById(rootView, id);
      if (nickText == null) {
        break missingId;
      }

      id = R.id.view_background;
      Placeholder viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      return new DialogUserRegressionBinding((ConstraintLayout) rootView, actionView, backgroundView,
          layout, avatarView, recyclerView, nickText, viewBackground);
    }
    // Only the first missing id in lookup order is reported, so fixing it may reveal another on
    // the next call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
