/*
 * Gives code typed access to every view of the fragment_room_interactive layout, so callers use
 * fields instead of looking views up by id. The protected constructor receives 64 objects from
 * FragmentRoomInteractiveBindingImpl, which finds each one in the inflated tree by slot index, and
 * stores each in a final field that is never reassigned. The static inflate methods are the entry
 * point: they inflate the layout without a parent and return the finished binding. Most fields are
 * plain views. One field is a nested binding for an included layout, and two wrap view stubs whose
 * content does not exist until inflated.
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
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;
import com.tencent.qgame.animplayer.AnimView;
import com.bralavan.melrevik.red_bag.view.RoomRedBagTipsView;
import com.dratavan.erban.avroom.widget.BottomView;
import com.dratavan.erban.avroom.widget.MessageView;
import com.dratavan.erban.avroom.widget.MicroView;
import com.dratavan.erban.avroom.widget.SampleVapQueueAnimView;
import com.dratavan.erban.decoration.widgets.EnterEffectView;
import com.dratavan.erban.home.widget.HeadWearView;
import com.dratavan.erban.room.pk.widget.PKTopView;
import com.dratavan.erban.room.pk.widget.PkBoxView;
import com.dratavan.erban.room.pk.widget.PkModeView;
import com.dratavan.erban.room.pk.widget.PkOngoingMiniView;
import com.dratavan.erban.room.widget.MedalView;
import com.dratavan.erban.room.widget.RoomBoxNotifyView;
import com.dratavan.erban.room.widget.RoomCoupleEnterAnimationView;
import com.dratavan.erban.room.widget.RoomEnterAnimationView;
import com.dratavan.erban.room.widget.RoomEventWebView;
import com.dratavan.erban.room.widget.RoomLevelUpView;
import com.dratavan.erban.room.widget.RoomNobleTextLayout;
import com.dratavan.erban.room.widget.RoomOnlineNumTextView;
import com.dratavan.erban.room.widget.RoomOwnerGiftValueView;
import com.dratavan.erban.room.widget.RoomOwnerView;
import com.dratavan.erban.room.widget.RoomRankView;
import com.dratavan.erban.room.widget.RoomRelationLevelUpView;
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView;
import com.dratavan.erban.ui.gift.widget.NobleBarrageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public abstract class FragmentRoomInteractiveBinding extends ViewDataBinding {

    /**
     * Filled from slot 3 of the bindings array that FragmentRoomInteractiveBindingImpl builds,
     * like every other view field here.
     */
    @NonNull
    public final ImageView back;
    /**
     * The five Barrier fields are ConstraintLayout helpers that follow the edge of the views they
     * reference. They come from slots 25, 17, 37, 39 and 33. Because they share a type, only their
     * position in the constructor call keeps them apart.
     */
    @NonNull
    public final Barrier barrierMic;
    @NonNull
    public final Barrier barrierPk;
    @NonNull
    public final Barrier barrierPkBoxViewTop;
    @NonNull
    public final Barrier barrierRoomRedBagTipsViewTop;
    @NonNull
    public final Barrier barrierRpvActivityTop;
    @NonNull
    public final BottomView bottomView;
    @NonNull
    public final RoomBoxNotifyView boxNotifyLayout;
    @NonNull
    public final ImageView cirOwnerAvatar;
    /**
     * The layout's top-level ConstraintLayout, taken from slot 0, which mapBindings fills with the
     * view the binding was built over rather than with a mapped id.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RoomCoupleEnterAnimationView coupleEnterRoomView;
    @NonNull
    public final FrameLayout flBoxNotify;
    @NonNull
    public final FrameLayout flMedalContainer;
    @NonNull
    public final AnimView imgOwnerHalo;
    @NonNull
    public final HeadWearView imgOwnerHeadWear;
    /**
     * Nested binding for the layout included under id include_room_party_game. The subclass
     * creates it with IncludeCommonRoomPartyGameBinding.bind on the view in slot 1, so that
     * binding's own fields point into the included subtree.
     */
    @NonNull
    public final IncludeCommonRoomPartyGameBinding includeRoomPartyGame;
    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final RelativeLayout inputLayout;
    @NonNull
    public final TextView inputSend;
    @NonNull
    public final ImageView ivCloseQuickMsg;
    /**
     * An SVGAImageView from slot 26, one of four SVGA players held here along with ivRoomBg,
     * roomCarSvga and roomProcessSvga.
     */
    @NonNull
    public final SVGAImageView ivCoupleEnterRoomMicroViewEffect;
    @NonNull
    public final ImageView ivMedal;
    @NonNull
    public final SVGAImageView ivRoomBg;
    @NonNull
    public final LinearLayout llInput;
    @NonNull
    public final MessageView messageView;
    @NonNull
    public final MicroView microView;
    @NonNull
    public final RoomOwnerGiftValueView middleGiftValueView;
    @NonNull
    public final NobleBarrageView nobleAnimation;
    @NonNull
    public final EnterEffectView nobleEnterRoomView;
    @NonNull
    public final AllServiceNotifyView noticeView;
    @NonNull
    public final PkBoxView pkBoxView;
    @NonNull
    public final PkModeView pkModeView;
    @NonNull
    public final PkOngoingMiniView pkOngoingView;
    @NonNull
    public final PKTopView pkTopView;
    @NonNull
    public final AppCompatImageView roomAnnouncementView;
    @NonNull
    public final SVGAImageView roomCarSvga;
    @NonNull
    public final AppCompatImageView roomClose;
    @NonNull
    public final RoomEventWebView roomEventWebView;
    @NonNull
    public final RoomLevelUpView roomLevelUpView;
    @NonNull
    public final RoomNobleTextLayout roomNobleTextLayout;
    @NonNull
    public final RoomOnlineNumTextView roomOnlineNumView;
    @NonNull
    public final RoomOwnerView roomOwnerView;
    @NonNull
    public final SVGAImageView roomProcessSvga;
    @NonNull
    public final RoomRankView roomRankView;
    @NonNull
    public final RoomRedBagTipsView roomRedBagTipsView;
    @NonNull
    public final RoomRelationLevelUpView roomRelationLevelUpView;
    @NonNull
    public final AppCompatImageView roomShare;
    /**
     * Banner from slot 34, paired with rpvActivityIndicator from slot 35. Any link between the two
     * is made by code that uses the fields; the constructor only stores them.
     */
    @NonNull
    public final Banner rpvActivity;
    @NonNull
    public final CircleIndicator rpvActivityIndicator;
    /**
     * RecyclerView from slot 40; its adapter and layout manager are not set anywhere in this
     * binding.
     */
    @NonNull
    public final RecyclerView rvQuickMsg;
    @NonNull
    public final TextView tvDailyTask;
    @NonNull
    public final TextView tvNewMsgAitTip;
    @NonNull
    public final TextView tvNewMsgTip;
    /**
     * The two rank TextViews come from slots 7 and 8, right after the ViewFlipper vfHourRank in
     * slot 6.
     */
    @NonNull
    public final TextView tvRankOne;
    @NonNull
    public final TextView tvRankOther;
    @NonNull
    public final TextView tvReceivedGiftMsg;
    @NonNull
    public final MedalView vMedal;
    @NonNull
    public final SampleVapQueueAnimView vapLuckyGift;
    @NonNull
    public final ViewFlipper vfHourRank;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewPkBackground;
    @NonNull
    public final RoomEnterAnimationView vipEnterRoomView;
    /**
     * Holds a ViewStubProxy instead of the gift view. The stub's layout is inflated only when code
     * calls getViewStub().inflate(). After that, getBinding() returns the inflated layout's
     * binding, if it has one. Until then, no gift view exists in the tree.
     */
    @NonNull
    public final ViewStubProxy vsGiftView;
    /**
     * Uses the same lazy stub scheme for the music player.
     * FragmentRoomInteractiveBindingImpl.executeBindings forwards to its binding only after
     * inflation has produced one.
     */
    @NonNull
    public final ViewStubProxy vsMusicPlayer;
    /**
     * Passes _bindingComponent, _root and _localFieldCount to ViewDataBinding, where
     * _localFieldCount sizes the table of observed fields; the subclass passes 0. Then it stores
     * each remaining argument unchanged in its field. Callers must pass the arguments in exactly
     * this order. Several neighbours share a type, such as five Barriers and six TextViews, so a
     * swap would still compile but would wire the wrong view to a field.
     */
    protected FragmentRoomInteractiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView back, Barrier barrierMic, Barrier barrierPk, Barrier barrierPkBoxViewTop, Barrier barrierRoomRedBagTipsViewTop, Barrier barrierRpvActivityTop
        , BottomView bottomView, RoomBoxNotifyView boxNotifyLayout, ImageView cirOwnerAvatar, ConstraintLayout root, RoomCoupleEnterAnimationView coupleEnterRoomView
        , FrameLayout flBoxNotify, FrameLayout flMedalContainer, AnimView imgOwnerHalo, HeadWearView imgOwnerHeadWear, IncludeCommonRoomPartyGameBinding includeRoomPartyGame
        , EditText inputEdit, RelativeLayout inputLayout, TextView inputSend, ImageView ivCloseQuickMsg, SVGAImageView ivCoupleEnterRoomMicroViewEffect
        , ImageView ivMedal, SVGAImageView ivRoomBg, LinearLayout llInput, MessageView messageView, MicroView microView
        , RoomOwnerGiftValueView middleGiftValueView, NobleBarrageView nobleAnimation, EnterEffectView nobleEnterRoomView, AllServiceNotifyView noticeView, PkBoxView pkBoxView
        , PkModeView pkModeView, PkOngoingMiniView pkOngoingView, PKTopView pkTopView, AppCompatImageView roomAnnouncementView, SVGAImageView roomCarSvga
        , AppCompatImageView roomClose, RoomEventWebView roomEventWebView, RoomLevelUpView roomLevelUpView, RoomNobleTextLayout roomNobleTextLayout, RoomOnlineNumTextView roomOnlineNumView
        , RoomOwnerView roomOwnerView, SVGAImageView roomProcessSvga, RoomRankView roomRankView, RoomRedBagTipsView roomRedBagTipsView, RoomRelationLevelUpView roomRelationLevelUpView
        , AppCompatImageView roomShare, Banner rpvActivity, CircleIndicator rpvActivityIndicator, RecyclerView rvQuickMsg, TextView tvDailyTask
        , TextView tvNewMsgAitTip, TextView tvNewMsgTip, TextView tvRankOne, TextView tvRankOther, TextView tvReceivedGiftMsg
        , MedalView vMedal, SampleVapQueueAnimView vapLuckyGift, ViewFlipper vfHourRank, View viewLine, View viewPkBackground
        , RoomEnterAnimationView vipEnterRoomView, ViewStubProxy vsGiftView, ViewStubProxy vsMusicPlayer) {
        // The superclass is set up before any field is stored, which is what Java requires for the
        // super call.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.barrierMic = barrierMic;
        this.barrierPk = barrierPk;
        this.barrierPkBoxViewTop = barrierPkBoxViewTop;
        this.barrierRoomRedBagTipsViewTop = barrierRoomRedBagTipsViewTop;
        this.barrierRpvActivityTop = barrierRpvActivityTop;
        this.bottomView = bottomView;
        this.boxNotifyLayout = boxNotifyLayout;
        this.cirOwnerAvatar = cirOwnerAvatar;
        // Assigns the root field the same view that was passed as _root; in the subclass both come
        // from bindings[0] and root.
        this.root = root;
        this.coupleEnterRoomView = coupleEnterRoomView;
        this.flBoxNotify = flBoxNotify;
        this.flMedalContainer = flMedalContainer;
        this.imgOwnerHalo = imgOwnerHalo;
        this.imgOwnerHeadWear = imgOwnerHeadWear;
        // May hold null when slot 1 was empty, because the subclass only calls bind if a view was
        // found there.
        this.includeRoomPartyGame = includeRoomPartyGame;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.inputSend = inputSend;
        this.ivCloseQuickMsg = ivCloseQuickMsg;
        this.ivCoupleEnterRoomMicroViewEffect = ivCoupleEnterRoomMicroViewEffect;
        this.ivMedal = ivMedal;
        this.ivRoomBg = ivRoomBg;
        this.llInput = llInput;
        this.messageView = messageView;
        this.microView = microView;
        this.middleGiftValueView = middleGiftValueView;
        this.nobleAnimation = nobleAnimation;
        this.nobleEnterRoomView = nobleEnterRoomView;
        this.noticeView = noticeView;
        this.pkBoxView = pkBoxView;
        this.pkModeView = pkModeView;
        this.pkOngoingView = pkOngoingView;
        this.pkTopView = pkTopView;
        this.roomAnnouncementView = roomAnnouncementView;
        this.roomCarSvga = roomCarSvga;
        this.roomClose = roomClose;
        this.roomEventWebView = roomEventWebView;
        this.roomLevelUpView = roomLevelUpView;
        this.roomNobleTextLayout = roomNobleTextLayout;
        this.roomOnlineNumView = roomOnlineNumView;
        this.roomOwnerView = roomOwnerView;
        this.roomProcessSvga = roomProcessSvga;
        this.roomRankView = roomRankView;
        this.roomRedBagTipsView = roomRedBagTipsView;
        this.roomRelationLevelUpView = roomRelationLevelUpView;
        this.roomShare = roomShare;
        this.rpvActivity = rpvActivity;
        this.rpvActivityIndicator = rpvActivityIndicator;
        this.rvQuickMsg = rvQuickMsg;
        this.tvDailyTask = tvDailyTask;
        this.tvNewMsgAitTip = tvNewMsgAitTip;
        this.tvNewMsgTip = tvNewMsgTip;
        this.tvRankOne = tvRankOne;
        this.tvRankOther = tvRankOther;
        this.tvReceivedGiftMsg = tvReceivedGiftMsg;
        this.vMedal = vMedal;
        this.vapLuckyGift = vapLuckyGift;
        this.vfHourRank = vfHourRank;
        this.viewLine = viewLine;
        this.viewPkBackground = viewPkBackground;
        this.vipEnterRoomView = vipEnterRoomView;
        // Stores proxy objects that always exist, even before their stubs are inflated, so these
        // two fields are set whether or not the stubs' layouts ever appear.
        this.vsGiftView = vsGiftView;
        this.vsMusicPlayer = vsMusicPlayer;
    }

    /**
     * Uses the app-wide default DataBindingComponent, which is null unless one was registered
     * through DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static FragmentRoomInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload, so both entry points inflate the same layout the
        // same way.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Marked deprecated, but the one-argument inflate still routes through it.
     */
    @Deprecated
    @NonNull
    public static FragmentRoomInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates R.layout.fragment_room_interactive with a null parent and attachToParent false.
        // The root view therefore gets no layout params from a container and is not attached
        // anywhere; the caller must add it, for example by returning it from a fragment's
        // onCreateView.
        return inflateInternal(inflater, R.layout.fragment_room_interactive, null, false, component);
    }

}
