/*
 * Inflates the fragment_user_center layout and turns every view it needs into a typed, final
 * field, so callers can reach views without repeated findViewById calls. Control runs from either
 * inflate overload into LayoutInflater, then into bind. bind looks up each id below the root in a
 * fixed order and stops at the first one it cannot find. Only when every lookup succeeds does bind
 * call the private constructor, which stores the root and all views. A missing view instead ends
 * in a NullPointerException naming the resource. An instance holds nothing beyond these references
 * and is never changed after construction.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Placeholder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.widget.ShadowFrameLayout;
import com.tencent.qgame.animplayer.AnimView;
import com.dratavan.erban.audio.widget.VoiceBar;
import com.dratavan.erban.home.widget.HeadWearView;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;
import com.youth.banner.Banner;

/**
 * Instances can be built only through bind, called directly or through inflate, because the
 * constructor is private; bind has already checked each view, so every public field is non-null
 * for the object's lifetime.
 */
public final class FragmentUserCenterBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; bind casts the view it was
   * given to ConstraintLayout, so a layout whose root has another type fails with
   * ClassCastException after all lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.abl_user_info; field names do not always mirror their ids, so when an id
   * changes in the layout, the matching lookup in bind must be edited, not just the field.
   */
  @NonNull
  public final AppBarLayout appBarUserInfo;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clRoomStatus;

  /**
   * Typed as CoordinatorLayout, unlike the other cl-prefixed fields, which are ConstraintLayout; a
   * view of another class under R.id.cl_user_info makes bind throw ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout clUserInfo;

  @NonNull
  public final ConstraintLayout clUserInfoHeaderLayout;

  @NonNull
  public final ConstraintLayout constrainLayout;

  @NonNull
  public final FrameLayout flFollow;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility or elevation is applied
   * to the views it references in the layout, so one call changes several views at once.
   */
  @NonNull
  public final Group groupUserCenterRelation;

  @NonNull
  public final AnimView homeFlutterAnimView;

  /**
   * Declared as plain View, so only View methods are available without a cast; the same holds for
   * roomStatusHolder, tabLine and viewClick.
   */
  @NonNull
  public final View imgMask;

  @NonNull
  public final ImageView imgNoble;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivCharmLevel;

  @NonNull
  public final ImageView ivExperLevel;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final AppCompatImageView ivGoToRoom;

  @NonNull
  public final HeadWearView ivHeadWear;

  @NonNull
  public final AppCompatImageView ivLeft1;

  @NonNull
  public final ImageView ivNational;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final ImageView ivOfficial;

  @NonNull
  public final AppCompatImageView ivRelationAvatar;

  @NonNull
  public final AppCompatImageView ivRelationHeadWear;

  @NonNull
  public final AppCompatImageView ivRelationType;

  @NonNull
  public final ImageView ivRight1;

  @NonNull
  public final ImageView ivTitleBg;

  @NonNull
  public final AppCompatImageView ivUserCarImg;

  @NonNull
  public final ImageView ivUserDisable;

  /**
   * A ConstraintLayout Placeholder, which shows nothing until it is given a content id, then takes
   * that view's place in the constraints.
   */
  @NonNull
  public final Placeholder placeHolder;

  @NonNull
  public final RecyclerView recyclerViewTag;

  @NonNull
  public final SVGAImageView roomStatusAnimationView;

  @NonNull
  public final View roomStatusHolder;

  /**
   * From androidx.legacy rather than the platform Space; like spaceLabel, it takes up layout room
   * but draws nothing.
   */
  @NonNull
  public final Space spaceAvatar;

  @NonNull
  public final Space spaceLabel;

  @NonNull
  public final SVGAImageView svgaCarPlay;

  @NonNull
  public final CustomSlidingTabLayout tabLayout;

  @NonNull
  public final View tabLine;

  /**
   * The AppCompat Toolbar class, not android.widget.Toolbar; the layout must declare a compatible
   * class under tb_user_center, or bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar tbUserCenter;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFansCountText;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final AppCompatTextView tvGoToRoom;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final AppCompatTextView tvNotice;

  @NonNull
  public final AppCompatTextView tvPrettyDisplay;

  @NonNull
  public final TextView tvRecordVoice;

  @NonNull
  public final AppCompatTextView tvRelationValue;

  @NonNull
  public final AppCompatTextView tvRoomStatus;

  @NonNull
  public final TextView tvSayHi;

  @NonNull
  public final TextView tvUserDisable;

  @NonNull
  public final ShadowFrameLayout vChat;

  @NonNull
  public final View viewClick;

  @NonNull
  public final VoiceBar voiceBar;

  /**
   * The androidx.viewpager ViewPager, which is driven by a PagerAdapter rather than by the
   * RecyclerView adapter that ViewPager2 uses.
   */
  @NonNull
  public final ViewPager vpUserInfo;

  private FragmentUserCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarUserInfo, @NonNull Banner banner,
      @NonNull ConstraintLayout clRoomStatus, @NonNull CoordinatorLayout clUserInfo,
      @NonNull ConstraintLayout clUserInfoHeaderLayout, @NonNull ConstraintLayout constrainLayout,
      @NonNull FrameLayout flFollow, @NonNull Group groupUserCenterRelation,
      @NonNull AnimView homeFlutterAnimView, @NonNull View imgMask, @NonNull ImageView imgNoble,
      @NonNull ImageView imgPreview, @NonNull RoundedImageView ivAvatar,
      @NonNull ImageView ivCharmLevel, @NonNull ImageView ivExperLevel,
      @NonNull AppCompatImageView ivGender, @NonNull AppCompatImageView ivGoToRoom,
      @NonNull HeadWearView ivHeadWear, @NonNull AppCompatImageView ivLeft1,
      @NonNull ImageView ivNational, @NonNull ImageView ivNew, @NonNull ImageView ivOfficial,
      @NonNull AppCompatImageView ivRelationAvatar, @NonNull AppCompatImageView ivRelationHeadWear,
      @NonNull AppCompatImageView ivRelationType, @NonNull ImageView ivRight1,
      @NonNull ImageView ivTitleBg, @NonNull AppCompatImageView ivUserCarImg,
      @NonNull ImageView ivUserDisable, @NonNull Placeholder placeHolder,
      @NonNull RecyclerView recyclerViewTag, @NonNull SVGAImageView roomStatusAnimationView,
      @NonNull View roomStatusHolder, @NonNull Space spaceAvatar, @NonNull Space spaceLabel,
      @NonNull SVGAImageView svgaCarPlay, @NonNull CustomSlidingTabLayout tabLayout,
      @NonNull View tabLine, @NonNull Toolbar tbUserCenter, @NonNull TextView tvCenterTitle,
      @NonNull TextView tvFansCount, @NonNull TextView tvFansCountText, @NonNull TextView tvFollow,
      @NonNull AppCompatTextView tvGoToRoom, @NonNull TextView tvNick,
      @NonNull AppCompatTextView tvNotice, @NonNull AppCompatTextView tvPrettyDisplay,
      @NonNull TextView tvRecordVoice, @NonNull AppCompatTextView tvRelationValue,
      @NonNull AppCompatTextView tvRoomStatus, @NonNull TextView tvSayHi,
      @NonNull TextView tvUserDisable, @NonNull ShadowFrameLayout vChat, @NonNull View viewClick,
      @NonNull VoiceBar voiceBar, @NonNull ViewPager vpUserInfo) {
    // Plain reference assignments; the binding never queries the hierarchy again, so views removed
    // or replaced later are not reflected in these fields.
    this.rootView = rootView;
    this.appBarUserInfo = appBarUserInfo;
    this.banner = banner;
    this.clRoomStatus = clRoomStatus;
    this.clUserInfo = clUserInfo;
    this.clUserInfoHeaderLayout = clUserInfoHeaderLayout;
    this.constrainLayout = constrainLayout;
    this.flFollow = flFollow;
    this.groupUserCenterRelation = groupUserCenterRelation;
    this.homeFlutterAnimView = homeFlutterAnimView;
    this.imgMask = imgMask;
    this.imgNoble = imgNoble;
    this.imgPreview = imgPreview;
    this.ivAvatar = ivAvatar;
    this.ivCharmLevel = ivCharmLevel;
    this.ivExperLevel = ivExperLevel;
    this.ivGender = ivGender;
    this.ivGoToRoom = ivGoToRoom;
    this.ivHeadWear = ivHeadWear;
    this.ivLeft1 = ivLeft1;
    this.ivNational = ivNational;
    this.ivNew = ivNew;
    this.ivOfficial = ivOfficial;
    this.ivRelationAvatar = ivRelationAvatar;
    this.ivRelationHeadWear = ivRelationHeadWear;
    this.ivRelationType = ivRelationType;
    this.ivRight1 = ivRight1;
    this.ivTitleBg = ivTitleBg;
    this.ivUserCarImg = ivUserCarImg;
    this.ivUserDisable = ivUserDisable;
    this.placeHolder = placeHolder;
    this.recyclerViewTag = recyclerViewTag;
    this.roomStatusAnimationView = roomStatusAnimationView;
    this.roomStatusHolder = roomStatusHolder;
    this.spaceAvatar = spaceAvatar;
    this.spaceLabel = spaceLabel;
    this.svgaCarPlay = svgaCarPlay;
    this.tabLayout = tabLayout;
    this.tabLine = tabLine;
    this.tbUserCenter = tbUserCenter;
    this.tvCenterTitle = tvCenterTitle;
    this.tvFansCount = tvFansCount;
    this.tvFansCountText = tvFansCountText;
    this.tvFollow = tvFollow;
    this.tvGoToRoom = tvGoToRoom;
    this.tvNick = tvNick;
    this.tvNotice = tvNotice;
    this.tvPrettyDisplay = tvPrettyDisplay;
    this.tvRecordVoice = tvRecordVoice;
    this.tvRelationValue = tvRelationValue;
    this.tvRoomStatus = tvRoomStatus;
    this.tvSayHi = tvSayHi;
    this.tvUserDisable = tvUserDisable;
    this.vChat = vChat;
    this.viewClick = viewClick;
    this.voiceBar = voiceBar;
    this.vpUserInfo = vpUserInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, typed as ConstraintLayout, a narrower return
    // type than the ViewBinding contract requires.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent, LayoutInflater ignores the
   * layout_* attributes on the root element, so the three-argument form suits callers that know
   * the parent.
   */
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is then called; a
   * null parent is accepted only when attachToParent is false.
   */
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root itself, where true would return
    // the parent, while a non-null parent still supplies the root's layout params; bind needs the
    // root, so attachment is done by hand below.
    View root = inflater.inflate(R.layout.fragment_user_center, parent, false);
    // Adding the root after inflation makes it the parent's last child, the same tree that
    // inflating with attachToRoot true would produce.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so freshly inflated views are validated the same way as a
    // view hierarchy passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static FragmentUserCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block replaces a chain of early returns. Any failed lookup breaks out to the
    // throw after the block, with id still holding the id that failed; full success returns from
    // inside the block.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so when several views are absent
      // only the earliest is reported; with both banner and tv_nick missing, for example, the
      // message names banner alone.
      id = R.id.abl_user_info;
      // findChildViewById is generic, so each assignment casts the result; a view found under the
      // id but of an unrelated class throws ClassCastException here instead of coming back as
      // null.
      AppBarLayout appBarUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (appBarUserInfo == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cl_room_status;
      ConstraintLayout clRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (clRoomStatus == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      CoordinatorLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.cl_user_info_header_layout;
      ConstraintLayout clUserInfoHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfoHeaderLayout == null) {
        break missingId;
      }

      // This id keeps the camelCase name constrainLayout, while most ids here are snake_case; the
      // lookup must use exactly the spelling declared in the layout.
      id = R.id.constrainLayout;
      ConstraintLayout constrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (constrainLayout == null) {
        break missingId;
      }

      id = R.id.fl_follow;
      FrameLayout flFollow = ViewBindings.findChildViewById(rootView, id);
      if (flFollow == null) {
        break missingId;
      }

      id = R.id.group_user_center_relation;
      Group groupUserCenterRelation = ViewBindings.findChildViewById(rootView, id);
      if (groupUserCenterRelation == null) {
        break missingId;
      }

      id = R.id.home_flutter_anim_view;
      AnimView homeFlutterAnimView = ViewBindings.findChildViewById(rootView, id);
      if (homeFlutterAnimView == null) {
        break missingId;
      }

      id = R.id.img_mask;
      View imgMask = ViewBindings.findChildViewById(rootView, id);
      if (imgMask == null) {
        break missingId;
      }

      id = R.id.img_noble;
      ImageView imgNoble = ViewBindings.findChildViewById(rootView, id);
      if (imgNoble == null) {
        break missingId;
      }

      id = R.id.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_charm_level;
      ImageView ivCharmLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivCharmLevel == null) {
        break missingId;
      }

      id = R.id.iv_exper_level;
      ImageView ivExperLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivExperLevel == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      AppCompatImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_go_to_room;
      AppCompatImageView ivGoToRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToRoom == null) {
        break missingId;
      }

      id = R.id.iv_head_wear;
      HeadWearView ivHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadWear == null) {
        break missingId;
      }

      id = R.id.iv_left_1;
      AppCompatImageView ivLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft1 == null) {
        break missingId;
      }

      id = R.id.iv_national;
      ImageView ivNational = ViewBindings.findChildViewById(rootView, id);
      if (ivNational == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_official;
      ImageView ivOfficial = ViewBindings.findChildViewById(rootView, id);
      if (ivOfficial == null) {
        break missingId;
      }

      id = R.id.iv_relation_avatar;
      AppCompatImageView ivRelationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRelationAvatar == null) {
        break missingId;
      }

      id = R.id.iv_relation_head_wear;
      AppCompatImageView ivRelationHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (ivRelationHeadWear == null) {
        break missingId;
      }

      id = R.id.iv_relation_type;
      AppCompatImageView ivRelationType = ViewBindings.findChildViewById(rootView, id);
      if (ivRelationType == null) {
        break missingId;
      }

      id = R.id.iv_right_1;
      ImageView ivRight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight1 == null) {
        break missingId;
      }

      // Another camelCase id, and here the field name matches the id exactly, whereas most fields
      // are camelCase forms of snake_case ids.
      id = R.id.ivTitleBg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.iv_user_car_img;
      AppCompatImageView ivUserCarImg = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCarImg == null) {
        break missingId;
      }

      id = R.id.iv_user_disable;
      ImageView ivUserDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivUserDisable == null) {
        break missingId;
      }

      // Looked up like any other view; what the Placeholder displays is decided later, by setting
      // its content id.
      id = R.id.place_holder;
      Placeholder placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.recycler_view_tag;
      RecyclerView recyclerViewTag = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTag == null) {
        break missingId;
      }

      id = R.id.room_status_animation_view;
      SVGAImageView roomStatusAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (roomStatusAnimationView == null) {
        break missingId;
      }

      id = R.id.room_status_holder;
      View roomStatusHolder = ViewBindings.findChildViewById(rootView, id);
      if (roomStatusHolder == null) {
        break missingId;
      }

      id = R.id.space_avatar;
      Space spaceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvatar == null) {
        break missingId;
      }

      id = R.id.space_label;
      Space spaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (spaceLabel == null) {
        break missingId;
      }

      id = R.id.svga_car_play;
      SVGAImageView svgaCarPlay = ViewBindings.findChildViewById(rootView, id);
      if (svgaCarPlay == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomSlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_line;
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tb_user_center;
      Toolbar tbUserCenter = ViewBindings.findChildViewById(rootView, id);
      if (tbUserCenter == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_fans_count_text;
      TextView tvFansCountText = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCountText == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_go_to_room;
      AppCompatTextView tvGoToRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToRoom == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      AppCompatTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_pretty_display;
      AppCompatTextView tvPrettyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvPrettyDisplay == null) {
        break missingId;
      }

      id = R.id.tv_record_voice;
      TextView tvRecordVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordVoice == null) {
        break missingId;
      }

      id = R.id.tv_relation_value;
      AppCompatTextView tvRelationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationValue == null) {
        break missingId;
      }

      id = R.id.tv_room_status;
      AppCompatTextView tvRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomStatus == null) {
        break missingId;
      }

      id = R.id.tv_say_hi;
      TextView tvSayHi = ViewBindings.findChildViewById(rootView, id);
      if (tvSayHi == null) {
        break missingId;
      }

      id = R.id.tv_user_disable;
      TextView tvUserDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDisable == null) {
        break missingId;
      }

      // vChat is the project's ShadowFrameLayout, so the layout must declare that class or a
      // subclass under v_chat for the assignment to succeed.
      id = R.id.v_chat;
      ShadowFrameLayout vChat = ViewBindings.findChildViewById(rootView, id);
      if (vChat == null) {
        break missingId;
      }

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      id = R.id.voice_bar;
      VoiceBar voiceBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceBar == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id resolved to a non-null view of an
      // assignable type.
      id = R.id.vp_user_info;
      ViewPager vpUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (vpUserInfo == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message; the arguments follow the
      // constructor's parameter order.
      return new FragmentUserCenterBinding((ConstraintLayout) rootView, appBarUserInfo, banner,
          clRoomStatus, clUserInfo, clUserInfoHeaderLayout, constrainLayout, flFollow,
          groupUserCenterRelation, homeFlutterAnimView, imgMask, imgNoble, imgPreview, ivAvatar,
          ivCharmLevel, ivExperLevel, ivGender, ivGoToRoom, ivHeadWear, ivLeft1, ivNational, ivNew,
          ivOfficial, ivRelationAvatar, ivRelationHeadWear, ivRelationType, ivRight1, ivTitleBg,
          ivUserCarImg, ivUserDisable, placeHolder, recyclerViewTag, roomStatusAnimationView,
          roomStatusHolder, spaceAvatar, spaceLabel, svgaCarPlay, tabLayout, tabLine, tbUserCenter,
          tvCenterTitle, tvFansCount, tvFansCountText, tvFollow, tvGoToRoom, tvNick, tvNotice,
          tvPrettyDisplay, tvRecordVoice, tvRelationValue, tvRoomStatus, tvSayHi, tvUserDisable,
          vChat, viewClick, voiceBar, vpUserInfo);
    }
    // Reached only through a break, so id is always the first id that failed; getResourceName
    // gives the full package:type/entry form, so a missing banner yields a name ending in
    // ":id/banner".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull return type true for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
