/*
 * Binds the user info dialog layout, whose root is a FrameLayout, to thirty-one typed view
 * references plus that root. Both inflate overloads route the new view tree through bind. bind
 * looks up every required id under the root in a fixed sequence, then either builds the binding
 * with all references or throws, so a caller never gets a partly filled object. The fields are
 * final and set once in the private constructor, so each binding stays tied to the one tree it was
 * built from.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.dratavan.erban.home.widget.HeadWearView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.dialog_user_info: the root and one reference per view the screen's code uses.
 */
public final class DialogUserInfoBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot with the FrameLayout type that bind casts the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as HeadWearView, so the view with id avatar_view must be that class or a subclass; a
   * view of another class fails at the assignment in bind.
   */
  @NonNull
  public final HeadWearView avatarView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivCharmLevel;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivExperLevel;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivLiveTag;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivNoble;

  @NonNull
  public final ImageView ivNobleBg;

  @NonNull
  public final ImageView ivOfficial;

  @NonNull
  public final ImageView ivPrettyNo;

  @NonNull
  public final ImageView ivSkillTag;

  @NonNull
  public final FrameLayout layoutMenu;

  /**
   * FlexboxLayout comes from the flexbox library, so the element with this id must be that class
   * for bind to succeed.
   */
  @NonNull
  public final FlexboxLayout layoutMenuItems;

  @NonNull
  public final LinearLayout layoutMicActions;

  @NonNull
  public final FrameLayout layoutRelation;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View micActionsDivider;

  @NonNull
  public final RecyclerView rvOfficialTag;

  @NonNull
  public final RecyclerView rvRelation;

  @NonNull
  public final TextView tvDecoration;

  @NonNull
  public final TextView tvGenderAge;

  @NonNull
  public final TextView tvHomePage;

  @NonNull
  public final TextView tvMedalCount;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvNobleName;

  @NonNull
  public final TextView tvRelationMore;

  @NonNull
  public final TextView tvRelationTitle;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvUserId;

  /**
   * The parameter order must match the constructor call at the end of bind. Many parameters share
   * a type, so swapping two of them would still compile but would wire the wrong view to a field.
   */
  private DialogUserInfoBinding(@NonNull FrameLayout rootView,
      @NonNull HeadWearView avatarView,
      @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBadge,
      @NonNull ImageView ivCharmLevel,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivExperLevel,
      @NonNull ImageView ivFlag,
      @NonNull ImageView ivLiveTag,
      @NonNull ImageView ivMedal,
      @NonNull ImageView ivNoble,
      @NonNull ImageView ivNobleBg,
      @NonNull ImageView ivOfficial,
      @NonNull ImageView ivPrettyNo,
      @NonNull ImageView ivSkillTag,
      @NonNull FrameLayout layoutMenu,
      @NonNull FlexboxLayout layoutMenuItems,
      @NonNull LinearLayout layoutMicActions,
      @NonNull FrameLayout layoutRelation,
      @NonNull View micActionsDivider,
      @NonNull RecyclerView rvOfficialTag,
      @NonNull RecyclerView rvRelation,
      @NonNull TextView tvDecoration,
      @NonNull TextView tvGenderAge,
      @NonNull TextView tvHomePage,
      @NonNull TextView tvMedalCount,
      @NonNull TextView tvNick,
      @NonNull TextView tvNobleName,
      @NonNull TextView tvRelationMore,
      @NonNull TextView tvRelationTitle,
      @NonNull TextView tvReport,
      @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.ivCharmLevel = ivCharmLevel;
    this.ivClose = ivClose;
    this.ivExperLevel = ivExperLevel;
    this.ivFlag = ivFlag;
    this.ivLiveTag = ivLiveTag;
    this.ivMedal = ivMedal;
    this.ivNoble = ivNoble;
    this.ivNobleBg = ivNobleBg;
    this.ivOfficial = ivOfficial;
    this.ivPrettyNo = ivPrettyNo;
    this.ivSkillTag = ivSkillTag;
    this.layoutMenu = layoutMenu;
    this.layoutMenuItems = layoutMenuItems;
    this.layoutMicActions = layoutMicActions;
    this.layoutRelation = layoutRelation;
    this.micActionsDivider = micActionsDivider;
    this.rvOfficialTag = rvOfficialTag;
    this.rvRelation = rvRelation;
    this.tvDecoration = tvDecoration;
    this.tvGenderAge = tvGenderAge;
    this.tvHomePage = tvHomePage;
    this.tvMedalCount = tvMedalCount;
    this.tvNick = tvNick;
    this.tvNobleName = tvNobleName;
    this.tvRelationMore = tvRelationMore;
    this.tvRelationTitle = tvRelationTitle;
    this.tvReport = tvReport;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view bind received, cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the root's XML layout parameters are dropped and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build matching layout parameters, while false keeps it from
    // attaching; attaching happens below only on request.
    View root = inflater.inflate(R.layout.dialog_user_info, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, before any view
    // lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, every path ends in bind, so inflated views and views passed in directly
    // face the same presence checks.
    return bind(root);
  }

  @NonNull
  public static DialogUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still set to the id just searched, and
    // the code after the block reports it.
    missingId: {
      id = R.id.avatar_view;
      // findChildViewById is generic, so the cast to HeadWearView happens at this assignment. A
      // view with this id but another class throws ClassCastException instead of reaching the
      // missing-id report.
      HeadWearView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }
      id = R.id.iv_charm_level;
      ImageView ivCharmLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivCharmLevel == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.iv_exper_level;
      ImageView ivExperLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivExperLevel == null) {
        break missingId;
      }
      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }
      id = R.id.iv_live_tag;
      ImageView ivLiveTag = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveTag == null) {
        break missingId;
      }
      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }
      id = R.id.iv_noble;
      ImageView ivNoble = ViewBindings.findChildViewById(rootView, id);
      if (ivNoble == null) {
        break missingId;
      }
      id = R.id.iv_noble_bg;
      ImageView ivNobleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNobleBg == null) {
        break missingId;
      }
      id = R.id.iv_official;
      ImageView ivOfficial = ViewBindings.findChildViewById(rootView, id);
      if (ivOfficial == null) {
        break missingId;
      }
      id = R.id.iv_pretty_no;
      ImageView ivPrettyNo = ViewBindings.findChildViewById(rootView, id);
      if (ivPrettyNo == null) {
        break missingId;
      }
      id = R.id.iv_skill_tag;
      ImageView ivSkillTag = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillTag == null) {
        break missingId;
      }
      id = R.id.layout_menu;
      FrameLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }
      id = R.id.layout_menu_items;
      FlexboxLayout layoutMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuItems == null) {
        break missingId;
      }
      id = R.id.layout_mic_actions;
      LinearLayout layoutMicActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutMicActions == null) {
        break missingId;
      }
      id = R.id.layout_relation;
      FrameLayout layoutRelation = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelation == null) {
        break missingId;
      }
      id = R.id.mic_actions_divider;
      // No type beyond View is required, so this check fails only when no view carries the id.
      View micActionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (micActionsDivider == null) {
        break missingId;
      }
      id = R.id.rv_official_tag;
      RecyclerView rvOfficialTag = ViewBindings.findChildViewById(rootView, id);
      if (rvOfficialTag == null) {
        break missingId;
      }
      id = R.id.rv_relation;
      RecyclerView rvRelation = ViewBindings.findChildViewById(rootView, id);
      if (rvRelation == null) {
        break missingId;
      }
      id = R.id.tv_decoration;
      TextView tvDecoration = ViewBindings.findChildViewById(rootView, id);
      if (tvDecoration == null) {
        break missingId;
      }
      id = R.id.tv_gender_age;
      TextView tvGenderAge = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderAge == null) {
        break missingId;
      }
      id = R.id.tv_home_page;
      TextView tvHomePage = ViewBindings.findChildViewById(rootView, id);
      if (tvHomePage == null) {
        break missingId;
      }
      id = R.id.tv_medal_count;
      TextView tvMedalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalCount == null) {
        break missingId;
      }
      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }
      id = R.id.tv_noble_name;
      TextView tvNobleName = ViewBindings.findChildViewById(rootView, id);
      if (tvNobleName == null) {
        break missingId;
      }
      id = R.id.tv_relation_more;
      TextView tvRelationMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationMore == null) {
        break missingId;
      }
      id = R.id.tv_relation_title;
      TextView tvRelationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationTitle == null) {
        break missingId;
      }
      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }
      // Last of thirty-one checks. Lookups run in the listed order, so when several ids are
      // absent, the earliest one in this sequence is named.
      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }
      // Runs only after every lookup found its view; the root cast throws ClassCastException when
      // bind is given a view that is not a FrameLayout.
      return new DialogUserInfoBinding((FrameLayout) rootView, avatarView, ivAvatar, ivBadge, ivCharmLevel, ivClose, ivExperLevel, ivFlag, ivLiveTag, ivMedal, ivNoble, ivNobleBg, ivOfficial, ivPrettyNo, ivSkillTag, layoutMenu, layoutMenuItems, layoutMicActions, layoutRelation, micActionsDivider, rvOfficialTag, rvRelation, tvDecoration, tvGenderAge, tvHomePage, tvMedalCount, tvNick, tvNobleName, tvRelationMore, tvRelationTitle, tvReport, tvUserId);
    }
    // Converts the int id into its package-qualified resource name for the exception message, so
    // the missing view is identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
