/*
 * Binds the headwear layout: a FrameLayout root whose descendants include an SVGAImageView, an
 * AnimView and an ImageView. The inflate methods create the layout without attaching it, attach it
 * by hand when asked, and pass the root to bind. bind fetches the three views by ID in that order
 * and returns a binding only when all three exist; otherwise it throws naming the first missing
 * ID.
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
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;
import com.tencent.qgame.animplayer.AnimView;

/**
 * View binding for view_user_headwear.
 */
public final class ViewUserHeadwearBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final AnimView mp4HeadWear;

  @NonNull
  public final ImageView picView;

  private ViewUserHeadwearBinding(@NonNull FrameLayout rootView, @NonNull SVGAImageView svgaView, @NonNull AnimView mp4HeadWear, @NonNull ImageView picView) {
    this.rootView = rootView;
    this.svgaView = svgaView;
    this.mp4HeadWear = mp4HeadWear;
    this.picView = picView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserHeadwearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserHeadwearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only with attachToParent false; with true, addView below is called
    // on it.
    View root = inflater.inflate(R.layout.view_user_headwear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserHeadwearBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup under way, so a break leaves it on the missing view. If svga_view is
    // present but mp4_head_wear and pic_view are not, mp4_head_wear is reported.
    missingId: {
      id = R.id.svga_view;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.mp4_head_wear;
      AnimView mp4HeadWear = ViewBindings.findChildViewById(rootView, id);
      if (mp4HeadWear == null) {
        break missingId;
      }

      id = R.id.pic_view;
      ImageView picView = ViewBindings.findChildViewById(rootView, id);
      if (picView == null) {
        break missingId;
      }

      return new ViewUserHeadwearBinding((FrameLayout) rootView, svgaView, mp4HeadWear, picView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
