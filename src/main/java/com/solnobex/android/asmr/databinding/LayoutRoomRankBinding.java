/*
 * Wraps an inflated layout_room_rank hierarchy with typed references to twelve named descendant
 * views and its root ConstraintLayout. inflate builds the hierarchy from the layout resource and
 * passes it to bind, which can also be called on an existing hierarchy. bind checks the ids in
 * order and stops at the first one that is missing, so the constructor runs only when every view
 * was found.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class LayoutRoomRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields mix ImageView and AppCompatImageView, and each declared type is what bind casts its
   * lookup result to, so a view of another class in the layout fails with ClassCastException.
   */
  @NonNull
  public final ImageView bgRoomRankMore;

  @NonNull
  public final AppCompatImageView iconTop1;

  @NonNull
  public final AppCompatImageView iconTop2;

  @NonNull
  public final AppCompatImageView iconTop3;

  @NonNull
  public final ImageView ivRoomRankMore;

  @NonNull
  public final ImageView ivRoomRankTop1;

  /**
   * Only rank one has a separate cover view; ranks two and three have a single image each.
   */
  @NonNull
  public final ImageView ivRoomRankTop1Cover;

  @NonNull
  public final ImageView ivRoomRankTop2;

  @NonNull
  public final ImageView ivRoomRankTop3;

  @NonNull
  public final TextView tvTop1;

  @NonNull
  public final TextView tvTop2;

  @NonNull
  public final TextView tvTop3;

  /**
   * Assigns references unchecked, because bind passes only views it has already found.
   */
  private LayoutRoomRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgRoomRankMore, @NonNull AppCompatImageView iconTop1,
      @NonNull AppCompatImageView iconTop2, @NonNull AppCompatImageView iconTop3,
      @NonNull ImageView ivRoomRankMore, @NonNull ImageView ivRoomRankTop1,
      @NonNull ImageView ivRoomRankTop1Cover, @NonNull ImageView ivRoomRankTop2,
      @NonNull ImageView ivRoomRankTop3, @NonNull TextView tvTop1, @NonNull TextView tvTop2,
      @NonNull TextView tvTop3) {
    this.rootView = rootView;
    this.bgRoomRankMore = bgRoomRankMore;
    this.iconTop1 = iconTop1;
    this.iconTop2 = iconTop2;
    this.iconTop3 = iconTop3;
    this.ivRoomRankMore = ivRoomRankMore;
    this.ivRoomRankTop1 = ivRoomRankTop1;
    this.ivRoomRankTop1Cover = ivRoomRankTop1Cover;
    this.ivRoomRankTop2 = ivRoomRankTop2;
    this.ivRoomRankTop3 = ivRoomRankTop3;
    this.tvTop1 = tvTop1;
    this.tvTop2 = tvTop2;
    this.tvTop3 = tvTop3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root rather than parent, while a non-null
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.layout_room_rank, parent, false);
    if (attachToParent) {
      // Adding the root here keeps the params set during inflation.
      parent.addView(root);
    }
    // Both construction paths end in bind, so both throw the same way on a missing view.
    return bind(root);
  }

  @NonNull
  public static LayoutRoomRankBinding bind(@NonNull View rootView) {
    // Keeps the last id attempted, so after a break it identifies the missing view.
    int id;
    // A failed lookup breaks out of this block and skips the return, leading to the throw.
    missingId: {
      id = R.id.bg_room_rank_more;
      // findChildViewById returns null when no descendant of rootView has this id.
      ImageView bgRoomRankMore = ViewBindings.findChildViewById(rootView, id);
      if (bgRoomRankMore == null) {
        break missingId;
      }

      id = R.id.icon_top_1;
      AppCompatImageView iconTop1 = ViewBindings.findChildViewById(rootView, id);
      if (iconTop1 == null) {
        break missingId;
      }

      id = R.id.icon_top_2;
      AppCompatImageView iconTop2 = ViewBindings.findChildViewById(rootView, id);
      if (iconTop2 == null) {
        break missingId;
      }

      id = R.id.icon_top_3;
      AppCompatImageView iconTop3 = ViewBindings.findChildViewById(rootView, id);
      if (iconTop3 == null) {
        break missingId;
      }

      id = R.id.iv_room_rank_more;
      ImageView ivRoomRankMore = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomRankMore == null) {
        break missingId;
      }

      id = R.id.iv_room_rank_top_1;
      ImageView ivRoomRankTop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomRankTop1 == null) {
        break missingId;
      }

      id = R.id.iv_room_rank_top_1_cover;
      ImageView ivRoomRankTop1Cover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomRankTop1Cover == null) {
        break missingId;
      }

      id = R.id.iv_room_rank_top_2;
      ImageView ivRoomRankTop2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomRankTop2 == null) {
        break missingId;
      }

      id = R.id.iv_room_rank_top_3;
      ImageView ivRoomRankTop3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomRankTop3 == null) {
        break missingId;
      }

      id = R.id.tv_top_1;
      TextView tvTop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop1 == null) {
        break missingId;
      }

      id = R.id.tv_top_2;
      TextView tvTop2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop2 == null) {
        break missingId;
      }

      id = R.id.tv_top_3;
      TextView tvTop3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop3 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; a root that is not a ConstraintLayout
      // still fails here with ClassCastException.
      return new LayoutRoomRankBinding((ConstraintLayout) rootView, bgRoomRankMore, iconTop1,
          iconTop2, iconTop3, ivRoomRankMore, ivRoomRankTop1, ivRoomRankTop1Cover, ivRoomRankTop2,
          ivRoomRankTop3, tvTop1, tvTop2, tvTop3);
    }
    // Converts the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so inflate callers see the same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
