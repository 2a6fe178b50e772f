/*
 * Binds layout_head_live_view, a FrameLayout holding an SVGAImageView and a RecyclerView. inflate
 * creates the tree and passes its root to bind. bind looks up svga_image_view and then
 * recycler_view, and builds the binding only when both are found.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;

/**
 * View binding for layout_head_live_view.
 */
public final class LayoutHeadLiveViewBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be a FrameLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * SVGAImageView comes from the SVGAPlayer library and must be found under R.id.svga_image_view.
   */
  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutHeadLiveViewBinding(@NonNull FrameLayout rootView, @NonNull SVGAImageView svgaImageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.svgaImageView = svgaImageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the returned root
    // equal to the layout's own top view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_head_live_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadLiveViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so a break carries the missing view's id to the error below.
    missingId: {
      id = R.id.svga_image_view;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LayoutHeadLiveViewBinding((FrameLayout) rootView, svgaImageView, recyclerView);
    }
    // Example: if recycler_view is missing, the message ends in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
