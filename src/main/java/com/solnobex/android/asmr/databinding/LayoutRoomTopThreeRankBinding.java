/*
 * Binds 36 views of a three-place ranking block under a RelativeLayout root: three shared views,
 * then a group of eleven views for each place. bind walks the IDS table in a loop, filling a View
 * array, and the constructor unpacks that array by index, casting each slot to its field's type.
 * IDS order defines the slot numbers, and every constructor index depends on that order, so the
 * two must be changed together. inflate still ends in bind, so every path runs the same checks.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.room.widget.MedalView;

/**
 * Holds the views of the layout_room_top_three_rank layout (the room ranking's first three);
 * instances come from inflate or bind.
 */
public final class LayoutRoomTopThreeRankBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind casts the root before passing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget class under this ID is accepted without a cast. The same
   * holds for layoutRankContent, layoutRankBackground and the viewEmpty and viewClick fields.
   */
  @NonNull
  public final View viewClickRank;

  @NonNull
  public final View layoutRankContent;

  @NonNull
  public final View layoutRankBackground;

  @NonNull
  public final ImageView ivRankFrameOne;

  @NonNull
  public final View viewEmptyOne;

  @NonNull
  public final TextView tvLabelNumberOne;

  @NonNull
  public final CircleImageView ivRoomRankTop1Avatar;

  @NonNull
  public final ImageView ivRoomRankGenderOne;

  @NonNull
  public final View viewClickOne;

  @NonNull
  public final TextView tvValueOne;

  /**
   * The first place's level icon; unlike the other first-place fields it has no One suffix,
   * matching its ID img_level.
   */
  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final ImageView ivRoomCard;

  @NonNull
  public final ImageView imgNobleOne;

  @NonNull
  public final MedalView medalViewOne;

  @NonNull
  public final ImageView ivRankFrameTwo;

  @NonNull
  public final View viewEmptyTwo;

  @NonNull
  public final TextView tvLabelNumberTwo;

  @NonNull
  public final CircleImageView ivRoomRankTop2Avatar;

  @NonNull
  public final ImageView ivRoomRankGenderTwo;

  @NonNull
  public final View viewClickTwo;

  @NonNull
  public final TextView tvValueTwo;

  @NonNull
  public final ImageView imgLevelTwo;

  @NonNull
  public final ImageView ivRoomCard2;

  @NonNull
  public final ImageView imgNobleTwo;

  @NonNull
  public final MedalView medalViewTwo;

  @NonNull
  public final ImageView ivRankFrameThree;

  @NonNull
  public final View viewEmptyThree;

  @NonNull
  public final TextView tvLabelNumberThree;

  @NonNull
  public final CircleImageView ivRoomRankTop3Avatar;

  @NonNull
  public final ImageView ivRoomRankGenderThree;

  @NonNull
  public final View viewClickThree;

  @NonNull
  public final TextView tvValueThree;

  @NonNull
  public final ImageView imgLevelThree;

  @NonNull
  public final ImageView ivRoomCard3;

  @NonNull
  public final ImageView imgNobleThree;

  @NonNull
  public final MedalView medalViewThree;

  /**
   * views must be the array built by bind: 36 slots in IDS order. The places occupy slots 3–13,
   * 14–24 and 25–35. Within each place the order is frame, empty, label, avatar, gender, click,
   * value, level, card, noble, medal, so tvValueTwo, for example, comes from slot 14 + 6 = 20.
   */
  private LayoutRoomTopThreeRankBinding(@NonNull RelativeLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.viewClickRank = views[0];
    this.layoutRankContent = views[1];
    this.layoutRankBackground = views[2];
    // A view of the wrong class under an ID fails here with ClassCastException, after bind has
    // already found all 36 views.
    this.ivRankFrameOne = (ImageView) views[3];
    this.viewEmptyOne = views[4];
    this.tvLabelNumberOne = (TextView) views[5];
    this.ivRoomRankTop1Avatar = (CircleImageView) views[6];
    this.ivRoomRankGenderOne = (ImageView) views[7];
    this.viewClickOne = views[8];
    this.tvValueOne = (TextView) views[9];
    this.imgLevel = (ImageView) views[10];
    this.ivRoomCard = (ImageView) views[11];
    this.imgNobleOne = (ImageView) views[12];
    this.medalViewOne = (MedalView) views[13];
    this.ivRankFrameTwo = (ImageView) views[14];
    this.viewEmptyTwo = views[15];
    this.tvLabelNumberTwo = (TextView) views[16];
    this.ivRoomRankTop2Avatar = (CircleImageView) views[17];
    this.ivRoomRankGenderTwo = (ImageView) views[18];
    this.viewClickTwo = views[19];
    this.tvValueTwo = (TextView) views[20];
    this.imgLevelTwo = (ImageView) views[21];
    this.ivRoomCard2 = (ImageView) views[22];
    this.imgNobleTwo = (ImageView) views[23];
    this.medalViewTwo = (MedalView) views[24];
    this.ivRankFrameThree = (ImageView) views[25];
    this.viewEmptyThree = views[26];
    this.tvLabelNumberThree = (TextView) views[27];
    this.ivRoomRankTop3Avatar = (CircleImageView) views[28];
    this.ivRoomRankGenderThree = (ImageView) views[29];
    this.viewClickThree = views[30];
    this.tvValueThree = (TextView) views[31];
    this.imgLevelThree = (ImageView) views[32];
    this.ivRoomCard3 = (ImageView) views[33];
    this.imgNobleThree = (ImageView) views[34];
    this.medalViewThree = (MedalView) views[35];
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomTopThreeRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; when attachToParent is true, the addView below
    // attaches the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_room_top_three_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Slot order shared by bind and the constructor. Inserting an ID here shifts every later index
   * by one, so the constructor's indices must move with it.
   */
  private static final int[] IDS = {
      R.id.view_click_rank,
      R.id.layout_rank_content,
      R.id.layout_rank_background,
      R.id.iv_rank_frame_one,
      R.id.view_empty_one,
      R.id.tv_label_number_one,
      R.id.iv_room_rank_top1_avatar,
      R.id.iv_room_rank_gender_one,
      R.id.view_click_one,
      R.id.tv_value_one,
      R.id.img_level,
      R.id.iv_room_card,
      R.id.img_noble_one,
      R.id.medal_view_one,
      R.id.iv_rank_frame_two,
      R.id.view_empty_two,
      R.id.tv_label_number_two,
      R.id.iv_room_rank_top2_avatar,
      R.id.iv_room_rank_gender_two,
      R.id.view_click_two,
      R.id.tv_value_two,
      R.id.img_level_two,
      R.id.iv_room_card2,
      R.id.img_noble_two,
      R.id.medal_view_two,
      R.id.iv_rank_frame_three,
      R.id.view_empty_three,
      R.id.tv_label_number_three,
      R.id.iv_room_rank_top3_avatar,
      R.id.iv_room_rank_gender_three,
      R.id.view_click_three,
      R.id.tv_value_three,
      R.id.img_level_three,
      R.id.iv_room_card3,
      R.id.img_noble_three,
      R.id.medal_view_three
  };

  @NonNull
  public static LayoutRoomTopThreeRankBinding bind(@NonNull View rootView) {
    // Sized from IDS, so the array always has exactly one slot per ID, 36 here.
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      // The loop stops at the first null, so IDs after a missing one are never searched.
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        // The first missing view, in lookup order, is reported by its resource name.
        String missingId = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Only reached when all 36 slots are non-null; a root that is not a RelativeLayout throws
    // ClassCastException at this cast.
    return new LayoutRoomTopThreeRankBinding((RelativeLayout) rootView, views);
  }
}
