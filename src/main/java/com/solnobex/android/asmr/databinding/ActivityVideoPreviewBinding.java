/*
 * Gives the video preview layout typed access to its root FrameLayout, an ExoPlayer
 * StyledPlayerView, a close image and a save container. The inflate overloads create the tree and
 * delegate to bind. bind resolves the player, close and save views in that order and fails on the
 * first absent one with an exception naming it.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_video_preview.
 */
public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the ExoPlayer UI view; bind needs a StyledPlayerView or a subclass under
   * R.id.player_view.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as LinearLayout, so the view under R.id.ll_save must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout llSave;

  /**
   * Private; instances come only from bind, after all three lookups succeed.
   */
  private ActivityVideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull StyledPlayerView playerView, @NonNull ImageView ivClose, @NonNull LinearLayout llSave) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.ivClose = ivClose;
    this.llSave = llSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // If iv_close is absent, player_view has resolved, id stays at R.id.iv_close, and ll_save is
    // never searched.
    missingId: {
      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout; another type throws a ClassCastException here.
      return new ActivityVideoPreviewBinding((FrameLayout) rootView, playerView, ivClose, llSave);
    }
    // Converts the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
