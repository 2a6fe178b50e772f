/*
 * Binds the moment share layout: a LinearLayout root holding a ConstraintLayout share card. The
 * card has a cover image, a play image and text views for type, title and content. bind looks up
 * the six children in field order and returns a binding only when all are found; otherwise it
 * throws with the first missing resource name.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_moment_share.
 */
public final class LayoutMomentShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clShareContent;

  @NonNull
  public final ImageView ivShareCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvShareType;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvShareContent;

  /**
   * Private; once bind reaches this call, all seven references are known to be non-null.
   */
  private LayoutMomentShareBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clShareContent, @NonNull ImageView ivShareCover, @NonNull ImageView ivPlay, @NonNull TextView tvShareType, @NonNull TextView tvShareTitle, @NonNull TextView tvShareContent) {
    this.rootView = rootView;
    this.clShareContent = clShareContent;
    this.ivShareCover = ivShareCover;
    this.ivPlay = ivPlay;
    this.tvShareType = tvShareType;
    this.tvShareTitle = tvShareTitle;
    this.tvShareContent = tvShareContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout attributes on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. If attachToParent is true,
    // the addView below attaches it, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_moment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentShareBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id just tried. For example, it holds
    // R.id.iv_play when the cover was found but the play image was not. tv_share_content is
    // reached only after the other five succeed.
    missingId: {
      id = R.id.cl_share_content;
      ConstraintLayout clShareContent = ViewBindings.findChildViewById(rootView, id);
      if (clShareContent == null) {
        break missingId;
      }

      id = R.id.iv_share_cover;
      ImageView ivShareCover = ViewBindings.findChildViewById(rootView, id);
      if (ivShareCover == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_share_type;
      TextView tvShareType = ViewBindings.findChildViewById(rootView, id);
      if (tvShareType == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_content;
      TextView tvShareContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShareContent == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new LayoutMomentShareBinding((LinearLayout) rootView, clShareContent, ivShareCover, ivPlay, tvShareType, tvShareTitle, tvShareContent);
    }
    // getResourceName turns the int id back into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
