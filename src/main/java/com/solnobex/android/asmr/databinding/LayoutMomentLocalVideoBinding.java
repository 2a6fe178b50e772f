/*
 * Binds the moment local video layout: a FrameLayout root with a single required cover image. bind
 * either returns a binding holding both views or throws naming iv_video_cover.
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
 * Binding for R.layout.layout_moment_local_video.
 */
public final class LayoutMomentLocalVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivVideoCover;

  /**
   * Private; bind is the only source of instances.
   */
  private LayoutMomentLocalVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivVideoCover) {
    this.rootView = rootView;
    this.ivVideoCover = ivVideoCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the result is always the FrameLayout root. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_moment_local_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentLocalVideoBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path can report nothing but R.id.iv_video_cover.
    missingId: {
      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new LayoutMomentLocalVideoBinding((FrameLayout) rootView, ivVideoCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
