/*
 * Binds the root ConstraintLayout of R.layout.activity_bumo_main and eight required children,
 * among them a Group, a MainTabLayout, a CircleImageView and a CircleProgressView. inflate builds
 * the tree, then bind looks up each id in order. bind returns a binding only if every view exists;
 * otherwise it throws a NullPointerException naming the first missing id. All fields are final and
 * set once.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.common.widget.CircleProgressView;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_bumo_main: the root and one reference per view the code uses.
 */
public final class ActivityBumoMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a View with an id, so it is found the same way as any other
   * child.
   */
  @NonNull
  public final Group groupRoomControl;

  @NonNull
  public final ImageView ivCloseAudio;

  @NonNull
  public final ImageView ivCloseRoom;

  @NonNull
  public final CircleImageView ivPlayingCover;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final MainTabLayout mainTabLayout;

  @NonNull
  public final CircleProgressView playProgress;

  /**
   * A ConstraintLayout found below the root. bind does not look for the root itself, so this must
   * be a descendant.
   */
  @NonNull
  public final ConstraintLayout playerBar;

  /**
   * Only bind calls this, once all eight lookups have succeeded.
   */
  private ActivityBumoMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupRoomControl,
      @NonNull ImageView ivCloseAudio,
      @NonNull ImageView ivCloseRoom,
      @NonNull CircleImageView ivPlayingCover,
      @NonNull ImageView ivSound,
      @NonNull MainTabLayout mainTabLayout,
      @NonNull CircleProgressView playProgress,
      @NonNull ConstraintLayout playerBar) {
    this.rootView = rootView;
    this.groupRoomControl = groupRoomControl;
    this.ivCloseAudio = ivCloseAudio;
    this.ivCloseRoom = ivCloseRoom;
    this.ivPlayingCover = ivPlayingCover;
    this.ivSound = ivSound;
    this.mainTabLayout = mainTabLayout;
    this.playProgress = playProgress;
    this.playerBar = playerBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBumoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBumoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; the parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_bumo_main, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBumoMainBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still set to the failed id. For example,
    // if play_progress is missing, the six lookups before it succeed and the message names
    // play_progress.
    missingId: {
      id = R.id.group_room_control;
      Group groupRoomControl = ViewBindings.findChildViewById(rootView, id);
      if (groupRoomControl == null) {
        break missingId;
      }

      id = R.id.iv_close_audio;
      ImageView ivCloseAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAudio == null) {
        break missingId;
      }

      id = R.id.iv_close_room;
      ImageView ivCloseRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseRoom == null) {
        break missingId;
      }

      id = R.id.iv_playing_cover;
      // The match is cast to CircleImageView, so another view class under iv_playing_cover throws
      // ClassCastException.
      CircleImageView ivPlayingCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayingCover == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      MainTabLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.play_progress;
      CircleProgressView playProgress = ViewBindings.findChildViewById(rootView, id);
      if (playProgress == null) {
        break missingId;
      }

      id = R.id.player_bar;
      ConstraintLayout playerBar = ViewBindings.findChildViewById(rootView, id);
      if (playerBar == null) {
        break missingId;
      }

      // Runs only after all eight views are found. A root that is not a ConstraintLayout makes
      // this cast throw.
      return new ActivityBumoMainBinding((ConstraintLayout) rootView, groupRoomControl, ivCloseAudio, ivCloseRoom, ivPlayingCover, ivSound, mainTabLayout, playProgress, playerBar);
    }
    // Resolves the failed id to its resource name, which is used only in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
