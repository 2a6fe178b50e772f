/*
 * Binds the home recommend layout, a ConstraintLayout with twenty-five required children: a
 * RollPagerView banner, several RecyclerViews, a left and a right section of titles, images and
 * avatars, four plain animation views, and two ConstraintLayout Groups. The inflate overloads
 * inflate R.layout.layout_home_recommend_media and hand the root to bind. bind resolves each child
 * in declaration order and throws NullPointerException naming the first id it cannot find. When
 * every lookup succeeds, bind passes the views to the private constructor, and the public final
 * fields are then fixed for the binding's lifetime.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratavan.erban.home.widget.coverflow.RecyclerCoverFlow;
import com.jude.rollviewpager.RollPagerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solnobex.android.asmr.R;

/**
 * View binding for layout_home_recommend_media.
 */
public final class LayoutHomeRecommendMediaBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be a
   * ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Banner view from the rollviewpager library, found under R.id.banner_view.
   */
  @NonNull
  public final RollPagerView bannerView;

  /**
   * One of four RecyclerViews held here (rvLiveRoom, rvGame, recyclerView, and rvRightAvatar as
   * RecyclerCoverFlow); each has its own id, so they cannot be mixed up by lookup.
   */
  @NonNull
  public final RecyclerView rvLiveRoom;

  /**
   * Typed as plain View, so any view class carrying R.id.view_left_title satisfies the lookup.
   */
  @NonNull
  public final View viewLeftTitle;

  /**
   * RoundedImageView from the makeramen library; the left and right sections each have one, found
   * by round_img_left and round_img_right.
   */
  @NonNull
  public final RoundedImageView roundImgLeft;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvLeftMatch;

  /**
   * A ProgressBar found under R.id.playing_progress; it is required like every other child.
   */
  @NonNull
  public final ProgressBar playingProgress;

  /**
   * The four anim views are plain Views looked up one by one; all four must exist or bind throws
   * at the first missing one.
   */
  @NonNull
  public final View firstAnimView;

  @NonNull
  public final View secondAnimView;

  @NonNull
  public final View thirdAnimView;

  @NonNull
  public final View fourthAnimView;

  /**
   * ivAvatarLeft, ivAvatarCenter and ivAvatarRight are three separate ImageViews with distinct
   * ids, stored in left, center, right order.
   */
  @NonNull
  public final ImageView ivAvatarLeft;

  @NonNull
  public final ImageView ivAvatarCenter;

  @NonNull
  public final ImageView ivAvatarRight;

  /**
   * Plain View, like viewLeftTitle, so its concrete class in the layout may change without
   * changing this binding.
   */
  @NonNull
  public final View viewRightTitle;

  @NonNull
  public final RoundedImageView roundImgRight;

  @NonNull
  public final TextView tvRightNumber;

  /**
   * RecyclerCoverFlow is a project widget looked up under R.id.rv_right_avatar; bind assigns it
   * without any extra setup.
   */
  @NonNull
  public final RecyclerCoverFlow rvRightAvatar;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references, so one call
   * on it can show or hide a set of views together. groupInterest below works the same way.
   */
  @NonNull
  public final Group groupDayLove;

  /**
   * Another RecyclerView, under R.id.rv_game, separate from rvLiveRoom and recyclerView.
   */
  @NonNull
  public final RecyclerView rvGame;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChoosingInterests;

  /**
   * Found under the generic R.id.recycler_view, the same id name other layouts here use, but
   * lookup is limited to this root's tree.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Second Group, found under R.id.group_interest and checked last, so a layout missing only this
   * fails after every other view has been found.
   */
  @NonNull
  public final Group groupInterest;

  /**
   * Twenty-five views plus the root, passed in bind's order. Neighbouring parameters often share a
   * type (four anim Views, three avatar ImageViews), so a reordered call compiles but mixes up
   * views.
   */
  private LayoutHomeRecommendMediaBinding(@NonNull ConstraintLayout rootView, @NonNull RollPagerView bannerView, @NonNull RecyclerView rvLiveRoom, @NonNull View viewLeftTitle, @NonNull RoundedImageView roundImgLeft, @NonNull TextView tvLeftTitle, @NonNull TextView tvLeftMatch, @NonNull ProgressBar playingProgress, @NonNull View firstAnimView, @NonNull View secondAnimView, @NonNull View thirdAnimView, @NonNull View fourthAnimView, @NonNull ImageView ivAvatarLeft, @NonNull ImageView ivAvatarCenter, @NonNull ImageView ivAvatarRight, @NonNull View viewRightTitle, @NonNull RoundedImageView roundImgRight, @NonNull TextView tvRightNumber, @NonNull RecyclerCoverFlow rvRightAvatar, @NonNull Group groupDayLove, @NonNull RecyclerView rvGame, @NonNull TextView tvTitle, @NonNull TextView tvChange, @NonNull TextView tvChoosingInterests, @NonNull RecyclerView recyclerView, @NonNull Group groupInterest) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.rvLiveRoom = rvLiveRoom;
    this.viewLeftTitle = viewLeftTitle;
    this.roundImgLeft = roundImgLeft;
    this.tvLeftTitle = tvLeftTitle;
    this.tvLeftMatch = tvLeftMatch;
    this.playingProgress = playingProgress;
    this.firstAnimView = firstAnimView;
    this.secondAnimView = secondAnimView;
    this.thirdAnimView = thirdAnimView;
    this.fourthAnimView = fourthAnimView;
    this.ivAvatarLeft = ivAvatarLeft;
    this.ivAvatarCenter = ivAvatarCenter;
    this.ivAvatarRight = ivAvatarRight;
    this.viewRightTitle = viewRightTitle;
    this.roundImgRight = roundImgRight;
    this.tvRightNumber = tvRightNumber;
    this.rvRightAvatar = rvRightAvatar;
    this.groupDayLove = groupDayLove;
    this.rvGame = rvGame;
    this.tvTitle = tvTitle;
    this.tvChange = tvChange;
    this.tvChoosingInterests = tvChoosingInterests;
    this.recyclerView = recyclerView;
    this.groupInterest = groupInterest;
  }

  /**
   * Returns the ConstraintLayout cast in bind, so callers get the concrete root type without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root carries no container layout params and is not attached.
   */
  @NonNull
  public static LayoutHomeRecommendMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeRecommendMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit it. addView below does the attaching, which
    // keeps the returned binding wrapping the inflated root, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_recommend_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeRecommendMediaBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id before its lookup and breaks to the error on null; after a break, id
    // still holds the id that was not found.
    missingId: {
      // banner_view is the first id checked, so if the layout is empty of children the error names
      // banner_view.
      id = R.id.banner_view;
      RollPagerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.rv_live_room;
      RecyclerView rvLiveRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveRoom == null) {
        break missingId;
      }

      // From here the left section's views are checked in layout-field order: title view, rounded
      // image, title text, match text, then the progress bar.
      id = R.id.view_left_title;
      View viewLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftTitle == null) {
        break missingId;
      }

      id = R.id.round_img_left;
      RoundedImageView roundImgLeft = ViewBindings.findChildViewById(rootView, id);
      if (roundImgLeft == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_match;
      TextView tvLeftMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftMatch == null) {
        break missingId;
      }

      id = R.id.playing_progress;
      ProgressBar playingProgress = ViewBindings.findChildViewById(rootView, id);
      if (playingProgress == null) {
        break missingId;
      }

      // The four anim views are checked first through fourth; if second and fourth are missing,
      // the error names second_anim_view.
      id = R.id.first_anim_view;
      View firstAnimView = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimView == null) {
        break missingId;
      }

      id = R.id.second_anim_view;
      View secondAnimView = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimView == null) {
        break missingId;
      }

      id = R.id.third_anim_view;
      View thirdAnimView = ViewBindings.findChildViewById(rootView, id);
      if (thirdAnimView == null) {
        break missingId;
      }

      id = R.id.fourth_anim_view;
      View fourthAnimView = ViewBindings.findChildViewById(rootView, id);
      if (fourthAnimView == null) {
        break missingId;
      }

      id = R.id.iv_avatar_left;
      ImageView ivAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarLeft == null) {
        break missingId;
      }

      id = R.id.iv_avatar_center;
      ImageView ivAvatarCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarCenter == null) {
        break missingId;
      }

      id = R.id.iv_avatar_right;
      ImageView ivAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarRight == null) {
        break missingId;
      }

      id = R.id.view_right_title;
      View viewRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewRightTitle == null) {
        break missingId;
      }

      id = R.id.round_img_right;
      RoundedImageView roundImgRight = ViewBindings.findChildViewById(rootView, id);
      if (roundImgRight == null) {
        break missingId;
      }

      id = R.id.tv_right_number;
      TextView tvRightNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRightNumber == null) {
        break missingId;
      }

      // The cover-flow list is found by id and cast by generic inference; a view of another class
      // under this id fails with ClassCastException at this assignment.
      id = R.id.rv_right_avatar;
      RecyclerCoverFlow rvRightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rvRightAvatar == null) {
        break missingId;
      }

      // Groups are found like ordinary children; a Group left out of the layout makes bind throw
      // even though it draws nothing itself.
      id = R.id.group_day_love;
      Group groupDayLove = ViewBindings.findChildViewById(rootView, id);
      if (groupDayLove == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
      if (rvGame == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_choosing_interests;
      TextView tvChoosingInterests = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosingInterests == null) {
        break missingId;
      }

      // Checked second to last, after tv_choosing_interests, so a missing recycler_view is
      // reported only if the earlier twenty-two views are present.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below requires all twenty-five checks to pass.
      id = R.id.group_interest;
      Group groupInterest = ViewBindings.findChildViewById(rootView, id);
      if (groupInterest == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child has been found, so a missing
      // child is reported before a wrong root type.
      return new LayoutHomeRecommendMediaBinding((ConstraintLayout) rootView, bannerView, rvLiveRoom, viewLeftTitle, roundImgLeft, tvLeftTitle, tvLeftMatch, playingProgress, firstAnimView, secondAnimView, thirdAnimView, fourthAnimView, ivAvatarLeft, ivAvatarCenter, ivAvatarRight, viewRightTitle, roundImgRight, tvRightNumber, rvRightAvatar, groupDayLove, rvGame, tvTitle, tvChange, tvChoosingInterests, recyclerView, groupInterest);
    }
    // Example: if rv_game is missing, the first twenty lookups pass and the twenty-first breaks
    // with id set to R.id.rv_game, so the message ends in id/rv_game.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
