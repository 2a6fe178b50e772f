/*
 * Binds layout_pk_top: a ConstraintLayout root with a tvPkTime TextView and an ivMvpAvatar
 * ImageView. inflate creates the tree and hands it to bind. bind either returns a binding with
 * both children set or throws, naming the id that was missing.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_pk_top: the views its screen looks up.
 */
public final class LayoutPkTopBinding implements ViewBinding {
  /**
   * Root handed out by getRoot, filled by bind's ConstraintLayout cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPkTime;

  @NonNull
  public final ImageView ivMvpAvatar;

  private LayoutPkTopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPkTime, @NonNull ImageView ivMvpAvatar) {
    this.rootView = rootView;
    this.tvPkTime = tvPkTime;
    this.ivMvpAvatar = ivMvpAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPkTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind. Attaching goes
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pk_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPkTopBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id just tried. If tvPkTime is found but ivMvpAvatar is not, the break leaves id
    // on ivMvpAvatar.
    missingId: {
      id = R.id.tvPkTime;
      TextView tvPkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPkTime == null) {
        break missingId;
      }

      id = R.id.ivMvpAvatar;
      ImageView ivMvpAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMvpAvatar == null) {
        break missingId;
      }

      // Both lookups succeeded. A root of another class throws ClassCastException here.
      return new LayoutPkTopBinding((ConstraintLayout) rootView, tvPkTime, ivMvpAvatar);
    }
    // The failing id's resource name becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
