/*
 * Binds a FrameLayout root and its two FrameLayout children, medal_container and
 * medal_wall_layout. inflate creates the tree and passes it to bind. bind looks up medal_container
 * first and medal_wall_layout second, and only then does the private constructor store both.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_user_medal_wall: the root and one reference per view the screen's code uses.
 */
public final class LayoutUserMedalWallBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; bind casts the incoming root to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout medalContainer;

  @NonNull
  public final FrameLayout medalWallLayout;

  private LayoutUserMedalWallBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout medalContainer,
      @NonNull FrameLayout medalWallLayout) {
    this.rootView = rootView;
    this.medalContainer = medalContainer;
    this.medalWallLayout = medalWallLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserMedalWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserMedalWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the addView below attaches the root when asked
    // and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_user_medal_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserMedalWallBinding bind(@NonNull View rootView) {
    int id;
    // On either failed lookup, break leaves the block with id set to that lookup's ID. If both
    // views are absent, medal_container is the one reported.
    missingId: {
      id = R.id.medal_container;
      FrameLayout medalContainer = ViewBindings.findChildViewById(rootView, id);
      if (medalContainer == null) {
        break missingId;
      }
      id = R.id.medal_wall_layout;
      FrameLayout medalWallLayout = ViewBindings.findChildViewById(rootView, id);
      if (medalWallLayout == null) {
        break missingId;
      }
      // Reached only when both children were found; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new LayoutUserMedalWallBinding((FrameLayout) rootView, medalContainer, medalWallLayout);
    }
    // Resolves the failing ID to its resource name so that the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
