/*
 * Holds typed references to the views of the fragment_game_room layout, for use through the data
 * binding library. The static inflate methods call ViewDataBinding.inflateInternal with that
 * layout, which builds the concrete subclass. That subclass resolves each view and hands them all
 * to the protected constructor here, which stores them in public final fields. Callers then reach
 * views as fields instead of calling findViewById. Two fields are ViewStubProxy wrappers whose
 * layouts are inflated only on demand, and one field is the binding of an included layout rather
 * than a view.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.opensource.svgaplayer.SVGAImageView;
import com.bralavan.melrevik.red_bag.view.RoomRedBagTipsView;
import com.dratavan.erban.avroom.widget.BlindDateView;
import com.dratavan.erban.avroom.widget.BottomView;
import com.dratavan.erban.avroom.widget.GameModeMicroView;
import com.dratavan.erban.avroom.widget.MessageView;
import com.dratavan.erban.avroom.widget.MicroView;
import com.dratavan.erban.avroom.widget.SampleVapQueueAnimView;
import com.dratavan.erban.avroom.widget.SingleMicroView;
import com.dratavan.erban.decoration.widgets.EnterEffectView;
import com.dratavan.erban.room.widget.GameModeOnlineView;
import com.dratavan.erban.room.widget.MedalView;
import com.dratavan.erban.room.widget.RoomBoxNotifyView;
import com.dratavan.erban.room.widget.RoomCoupleEnterAnimationView;
import com.dratavan.erban.room.widget.RoomEnterAnimationView;
import com.dratavan.erban.room.widget.RoomLevelUpView;
import com.dratavan.erban.room.widget.RoomNobleTextLayout;
import com.dratavan.erban.room.widget.RoomOwnerView;
import com.dratavan.erban.room.widget.RoomRelationLevelUpView;
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView;
import com.dratavan.erban.ui.gift.widget.NobleBarrageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Abstract, so only a subclass that knows where each view sits in the inflated hierarchy can be
 * constructed. It declares no variable setters, so its fields are its whole surface beyond
 * ViewDataBinding.
 */
