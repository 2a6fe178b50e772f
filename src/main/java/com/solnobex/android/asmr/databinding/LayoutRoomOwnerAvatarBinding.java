/*
 * Wraps an inflated layout_room_owner_avatar hierarchy in an object holding a typed, non-null
 * reference to each of its sixteen named descendant views plus the root ConstraintLayout. Callers
 * either use inflate, which builds the hierarchy from the layout resource and hands it to bind, or
 * call bind directly on a hierarchy they already have. bind looks up every id in a fixed order and
 * calls the private constructor only after all lookups succeed, so a finished binding never holds
 * a null field.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.avroom.widget.FixRoomTitleTextView;
import com.dratavan.erban.room.widget.RoomOwnerGiftValueView;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is final
 * and set exactly once.
 */
public final class LayoutRoomOwnerAvatarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatImageView avatarBg;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final AppCompatImageView followImg;

  /**
   * A ConstraintLayout found below the root, distinct from rootView, because bind searches only
   * the root's descendants.
   */
  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final AppCompatImageView ivRoomLock;

  @NonNull
  public final AppCompatImageView leaveModeView;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for
   * viewRoomOwner.
   */
  @NonNull
  public final View placeHolder;

  @NonNull
  public final FixRoomTitleTextView roomId;

  @NonNull
  public final AppCompatImageView roomOwnerFace;

  @NonNull
  public final RoomOwnerGiftValueView roomOwnerGiftValueView;

  @NonNull
  public final FixRoomTitleTextView roomTitle;

  /**
   * Declared as an AppCompatImageView despite its tv prefix, so it takes images, not text.
   */
  @NonNull
  public final AppCompatImageView tvLabelPrettyNum;

  @NonNull
  public final AppCompatTextView tvLiveDuration;

  @NonNull
  public final AppCompatTextView tvRoomHeat;

  @NonNull
  public final View viewRoomOwner;

  /**
   * Stores the references without checking them, because bind passes only views it has already
   * found.
   */
  private LayoutRoomOwnerAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatImageView avatarBg,
      @NonNull AppCompatImageView cover, @NonNull AppCompatImageView followImg,
      @NonNull ConstraintLayout imageLayout, @NonNull AppCompatImageView ivRoomLock,
      @NonNull AppCompatImageView leaveModeView, @NonNull View placeHolder,
      @NonNull FixRoomTitleTextView roomId, @NonNull AppCompatImageView roomOwnerFace,
      @NonNull RoomOwnerGiftValueView roomOwnerGiftValueView,
      @NonNull FixRoomTitleTextView roomTitle, @NonNull AppCompatImageView tvLabelPrettyNum,
      @NonNull AppCompatTextView tvLiveDuration, @NonNull AppCompatTextView tvRoomHeat,
      @NonNull View viewRoomOwner) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.cover = cover;
    this.followImg = followImg;
    this.imageLayout = imageLayout;
    this.ivRoomLock = ivRoomLock;
    this.leaveModeView = leaveModeView;
    this.placeHolder = placeHolder;
    this.roomId = roomId;
    this.roomOwnerFace = roomOwnerFace;
    this.roomOwnerGiftValueView = roomOwnerGiftValueView;
    this.roomTitle = roomTitle;
    this.tvLabelPrettyNum = tvLabelPrettyNum;
    this.tvLiveDuration = tvLiveDuration;
    this.tvRoomHeat = tvRoomHeat;
    this.viewRoomOwner = viewRoomOwner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomOwnerAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than parent, while a non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.layout_room_owner_avatar, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the layout params produced during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomOwnerAvatarBinding bind(@NonNull View rootView) {
    // After a break this still holds the id that was being looked up, which is how the error
    // message names the view that was not found.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and falling through to the
    // throw below.
    missingId: {
      id = R.id.avatar;
      // findChildViewById yields null when no descendant of rootView carries this id.
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      AppCompatImageView avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.cover;
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.follow_img;
      AppCompatImageView followImg = ViewBindings.findChildViewById(rootView, id);
      if (followImg == null) {
        break missingId;
      }

      id = R.id.image_layout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.iv_room_lock;
      AppCompatImageView ivRoomLock = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomLock == null) {
        break missingId;
      }

      id = R.id.leave_mode_view;
      AppCompatImageView leaveModeView = ViewBindings.findChildViewById(rootView, id);
      if (leaveModeView == null) {
        break missingId;
      }

      id = R.id.place_holder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.room_id;
      FixRoomTitleTextView roomId = ViewBindings.findChildViewById(rootView, id);
      if (roomId == null) {
        break missingId;
      }

      id = R.id.room_owner_face;
      AppCompatImageView roomOwnerFace = ViewBindings.findChildViewById(rootView, id);
      if (roomOwnerFace == null) {
        break missingId;
      }

      id = R.id.room_owner_gift_value_view;
      RoomOwnerGiftValueView roomOwnerGiftValueView = ViewBindings.findChildViewById(rootView, id);
      if (roomOwnerGiftValueView == null) {
        break missingId;
      }

      id = R.id.room_title;
      FixRoomTitleTextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.tv_label_pretty_num;
      AppCompatImageView tvLabelPrettyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPrettyNum == null) {
        break missingId;
      }

      id = R.id.tv_live_duration;
      AppCompatTextView tvLiveDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveDuration == null) {
        break missingId;
      }

      id = R.id.tv_room_heat;
      AppCompatTextView tvRoomHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomHeat == null) {
        break missingId;
      }

      id = R.id.view_room_owner;
      View viewRoomOwner = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomOwner == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new LayoutRoomOwnerAvatarBinding((ConstraintLayout) rootView, avatar, avatarBg, cover,
          followImg, imageLayout, ivRoomLock, leaveModeView, placeHolder, roomId, roomOwnerFace,
          roomOwnerGiftValueView, roomTitle, tvLabelPrettyNum, tvLiveDuration, tvRoomHeat,
          viewRoomOwner);
    }
    // getResourceName turns the numeric id into a readable name in package:type/entry form, e.g. a
    // name ending in id/cover when the cover lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so inflate propagates it to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
