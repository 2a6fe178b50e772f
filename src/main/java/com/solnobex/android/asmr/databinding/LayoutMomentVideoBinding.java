/*
 * Binds the moment video layout: a FrameLayout root with a cover image and a vip image. bind
 * resolves the cover first and the vip image second, and returns a binding only when both exist.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_moment_video.
 */
public final class LayoutMomentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVip;

  /**
   * Private; bind supplies both images only after confirming that neither is null.
   */
  private LayoutMomentVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivVideoCover, @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.ivVideoCover = ivVideoCover;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so root layout attributes that depend on a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root, which bind casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.layout_moment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentVideoBinding bind(@NonNull View rootView) {
    int id;
    // If both images are missing, the cover is checked first, so only iv_video_cover is named.
    missingId: {
      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      return new LayoutMomentVideoBinding((FrameLayout) rootView, ivVideoCover, ivVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