public abstract class FragmentGameRoomBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionText;

  @NonNull
  public final Banner activityBanner;

  @NonNull
  public final CircleIndicator activityIndicator;

  @NonNull
  public final ImageView backButton;

  /**
   * A ConstraintLayout barrier draws nothing and places itself at the outer edge of the views it
   * references, so other views can be constrained to it and move when those views change size or
   * visibility.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierMic;

  @NonNull
  public final BlindDateView blindDateView;

  /**
   * A ConstraintLayout Group: changing its visibility applies the same visibility to every view it
   * references, so those views are shown or hidden together through it.
   */
  @NonNull
  public final Group blindDateGroup;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final RoomBoxNotifyView boxNotifyView;

  @NonNull
  public final FrameLayout boxNotifyContainer;

  /**
   * This is the root of the hierarchy itself, slot 0 in the subclass, so it is the same view that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView chargeImage;

  @NonNull
  public final ConstraintLayout waitingForMatchLayout;

  @NonNull
  public final RoomCoupleEnterAnimationView coupleEnterRoomView;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final LinearLayout inputLinearLayout;

  @NonNull
  public final TextView courseText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final MessageView messageView;

  @NonNull
  public final MicroView microView;

  @NonNull
  public final NobleBarrageView nobleAnimationView;

  @NonNull
  public final AllServiceNotifyView noticeView;

  @NonNull
  public final EnterEffectView nobleEnterEffectView;

  @NonNull
  public final View expandMsgView;

  /**
   * Another Group; setting its visibility changes that of all its referenced views at once, so
   * toggling the individual views alone can be overridden by it.
   */
  @NonNull
  public final Group expandMsgGroup;

  @NonNull
  public final TextView expandMsgGiftText;

  @NonNull
  public final ImageView collapseMsgImage;

  @NonNull
  public final ImageView expendMsgImage;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView inputSendText;

  /**
   * The binding of an included layout, not a view; its own fields reach the views inside that
   * layout.
   */
  @NonNull
  public final IncludeCommonRoomPartyGameBinding includedPartyGame;

  @NonNull
  public final ImageView joinImage;

  @NonNull
  public final TextView joinNumberText;

  @NonNull
  public final SampleVapQueueAnimView luckyGiftVapView;

  @NonNull
  public final ImageView middleImage;

  @NonNull
  public final AppCompatImageView roomCloseButton;

  @NonNull
  public final MedalView mediaMedalView;

  @NonNull
  public final ImageView medalImage;

  @NonNull
  public final FrameLayout medalContainer;

  @NonNull
  public final TextView newMsgAitTipText;

  @NonNull
  public final TextView newMsgTipText;

  @NonNull
  public final GameModeMicroView gameModeMicroView;

  @NonNull
  public final GameModeOnlineView gameModeOnlineView;

  @NonNull
  public final SingleMicroView hostMicroView;

  @NonNull
  public final SingleMicroView vipMicroView;

  @NonNull
  public final TextView gameTypeText;

  @NonNull
  public final RoomLevelUpView roomLevelUpView;

  @NonNull
  public final RoomOwnerView roomOwnerView;

  @NonNull
  public final SVGAImageView roomProcessSvga;

  @NonNull
  public final RoomRedBagTipsView roomRedBagTipsView;

  @NonNull
  public final RoomRelationLevelUpView roomRelationLevelUpView;

  /**
   * Also a barrier; views constrained to it follow the outer edge of the views it references.
   */
  @NonNull
  public final Barrier redBagTopBarrier;

  @NonNull
  public final RoomNobleTextLayout roomNobleTextLayout;

  @NonNull
  public final SVGAImageView roomBgView;

  @NonNull
  public final SVGAImageView roomCarSvga;

  @NonNull
  public final SVGAImageView coupleEnterEffectView;

  @NonNull
  public final TextView receivedGiftMsgText;

  @NonNull
  public final RoomEnterAnimationView vipEnterRoomView;

  @NonNull
  public final AppCompatTextView waitingForMatchText;

  /**
   * Wraps a ViewStub whose layout is inflated only when requested through the proxy. Until then
   * getBinding() returns null, so callers must check isInflated() or handle null before using the
   * inner binding.
   */
  @NonNull
  public final ViewStubProxy giftViewStub;

  /**
   * A second lazily inflated stub; it follows the same null-until-inflated rule as giftViewStub.
   */
  @NonNull
  public final ViewStubProxy musicPlayerViewStub;

  /**
   * Receives views that are already resolved. The parameters are in a different order from the
   * field declarations and each is assigned by name. When editing the subclass's call, argument
   * positions must therefore match this signature, not the field list.
   */
  protected FragmentGameRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, Barrier barrier, Barrier barrierMic, BlindDateView blindDateView,
      BottomView bottomView, RoomBoxNotifyView boxNotifyView, ConstraintLayout rootLayout,
      ConstraintLayout waitingForMatchLayout, RoomCoupleEnterAnimationView coupleEnterRoomView,
      FrameLayout boxNotifyContainer, FrameLayout medalContainer, Group blindDateGroup,
      Group expandMsgGroup, ImageView chargeImage, ImageView closeImage,
      SingleMicroView hostMicroView, ImageView joinImage, ImageView middleImage,
      SingleMicroView vipMicroView, IncludeCommonRoomPartyGameBinding includedPartyGame,
      EditText inputEdit, RelativeLayout inputLayout, TextView inputSendText,
      ImageView collapseMsgImage, SVGAImageView coupleEnterEffectView, ImageView expendMsgImage,
      ImageView medalImage, SVGAImageView roomBgView, LinearLayout inputLinearLayout,
      MessageView messageView, MicroView microView, GameModeMicroView gameModeMicroView,
      NobleBarrageView nobleAnimationView, EnterEffectView nobleEnterEffectView,
      AllServiceNotifyView noticeView, Barrier redBagTopBarrier, SVGAImageView roomCarSvga,
      AppCompatImageView roomCloseButton, RoomLevelUpView roomLevelUpView,
      RoomNobleTextLayout roomNobleTextLayout, RoomOwnerView roomOwnerView,
      SVGAImageView roomProcessSvga, RoomRedBagTipsView roomRedBagTipsView,
      RoomRelationLevelUpView roomRelationLevelUpView, Banner activityBanner,
      CircleIndicator activityIndicator, TextView actionText, TextView courseText,
      TextView expandMsgGiftText, TextView gameTypeText, TextView joinNumberText,
      TextView newMsgAitTipText, TextView newMsgTipText, TextView receivedGiftMsgText,
      AppCompatTextView waitingForMatchText, View expandMsgView,
      GameModeOnlineView gameModeOnlineView, MedalView mediaMedalView,
      SampleVapQueueAnimView luckyGiftVapView, RoomEnterAnimationView vipEnterRoomView,
      ViewStubProxy giftViewStub, ViewStubProxy musicPlayerViewStub) {
    // _localFieldCount tells ViewDataBinding how many observable objects this binding tracks; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.activityBanner = activityBanner;
    this.activityIndicator = activityIndicator;
    this.backButton = backButton;
    this.barrier = barrier;
    this.barrierMic = barrierMic;
    this.blindDateView = blindDateView;
    this.blindDateGroup = blindDateGroup;
    this.bottomView = bottomView;
    this.boxNotifyView = boxNotifyView;
    this.boxNotifyContainer = boxNotifyContainer;
    this.rootLayout = rootLayout;
    this.chargeImage = chargeImage;
    this.waitingForMatchLayout = waitingForMatchLayout;
    this.coupleEnterRoomView = coupleEnterRoomView;
    this.inputLayout = inputLayout;
    this.inputLinearLayout = inputLinearLayout;
    this.courseText = courseText;
    this.closeImage = closeImage;
    this.messageView = messageView;
    this.microView = microView;
    this.nobleAnimationView = nobleAnimationView;
    this.noticeView = noticeView;
    this.nobleEnterEffectView = nobleEnterEffectView;
    this.expandMsgView = expandMsgView;
    this.expandMsgGroup = expandMsgGroup;
    this.expandMsgGiftText = expandMsgGiftText;
    this.collapseMsgImage = collapseMsgImage;
    this.expendMsgImage = expendMsgImage;
    this.inputEdit = inputEdit;
    this.inputSendText = inputSendText;
    this.includedPartyGame = includedPartyGame;
    this.joinImage = joinImage;
    this.joinNumberText = joinNumberText;
    this.luckyGiftVapView = luckyGiftVapView;
    this.middleImage = middleImage;
    this.roomCloseButton = roomCloseButton;
    this.mediaMedalView = mediaMedalView;
    this.medalImage = medalImage;
    this.medalContainer = medalContainer;
    this.newMsgAitTipText = newMsgAitTipText;
    this.newMsgTipText = newMsgTipText;
    this.gameModeMicroView = gameModeMicroView;
    this.gameModeOnlineView = gameModeOnlineView;
    this.hostMicroView = hostMicroView;
    this.vipMicroView = vipMicroView;
    this.gameTypeText = gameTypeText;
    this.roomLevelUpView = roomLevelUpView;
    this.roomOwnerView = roomOwnerView;
    this.roomProcessSvga = roomProcessSvga;
    this.roomRedBagTipsView = roomRedBagTipsView;
    this.roomRelationLevelUpView = roomRelationLevelUpView;
    this.redBagTopBarrier = redBagTopBarrier;
    this.roomNobleTextLayout = roomNobleTextLayout;
    this.roomBgView = roomBgView;
    this.roomCarSvga = roomCarSvga;
    this.coupleEnterEffectView = coupleEnterEffectView;
    this.receivedGiftMsgText = receivedGiftMsgText;
    this.vipEnterRoomView = vipEnterRoomView;
    this.waitingForMatchText = waitingForMatchText;
    this.giftViewStub = giftViewStub;
    this.musicPlayerViewStub = musicPlayerViewStub;
  }

  /**
   * Inflates with no parent, using the component set through DataBindingUtil.setDefaultComponent,
   * which is null when none has been set.
   */
  @NonNull
  public static FragmentGameRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the DataBindingComponent instead of the default. The inflated root is
   * never attached to a parent, so the caller must add getRoot() to a container itself.
   */
  @Deprecated
  @NonNull
  public static FragmentGameRoomBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the layout with a null parent and attachToParent false, then builds
    // the binding class registered for that layout. The cast holds because that class extends this
    // one.
    return (FragmentGameRoomBinding)ViewDataBinding.<FragmentGameRoomBinding>inflateInternal(inflater, com.solnobex.android.asmr.R.layout.fragment_game_room, null, false, component);
  }
}
