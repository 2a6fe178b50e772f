/*
 * Defines the abstract binding for the R.layout.fragment_room_blind_data_mode layout. It has one
 * public final field for each view the layout exposes, and the protected constructor sets each
 * field exactly once. The inflate factories inflate that layout through
 * ViewDataBinding.inflateInternal, and the subclass supplies the view lookup and the rebind logic.
 * Callers reach the views through these fields instead of calling findViewById. The nested
 * blind-date binding and the two stub proxies are not plain views, so they need extra care before
 * use.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;
import com.bralavan.melrevik.red_bag.view.RoomRedBagTipsView;
import com.dratavan.erban.avroom.widget.BlindDateView;
import com.dratavan.erban.avroom.widget.BottomView;
import com.dratavan.erban.avroom.widget.CouplingView;
import com.dratavan.erban.avroom.widget.MessageView;
import com.dratavan.erban.avroom.widget.SampleVapQueueAnimView;
import com.dratavan.erban.avroom.widget.SingleMicroView;
import com.dratavan.erban.decoration.widgets.EnterEffectView;
import com.dratavan.erban.room.pk.widget.PkBoxView;
import com.dratavan.erban.room.widget.MedalView;
import com.dratavan.erban.room.widget.RoomBoxNotifyView;
import com.dratavan.erban.room.widget.RoomCoupleEnterAnimationView;
import com.dratavan.erban.room.widget.RoomEnterAnimationView;
import com.dratavan.erban.room.widget.RoomEventWebView;
import com.dratavan.erban.room.widget.RoomLevelUpView;
import com.dratavan.erban.room.widget.RoomNobleTextLayout;
import com.dratavan.erban.room.widget.RoomOnlineNumTextView;
import com.dratavan.erban.room.widget.RoomOwnerView;
import com.dratavan.erban.room.widget.RoomRankView;
import com.dratavan.erban.room.widget.RoomRelationLevelUpView;
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView;
import com.dratavan.erban.ui.gift.widget.NobleBarrageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public abstract class FragmentRoomBlindDataModeBinding extends ViewDataBinding {
  /**
   * Holds the view with id R.id.back, which sits in slot 3 of the subclass's bindings array; the
   * field name and the layout id differ, so search by id when editing the XML.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Holds the barrier with the bare id R.id.barrier (slot 23), not an id that contains "content".
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final Barrier joinFansMedalBottomBarrier;

  @NonNull
  public final Barrier joinFansMedalTopBarrier;

  @NonNull
  public final Barrier micBarrier;

  @NonNull
  public final Barrier pkBoxTopBarrier;

  @NonNull
  public final Barrier redBagTipsTopBarrier;

  @NonNull
  public final Barrier activityBannerTopBarrier;

  /**
   * Holds a nested binding object, not a view. The subclass builds it by calling
   * LayoutBlindDateMvpBinding.bind on the view found at slot 1, so its views are reached through
   * this object's own fields.
   */
  @NonNull
  public final LayoutBlindDateMvpBinding blindDateMvpLayout;

  @NonNull
  public final BlindDateView blindDateView;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final RoomBoxNotifyView boxNotifyView;

  /**
   * Holds the layout's root view itself (slot 0 of the bindings array), so it is the same object
   * that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RoomCoupleEnterAnimationView coupleEnterRoomView;

  @NonNull
  public final CouplingView couplingView;

  @NonNull
  public final FrameLayout boxNotifyContainer;

  @NonNull
  public final FrameLayout medalContainer;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so hiding this
   * group hides all of them at once without touching each field.
   */
  @NonNull
  public final Group blindDateGroup;

  /**
   * Set from R.id.img_host (slot 16); vipMicroView below comes from R.id.img_vip (slot 17), and
   * both share the SingleMicroView type.
   */
  @NonNull
  public final SingleMicroView hostMicroView;

  @NonNull
  public final ImageView joinImage;

  @NonNull
  public final ImageView middleImage;

  @NonNull
  public final SingleMicroView vipMicroView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final TextView inputSendText;

  @NonNull
  public final SVGAImageView coupleMicroEffectView;

  @NonNull
  public final ImageView medalIcon;

  /**
   * Bound from R.id.iv_room_bg (slot 2); the "iv" id prefix does not match the SVGAImageView type
   * declared here.
   */
  @NonNull
  public final SVGAImageView roomBackgroundSvga;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final MessageView messageView;

  @NonNull
  public final NobleBarrageView nobleAnimationView;

  @NonNull
  public final EnterEffectView nobleEnterRoomView;

  @NonNull
  public final AllServiceNotifyView noticeView;

  @NonNull
  public final PkBoxView pkBoxView;

  @NonNull
  public final AppCompatImageView announcementView;

  @NonNull
  public final SVGAImageView roomCarSvga;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RoomEventWebView roomEventWebView;

  @NonNull
  public final RoomLevelUpView roomLevelUpView;

  @NonNull
  public final RoomNobleTextLayout roomNobleTextLayout;

  /**
   * Bound from R.id.room_online_num_view (slot 12).
   */
  @NonNull
  public final RoomOnlineNumTextView onlineNumView;

  @NonNull
  public final RoomOwnerView roomOwnerView;

  /**
   * Bound from R.id.room_process_svga (slot 55).
   */
  @NonNull
  public final SVGAImageView processSvga;

  @NonNull
  public final RoomRankView roomRankView;

  @NonNull
  public final RoomRedBagTipsView redBagTipsView;

  @NonNull
  public final RoomRelationLevelUpView relationLevelUpView;

  @NonNull
  public final AppCompatImageView shareButton;

  /**
   * Bound from R.id.rpv_activity (slot 33), and activityIndicator below from
   * R.id.rpv_activity_indicator (slot 34).
   */
  @NonNull
  public final Banner activityBanner;

  @NonNull
  public final CircleIndicator activityIndicator;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView courseText;

  @NonNull
  public final TextView dailyTaskText;

  @NonNull
  public final TextView joinFansText;

  @NonNull
  public final TextView joinNumberText;

  @NonNull
  public final TextView newMsgAitTipText;

  @NonNull
  public final TextView newMsgTipText;

  @NonNull
  public final TextView receivedGiftMsgText;

  /**
   * Bound from R.id.tv_simple_room_announcement (slot 10) despite the "tv" id prefix, and typed
   * here as an ImageView.
   */
  @NonNull
  public final ImageView simpleAnnouncementIcon;

  @NonNull
  public final MedalView medalView;

  @NonNull
  public final SampleVapQueueAnimView luckyGiftVapView;

  @NonNull
  public final RoomEnterAnimationView vipEnterRoomView;

  /**
   * Wraps the ViewStub with id R.id.vs_gift_view. The stub's content does not exist until the stub
   * is inflated, and getBinding() returns null before then, so check it before use.
   */
  @NonNull
  public final ViewStubProxy giftViewStub;

  /**
   * Wraps the ViewStub with id R.id.vs_music_player, which has the same inflate-before-use rule as
   * giftViewStub.
   */
  @NonNull
  public final ViewStubProxy musicPlayerViewStub;

  /**
   * Takes one argument per field, in field order, and the subclass passes matching casts in that
   * same order. Adding a view means adding a field, a parameter and an assignment here, plus a
   * cast at the matching position in the subclass call; if two arguments of the same type are
   * swapped, the code still compiles but binds the wrong views.
   */
  protected FragmentRoomBlindDataModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, Barrier contentBarrier,
      Barrier joinFansMedalBottomBarrier, Barrier joinFansMedalTopBarrier, Barrier micBarrier,
      Barrier pkBoxTopBarrier, Barrier redBagTipsTopBarrier, Barrier activityBannerTopBarrier,
      LayoutBlindDateMvpBinding blindDateMvpLayout, BlindDateView blindDateView,
      BottomView bottomView, RoomBoxNotifyView boxNotifyView, ConstraintLayout rootLayout,
      RoomCoupleEnterAnimationView coupleEnterRoomView, CouplingView couplingView,
      FrameLayout boxNotifyContainer, FrameLayout medalContainer, Group blindDateGroup,
      SingleMicroView hostMicroView, ImageView joinImage, ImageView middleImage,
      SingleMicroView vipMicroView, EditText inputEdit, RelativeLayout inputLayout,
      TextView inputSendText, SVGAImageView coupleMicroEffectView, ImageView medalIcon,
      SVGAImageView roomBackgroundSvga, LinearLayout inputContainer, MessageView messageView,
      NobleBarrageView nobleAnimationView, EnterEffectView nobleEnterRoomView,
      AllServiceNotifyView noticeView, PkBoxView pkBoxView, AppCompatImageView announcementView,
      SVGAImageView roomCarSvga, AppCompatImageView closeButton, RoomEventWebView roomEventWebView,
      RoomLevelUpView roomLevelUpView, RoomNobleTextLayout roomNobleTextLayout,
      RoomOnlineNumTextView onlineNumView, RoomOwnerView roomOwnerView,
      SVGAImageView processSvga, RoomRankView roomRankView, RoomRedBagTipsView redBagTipsView,
      RoomRelationLevelUpView relationLevelUpView, AppCompatImageView shareButton,
      Banner activityBanner, CircleIndicator activityIndicator, TextView actionText,
      TextView courseText, TextView dailyTaskText, TextView joinFansText, TextView joinNumberText,
      TextView newMsgAitTipText, TextView newMsgTipText, TextView receivedGiftMsgText,
      ImageView simpleAnnouncementIcon, MedalView medalView,
      SampleVapQueueAnimView luckyGiftVapView, RoomEnterAnimationView vipEnterRoomView,
      ViewStubProxy giftViewStub, ViewStubProxy musicPlayerViewStub) {
    // Passes the local field count to ViewDataBinding, which uses it to size its observable-field
    // tracking; the subclass passes 0 because the layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.contentBarrier = contentBarrier;
    this.joinFansMedalBottomBarrier = joinFansMedalBottomBarrier;
    this.joinFansMedalTopBarrier = joinFansMedalTopBarrier;
    this.micBarrier = micBarrier;
    this.pkBoxTopBarrier = pkBoxTopBarrier;
    this.redBagTipsTopBarrier = redBagTipsTopBarrier;
    this.activityBannerTopBarrier = activityBannerTopBarrier;
    this.blindDateMvpLayout = blindDateMvpLayout;
    this.blindDateView = blindDateView;
    this.bottomView = bottomView;
    this.boxNotifyView = boxNotifyView;
    this.rootLayout = rootLayout;
    this.coupleEnterRoomView = coupleEnterRoomView;
    this.couplingView = couplingView;
    this.boxNotifyContainer = boxNotifyContainer;
    this.medalContainer = medalContainer;
    this.blindDateGroup = blindDateGroup;
    this.hostMicroView = hostMicroView;
    this.joinImage = joinImage;
    this.middleImage = middleImage;
    this.vipMicroView = vipMicroView;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.inputSendText = inputSendText;
    this.coupleMicroEffectView = coupleMicroEffectView;
    this.medalIcon = medalIcon;
    this.roomBackgroundSvga = roomBackgroundSvga;
    this.inputContainer = inputContainer;
    this.messageView = messageView;
    this.nobleAnimationView = nobleAnimationView;
    this.nobleEnterRoomView = nobleEnterRoomView;
    this.noticeView = noticeView;
    this.pkBoxView = pkBoxView;
    this.announcementView = announcementView;
    this.roomCarSvga = roomCarSvga;
    this.closeButton = closeButton;
    this.roomEventWebView = roomEventWebView;
    this.roomLevelUpView = roomLevelUpView;
    this.roomNobleTextLayout = roomNobleTextLayout;
    this.onlineNumView = onlineNumView;
    this.roomOwnerView = roomOwnerView;
    this.processSvga = processSvga;
    this.roomRankView = roomRankView;
    this.redBagTipsView = redBagTipsView;
    this.relationLevelUpView = relationLevelUpView;
    this.shareButton = shareButton;
    this.activityBanner = activityBanner;
    this.activityIndicator = activityIndicator;
    this.actionText = actionText;
    this.courseText = courseText;
    this.dailyTaskText = dailyTaskText;
    this.joinFansText = joinFansText;
    this.joinNumberText = joinNumberText;
    this.newMsgAitTipText = newMsgAitTipText;
    this.newMsgTipText = newMsgTipText;
    this.receivedGiftMsgText = receivedGiftMsgText;
    this.simpleAnnouncementIcon = simpleAnnouncementIcon;
    this.medalView = medalView;
    this.luckyGiftVapView = luckyGiftVapView;
    this.vipEnterRoomView = vipEnterRoomView;
    this.giftViewStub = giftViewStub;
    this.musicPlayerViewStub = musicPlayerViewStub;
  }

  /**
   * Uses the app-wide default binding component from DataBindingUtil, so callers that never set
   * one get null here and the same result as the two-argument form.
   */
  @NonNull
  public static FragmentRoomBlindDataModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root has no parent. The
   * caller must add getRoot() to a container, for example by returning it from a fragment's
   * onCreateView.
   */
  @Deprecated
  @NonNull
  public static FragmentRoomBlindDataModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRoomBlindDataModeBinding>inflateInternal(inflater, R.layout.fragment_room_blind_data_mode, null, false, component);
  }
}
