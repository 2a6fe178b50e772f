/*
 * Holds typed references to the views of the fragment_mine layout, whose root is a
 * SmartRefreshLayout. inflate builds the tree and passes it to bind. bind looks up each child view
 * by resource ID in a fixed order and gives them to the private constructor. Two included layouts
 * are found as plain views and wrapped in their own binding classes, and the refresh layout field
 * is the root itself rather than a child. A failed lookup stops binding with a
 * NullPointerException that names the missing ID; otherwise every field is non-null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jude.rollviewpager.RollPagerView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.solnobex.android.asmr.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.home.widget.HeadWearView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Same object as refreshLayout, because bind passes the cast root to both constructor
   * parameters.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Every public view field is final and is filled once by the constructor with lookups that bind
   * has already null-checked.
   */
  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final FrameLayout flArrowRight;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBgHeader;

  @NonNull
  public final ImageView ivBgVip;

  @NonNull
  public final ImageView ivCopyId;

  @NonNull
  public final HeadWearView ivHeaderWear;

  @NonNull
  public final ImageView ivLevelCharm;

  @NonNull
  public final ImageView ivLevelExper;

  @NonNull
  public final ImageView ivNoble;

  @NonNull
  public final ImageView ivPromotionVip;

  /**
   * Holds a nested binding for an included layout, not a View; the included views are reached
   * through this object.
   */
  @NonNull
  public final LayoutMineAudioEntryBinding layoutAudioEntry;

  /**
   * Also a nested binding, built in bind from the container found under layout_mine_follow.
   */
  @NonNull
  public final LayoutMineFollowBinding layoutMineFollow;

  @NonNull
  public final RecyclerView recyclerViewNobleLevel;

  @NonNull
  public final RecyclerView recyclerViewOtherService;

  @NonNull
  public final RecyclerView recyclerViewStoreSilverCoins;

  /**
   * Refers to the root view, so calls on it affect the whole layout that getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvFirstChargeTips;

  @NonNull
  public final TextView tvLabelVip;

  @NonNull
  public final TextView tvLabelWallet;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final AppCompatTextView tvSign;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVipDay;

  @NonNull
  public final TextView tvWallet;

  @NonNull
  public final RollPagerView userRegressionBannerView;

  /**
   * The v* panels are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View vBgWallet;

  @NonNull
  public final View vHeaderPanel;

  @NonNull
  public final View vNobleLevelPanel;

  @NonNull
  public final View vOthersServicePanel;

  @NonNull
  public final View vStoreSilverCoinsPanel;

  @NonNull
  public final View viewSpace;

  /**
   * Private, so instances come only from bind; it stores each argument as given, including the
   * same root object twice.
   */
  private FragmentMineBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout avatarLayout, @NonNull FrameLayout flArrowRight,
      @NonNull ImageView ivArrowRight, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivBgHeader, @NonNull ImageView ivBgVip, @NonNull ImageView ivCopyId,
      @NonNull HeadWearView ivHeaderWear, @NonNull ImageView ivLevelCharm,
      @NonNull ImageView ivLevelExper, @NonNull ImageView ivNoble, @NonNull ImageView ivPromotionVip,
      @NonNull LayoutMineAudioEntryBinding layoutAudioEntry,
      @NonNull LayoutMineFollowBinding layoutMineFollow,
      @NonNull RecyclerView recyclerViewNobleLevel,
      @NonNull RecyclerView recyclerViewOtherService,
      @NonNull RecyclerView recyclerViewStoreSilverCoins,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView tvFirstChargeTips, @NonNull TextView tvLabelVip,
      @NonNull TextView tvLabelWallet, @NonNull TextView tvNick, @NonNull AppCompatTextView tvSign,
      @NonNull TextView tvUserId, @NonNull TextView tvVip, @NonNull TextView tvVipDay,
      @NonNull TextView tvWallet, @NonNull RollPagerView userRegressionBannerView,
      @NonNull View vBgWallet, @NonNull View vHeaderPanel, @NonNull View vNobleLevelPanel,
      @NonNull View vOthersServicePanel, @NonNull View vStoreSilverCoinsPanel,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.flArrowRight = flArrowRight;
    this.ivArrowRight = ivArrowRight;
    this.ivAvatar = ivAvatar;
    this.ivBgHeader = ivBgHeader;
    this.ivBgVip = ivBgVip;
    this.ivCopyId = ivCopyId;
    this.ivHeaderWear = ivHeaderWear;
    this.ivLevelCharm = ivLevelCharm;
    this.ivLevelExper = ivLevelExper;
    this.ivNoble = ivNoble;
    this.ivPromotionVip = ivPromotionVip;
    this.layoutAudioEntry = layoutAudioEntry;
    this.layoutMineFollow = layoutMineFollow;
    this.recyclerViewNobleLevel = recyclerViewNobleLevel;
    this.recyclerViewOtherService = recyclerViewOtherService;
    this.recyclerViewStoreSilverCoins = recyclerViewStoreSilverCoins;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.tvFirstChargeTips = tvFirstChargeTips;
    this.tvLabelVip = tvLabelVip;
    this.tvLabelWallet = tvLabelWallet;
    this.tvNick = tvNick;
    this.tvSign = tvSign;
    this.tvUserId = tvUserId;
    this.tvVip = tvVip;
    this.tvVipDay = tvVipDay;
    this.tvWallet = tvWallet;
    this.userRegressionBannerView = userRegressionBannerView;
    this.vBgWallet = vBgWallet;
    this.vHeaderPanel = vHeaderPanel;
    this.vNobleLevelPanel = vNobleLevelPanel;
    this.vOthersServicePanel = vOthersServicePanel;
    this.vStoreSilverCoinsPanel = vStoreSilverCoinsPanel;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attach set to false, so the layout root is what gets bound, and parent,
   * when given, supplies its layout params. If attachToParent is true, parent must be non-null,
   * since addView is called on it.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Attaches before binding, so the binding's root is already in parent's hierarchy when the
    // binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block and the shared id variable send every failure through one exit. Each step
   * stores its ID in id before searching, and break jumps past the return to the code below.
   * Example: if every view through iv_noble is found but iv_promotion_vip is not, id equals
   * R.id.iv_promotion_vip and the message names it. The order of the steps therefore decides which
   * ID is reported when several are absent.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Binds each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar_layout;
      // findChildViewById returns the type inferred from the assignment, so the found view is cast
      // to ConstraintLayout here; a view of another class under this ID throws ClassCastException
      // instead of breaking out.
      ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.fl_arrow_right;
      FrameLayout flArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (flArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg_header;
      ImageView ivBgHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivBgHeader == null) {
        break missingId;
      }

      id = R.id.iv_bg_vip;
      ImageView ivBgVip = ViewBindings.findChildViewById(rootView, id);
      if (ivBgVip == null) {
        break missingId;
      }

      id = R.id.iv_copy_id;
      ImageView ivCopyId = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyId == null) {
        break missingId;
      }

      id = R.id.iv_header_wear;
      HeadWearView ivHeaderWear = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderWear == null) {
        break missingId;
      }

      id = R.id.iv_level_charm;
      ImageView ivLevelCharm = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelCharm == null) {
        break missingId;
      }

      id = R.id.iv_level_exper;
      ImageView ivLevelExper = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelExper == null) {
        break missingId;
      }

      id = R.id.iv_noble;
      ImageView ivNoble = ViewBindings.findChildViewById(rootView, id);
      if (ivNoble == null) {
        break missingId;
      }

      id = R.id.iv_promotion_vip;
      ImageView ivPromotionVip = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionVip == null) {
        break missingId;
      }

      // The included layout's container is found by its include ID and null-checked like any other
      // view before it is wrapped.
      id = R.id.layout_audio_entry;
      View layoutAudioEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioEntry == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before the remaining lookups, so anything
      // the nested bind call raises occurs before later IDs are searched.
      LayoutMineAudioEntryBinding binding_layoutAudioEntry = LayoutMineAudioEntryBinding.bind(layoutAudioEntry);

      id = R.id.layout_mine_follow;
      View layoutMineFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutMineFollow == null) {
        break missingId;
      }
      // Same pattern as the audio entry: find the container, null-check it, then wrap it in
      // LayoutMineFollowBinding.
      LayoutMineFollowBinding binding_layoutMineFollow = LayoutMineFollowBinding.bind(layoutMineFollow);

      id = R.id.recycler_view_noble_level;
      RecyclerView recyclerViewNobleLevel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNobleLevel == null) {
        break missingId;
      }

      id = R.id.recycler_view_other_service;
      RecyclerView recyclerViewOtherService = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOtherService == null) {
        break missingId;
      }

      id = R.id.recycler_view_store_silver_coins;
      RecyclerView recyclerViewStoreSilverCoins = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStoreSilverCoins == null) {
        break missingId;
      }

      // The refresh layout is the root view, so it is taken by cast instead of a lookup. The cast
      // is unguarded and sits mid-sequence, so a root of another type throws ClassCastException
      // before scroll_view and the later views are searched.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_first_charge_tips;
      AppCompatTextView tvFirstChargeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstChargeTips == null) {
        break missingId;
      }

      id = R.id.tv_label_vip;
      TextView tvLabelVip = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelVip == null) {
        break missingId;
      }

      id = R.id.tv_label_wallet;
      TextView tvLabelWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelWallet == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      AppCompatTextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_day;
      TextView tvVipDay = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDay == null) {
        break missingId;
      }

      id = R.id.tv_wallet;
      TextView tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }

      id = R.id.user_regression_banner_view;
      RollPagerView userRegressionBannerView = ViewBindings.findChildViewById(rootView, id);
      if (userRegressionBannerView == null) {
        break missingId;
      }

      id = R.id.v_bg_wallet;
      View vBgWallet = ViewBindings.findChildViewById(rootView, id);
      if (vBgWallet == null) {
        break missingId;
      }

      id = R.id.v_header_panel;
      View vHeaderPanel = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderPanel == null) {
        break missingId;
      }

      id = R.id.v_noble_level_panel;
      View vNobleLevelPanel = ViewBindings.findChildViewById(rootView, id);
      if (vNobleLevelPanel == null) {
        break missingId;
      }

      id = R.id.v_others_service_panel;
      View vOthersServicePanel = ViewBindings.findChildViewById(rootView, id);
      if (vOthersServicePanel == null) {
        break missingId;
      }

      id = R.id.v_store_silver_coins_panel;
      View vStoreSilverCoinsPanel = ViewBindings.findChildViewById(rootView, id);
      if (vStoreSilverCoinsPanel == null) {
        break missingId;
      }

      // Last required view; passing this check means every lookup succeeded and the block ends
      // with the constructor call.
      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root is cast again here for the rootView parameter, so rootView and refreshLayout end
      // up as one object.
      return new FragmentMineBinding((SmartRefreshLayout) rootView, avatarLayout, flArrowRight,
          ivArrowRight, ivAvatar, ivBgHeader, ivBgVip, ivCopyId, ivHeaderWear, ivLevelCharm,
          ivLevelExper, ivNoble, ivPromotionVip, binding_layoutAudioEntry, binding_layoutMineFollow,
          recyclerViewNobleLevel, recyclerViewOtherService, recyclerViewStoreSilverCoins,
          refreshLayout, scrollView, tvFirstChargeTips, tvLabelVip, tvLabelWallet, tvNick, tvSign,
          tvUserId, tvVip, tvVipDay, tvWallet, userRegressionBannerView, vBgWallet, vHeaderPanel,
          vNobleLevelPanel, vOthersServicePanel, vStoreSilverCoinsPanel, viewSpace);
    }
    // Reached only through a break; getResourceName turns the failed ID into its
    // package:type/entry name, or throws Resources.NotFoundException if the ID has none.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries no cause, so the message text is the only record of which view was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
