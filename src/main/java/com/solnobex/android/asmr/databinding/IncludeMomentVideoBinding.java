/*
 * Binds the include_moment_video layout, which has a FrameLayout root and one MomentVideoLayout
 * under moment_video_view. inflate creates the view tree and hands it to bind. bind finds the
 * child and wraps both views, or stops with an exception naming the id it could not find.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralavan.melrevik.moments.widget.MomentVideoLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.include_moment_video.
 */
public final class IncludeMomentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MomentVideoLayout momentVideoView;

  private IncludeMomentVideoBinding(@NonNull FrameLayout rootView, @NonNull MomentVideoLayout momentVideoView) {
    this.rootView = rootView;
    this.momentVideoView = momentVideoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMomentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMomentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, and attaching is left to addView below, which needs
    // a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.include_moment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMomentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moment_video_view;
      // The search covers only descendants of the root, never the root itself.
      MomentVideoLayout momentVideoView = ViewBindings.findChildViewById(rootView, id);
      if (momentVideoView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here.
      return new IncludeMomentVideoBinding((FrameLayout) rootView, momentVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
