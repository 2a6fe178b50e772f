/*
 * Wraps a view tree whose root is a LinearLayout and looks up nine child views by resource ID
 * once, so callers reach them through final fields. Both inflate overloads end in bind, and bind
 * is the only caller of the private constructor, so a binding exists only when every lookup
 * succeeded. Eight of the nine views also get a second public field name. The constructor copies
 * each second name from its counterpart, so both names always point at one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratavan.erban.common.widget.CircleImageView;

import com.solnobex.android.asmr.R;

/**
 * Holds the views of the layout_room_my_rank layout; instances come from inflate or bind.
 */
public final class LayoutRoomMyRankBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a LinearLayout, so callers get the concrete type
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRankTips;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final ImageView imgNoble;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView coinText;

  /**
   * rankView through tvAmount are second names for the fields above: rankView is tvNumber,
   * tvNotRanked is tvRankTips, ivAvatar is avatarView, ivGender is ivSex, ivLevel is imgLevel,
   * ivNoble is imgNoble, tvIncomeLabel is tvTips and tvAmount is coinText; tvNick has no second
   * name.
   */
  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView tvNotRanked;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivNoble;

  @NonNull
  public final TextView tvIncomeLabel;

  @NonNull
  public final TextView tvAmount;

  private LayoutRoomMyRankBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNumber, @NonNull TextView tvRankTips, @NonNull CircleImageView avatarView, @NonNull TextView tvNick, @NonNull ImageView ivSex, @NonNull ImageView imgLevel, @NonNull ImageView imgNoble, @NonNull TextView tvTips, @NonNull TextView coinText) {
    this.rootView = rootView;
    this.tvNumber = tvNumber;
    this.tvRankTips = tvRankTips;
    this.avatarView = avatarView;
    this.tvNick = tvNick;
    this.ivSex = ivSex;
    this.imgLevel = imgLevel;
    this.imgNoble = imgNoble;
    this.tvTips = tvTips;
    this.coinText = coinText;
    // Aliases are taken from the constructor parameters rather than looked up again, so setting
    // text through rankView changes the view held by tvNumber as well.
    this.rankView = tvNumber;
    this.tvNotRanked = tvRankTips;
    this.ivAvatar = avatarView;
    this.ivGender = ivSex;
    this.ivLevel = imgLevel;
    this.ivNoble = imgNoble;
    this.tvIncomeLabel = tvTips;
    this.tvAmount = coinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomMyRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomMyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without attaching the root; attaching happens by hand below. parent must be non-null
    // whenever attachToParent is true, or the addView call throws.
    View root = inflater.inflate(R.layout.layout_room_my_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomMyRankBinding bind(@NonNull View rootView) {
    // The first missing view, in lookup order, is reported by its resource name.
    int id;
    // Each step writes its ID into id before searching, so after any break id holds the ID that
    // was not found. For example, a tree lacking img_level breaks with id = R.id.img_level once
    // the first five lookups have succeeded.
    missingId: {
      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_rank_tips;
      TextView tvRankTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRankTips == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.img_level;
      ImageView imgLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel == null) {
        break missingId;
      }

      id = R.id.img_noble;
      ImageView imgNoble = ViewBindings.findChildViewById(rootView, id);
      if (imgNoble == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException here
      // even after all nine children were found.
      return new LayoutRoomMyRankBinding((LinearLayout) rootView, tvNumber, tvRankTips, avatarView, tvNick, ivSex, imgLevel, imgNoble, tvTips, coinText);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
