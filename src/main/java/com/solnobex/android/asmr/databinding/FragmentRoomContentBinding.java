/*
 * Wraps the view tree of R.layout.fragment_room_content, whose root must be a ConstraintLayout, in
 * an object that holds a typed final reference to each child the room screen code reaches by ID.
 * The inflate overloads build the tree and hand its root to bind. bind finds every required child
 * under that root, turns two included sub-layouts into their own binding objects, and passes all
 * results positionally to the private constructor. bind stops at the first ID it cannot find and
 * throws, so an instance exists only after every lookup has succeeded. Fields are resolved once,
 * so later changes to the tree, such as inflating either ViewStub, never update them.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;
import com.tencent.qgame.animplayer.AnimView;
import com.bralavan.melrevik.red_bag.view.RoomRedBagTipsView;
import com.dratavan.erban.avroom.widget.BottomView;
import com.dratavan.erban.avroom.widget.CouplingView;
import com.dratavan.erban.avroom.widget.MessageView;
import com.dratavan.erban.avroom.widget.MicroView;
import com.dratavan.erban.avroom.widget.SampleVapQueueAnimView;
import com.dratavan.erban.decoration.widgets.EnterEffectView;
import com.dratavan.erban.home.widget.HeadWearView;
import com.dratavan.erban.room.pk.widget.PKTopView;
import com.dratavan.erban.room.pk.widget.PkBoxView;
import com.dratavan.erban.room.pk.widget.PkModeView;
import com.dratavan.erban.room.pk.widget.PkOngoingMiniView;
import com.dratavan.erban.room.team_battle.widget.TeamBattleView;
import com.dratavan.erban.room.view.RoomComboGiftView;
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

/**
 * View binding for the {@code fragment_room_content} layout.
 */
public final class FragmentRoomContentBinding implements ViewBinding {
    /**
     * Returned by getRoot. It holds the view passed to bind, cast to ConstraintLayout, and is the
     * same object stored in containerLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Holds the nested binding produced by LayoutBlindDateMvpBinding.bind on the child with ID
     * blind_date_mvp_layout, rather than that view itself.
     */
    @NonNull
    public final LayoutBlindDateMvpBinding blindDateMvpLayout;
    @NonNull
    public final BottomView bottomView;
    /**
     * A ConstraintLayout helper bound from R.id.barrier. Its position is derived from the views it
     * references in the layout XML, so constraints read it rather than it being drawn.
     */
    @NonNull
    public final Barrier barrier;
    /**
     * Bound from R.id.back. The field name differs from the ID, so searches of the layout XML must
     * use back.
     */
    @NonNull
    public final ImageView backButton;
    /**
     * Bound from R.id.img_owner_halo and typed as an animplayer AnimView, not an ImageView, so
     * ImageView calls do not apply to it.
     */
    @NonNull
    public final AnimView ownerHaloImage;
    @NonNull
    public final CouplingView couplingView;
    /**
     * Bound from R.id.rv_quick_msg. This class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView quickMsgList;
    @NonNull
    public final EditText inputEdit;
    /**
     * Bound from R.id.iv_couples_match.
     */
    @NonNull
    public final ImageView couplesMatchIcon;
    /**
     * Bound from R.id.ll_input. It is a separate view from inputLayout, which comes from
     * R.id.input_layout and is a RelativeLayout.
     */
    @NonNull
    public final LinearLayout inputContainer;
    /**
     * Bound from R.id.rpv_activity. Its indicator is bound separately into rpvActivityIndicator,
     * and nothing in this class links the two.
     */
    @NonNull
    public final Banner rpvActivityBanner;
    /**
     * Bound from R.id.view_pk_background as a plain View.
     */
    @NonNull
    public final View pkBackgroundView;
    /**
     * Bound from R.id.tv_daily_task.
     */
    @NonNull
    public final TextView dailyTaskText;
    @NonNull
    public final RoomEnterAnimationView vipEnterRoomView;
    /**
     * Bound from R.id.room_announcement_view. It is typed AppCompatImageView, as are
     * roomShareButton and roomCloseButton.
     */
    @NonNull
    public final AppCompatImageView roomAnnouncementView;
    @NonNull
    public final TextView inputSend;
    /**
     * Bound from R.id.tv_rank_one. rankOtherText comes from the neighbouring ID tv_rank_other.
     */
    @NonNull
    public final TextView rankOneText;
    @NonNull
    public final PKTopView pkTopView;
    /**
     * Bound from R.id.vs_music_player and keeps the ViewStub itself. ViewStub.inflate removes the
     * stub from its parent and returns the new view, so after inflation the music player content
     * is reached through that return value, not through this field.
     */
    @NonNull
    public final ViewStub musicPlayerStub;
    /**
     * Bound from R.id.vf_hour_rank.
     */
    @NonNull
    public final ViewFlipper hourRankFlipper;
    /**
     * Bound from R.id.tv_received_gift_msg.
     */
    @NonNull
    public final TextView receivedGiftMsgText;
    @NonNull
    public final RoomCoupleEnterAnimationView coupleEnterRoomView;
    @NonNull
    public final RoomRankView roomRankView;
    @NonNull
    public final PkModeView pkModeView;
    @NonNull
    public final RoomOnlineNumTextView roomOnlineNumView;
    @NonNull
    public final EnterEffectView nobleEnterRoomView;
    /**
     * Set from the same cast root as rootLayout, so containerLayout and getRoot() return one
     * object. A change made through either reference affects the root itself.
     */
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TextView rankOtherText;
    /**
     * Bound from R.id.barrier_mic.
     */
    @NonNull
    public final Barrier micBarrier;
    /**
     * Bound from R.id.barrier_rpv_activity_top.
     */
    @NonNull
    public final Barrier rpvActivityTopBarrier;
    @NonNull
    public final RoomOwnerView roomOwnerView;
    @NonNull
    public final PkBoxView pkBoxView;
    /**
     * Bound from R.id.room_share.
     */
    @NonNull
    public final AppCompatImageView roomShareButton;
    /**
     * Bound from R.id.iv_close_quick_msg.
     */
    @NonNull
    public final ImageView closeQuickMsgIcon;
    /**
     * Bound from R.id.room_close.
     */
    @NonNull
    public final AppCompatImageView roomCloseButton;
    /**
     * Bound from R.id.fl_medal_container.
     */
    @NonNull
    public final FrameLayout medalContainer;
    /**
     * Holds the nested binding made by IncludeCommonRoomPartyGameBinding.bind on the child with ID
     * include_room_party_game, stored instead of that view.
     */
    @NonNull
    public final IncludeCommonRoomPartyGameBinding roomPartyGameInclude;
    /**
     * Bound from R.id.vs_gift_view. Like musicPlayerStub, it references the stub, which leaves the
     * tree once it is inflated.
     */
    @NonNull
    public final ViewStub giftViewStub;
    @NonNull
    public final TeamBattleView teamBattleView;
    /**
     * Bound from R.id.vap_lucky_gift.
     */
    @NonNull
    public final SampleVapQueueAnimView luckyGiftVapView;
    /**
     * Bound from R.id.input_layout. See inputContainer for the separate ll_input view.
     */
    @NonNull
    public final RelativeLayout inputLayout;
    @NonNull
    public final RoomEventWebView roomEventWebView;
    /**
     * Bound from R.id.iv_medal. It is an ImageView distinct from medalView, which comes from
     * R.id.v_medal.
     */
    @NonNull
    public final ImageView medalIcon;
    @NonNull
    public final NobleBarrageView nobleAnimation;
    @NonNull
    public final AllServiceNotifyView noticeView;
    @NonNull
    public final MicroView microView;
    @NonNull
    public final PkOngoingMiniView pkOngoingView;
    @NonNull
    public final RoomOwnerGiftValueView middleGiftValueView;
    /**
     * Bound from R.id.view_line as a plain View.
     */
    @NonNull
    public final View lineView;
    /**
     * Bound from R.id.team_battle_animation_view. It is an AnimView, like ownerHaloImage.
     */
    @NonNull
    public final AnimView teamBattleAnimView;
    @NonNull
    public final MessageView messageView;
    @NonNull
    public final RoomNobleTextLayout roomNobleTextLayout;
    /**
     * Bound from R.id.tv_new_msg_tip. newMsgAitTipText is a separate view from
     * R.id.tv_new_msg_ait_tip.
     */
    @NonNull
    public final TextView newMsgTipText;
    @NonNull
    public final SVGAImageView roomCarSvga;
    /**
     * Bound from R.id.cir_owner_avatar and typed only as ImageView.
     */
    @NonNull
    public final ImageView ownerAvatar;
    /**
     * Bound from R.id.barrier_join_fans_medal_bottom_view.
     */
    @NonNull
    public final Barrier barrierJoinFansMedalBottomView;
    /**
     * Bound from R.id.img_owner_head_wear.
     */
    @NonNull
    public final HeadWearView ownerHeadWearView;
    @NonNull
    public final RoomRedBagTipsView roomRedBagTipsView;
    /**
     * Bound from R.id.iv_couple_enter_room_micro_view_effect. It is one of four SVGAImageView
     * fields, together with roomCarSvga, roomBgImage and roomProcessSvga.
     */
    @NonNull
    public final SVGAImageView coupleMicroEffect;
    @NonNull
    public final RoomRelationLevelUpView roomRelationLevelUpView;
    /**
     * Bound from R.id.barrier_room_red_bag_tips_view_top.
     */
    @NonNull
    public final Barrier redBagTipsTopBarrier;
    @NonNull
    public final TextView newMsgAitTipText;
    /**
     * Bound from R.id.v_gift_combo_gift.
     */
    @NonNull
    public final RoomComboGiftView giftComboView;
    @NonNull
    public final RoomBoxNotifyView boxNotifyLayout;
    /**
     * Bound from R.id.tv_join_fans.
     */
    @NonNull
    public final TextView joinFansText;
    /**
     * Bound from R.id.iv_room_bg and typed SVGAImageView rather than a plain ImageView.
     */
    @NonNull
    public final SVGAImageView roomBgImage;
    /**
     * Bound from R.id.barrier_pk_box_view_top.
     */
    @NonNull
    public final Barrier pkBoxTopBarrier;
    /**
     * Bound from R.id.v_medal.
     */
    @NonNull
    public final MedalView medalView;
    /**
     * Bound from R.id.rpv_activity_indicator.
     */
    @NonNull
    public final CircleIndicator rpvActivityIndicator;
    @NonNull
    public final RoomLevelUpView roomLevelUpView;
    @NonNull
    public final SVGAImageView roomProcessSvga;

    /**
     * Only bind calls this private constructor, passing each found view in parameter order. Many
     * parameters share a type, such as Barrier, TextView, ImageView or SVGAImageView, so swapping
     * two of them in bind's call still compiles but binds the wrong view. When adding a view, keep
     * that call and this list in the same order.
     */
    private FragmentRoomContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
                                       @NonNull Barrier barrier,
                                       @NonNull Barrier barrierJoinFansMedalBottomView,
                                       @NonNull Barrier barrierMic,
                                       @NonNull Barrier barrierPkBoxViewTop,
                                       @NonNull Barrier barrierRoomRedBagTipsViewTop,
                                       @NonNull Barrier barrierRpvActivityTop,
                                       @NonNull LayoutBlindDateMvpBinding blindDateMvpLayout,
                                       @NonNull BottomView bottomView,
                                       @NonNull RoomBoxNotifyView boxNotifyLayout,
                                       @NonNull ImageView cirOwnerAvatar,
                                       @NonNull ConstraintLayout containerLayout,
                                       @NonNull RoomCoupleEnterAnimationView coupleEnterRoomView,
                                       @NonNull CouplingView couplingView,
                                       @NonNull FrameLayout flMedalContainer,
                                       @NonNull AnimView imgOwnerHalo,
                                       @NonNull HeadWearView imgOwnerHeadWear,
                                       @NonNull IncludeCommonRoomPartyGameBinding includeRoomPartyGame,
                                       @NonNull EditText inputEdit,
                                       @NonNull RelativeLayout inputLayout,
                                       @NonNull TextView inputSend,
                                       @NonNull ImageView ivCloseQuickMsg,
                                       @NonNull SVGAImageView ivCoupleEnterRoomMicroViewEffect,
                                       @NonNull ImageView ivCouplesMatch,
                                       @NonNull ImageView ivMedal,
                                       @NonNull SVGAImageView ivRoomBg,
                                       @NonNull LinearLayout llInput,
                                       @NonNull MessageView messageView,
                                       @NonNull MicroView microView,
                                       @NonNull RoomOwnerGiftValueView middleGiftValueView,
                                       @NonNull NobleBarrageView nobleAnimation,
                                       @NonNull EnterEffectView nobleEnterRoomView,
                                       @NonNull AllServiceNotifyView noticeView,
                                       @NonNull PkBoxView pkBoxView,
                                       @NonNull PkModeView pkModeView,
                                       @NonNull PkOngoingMiniView pkOngoingView,
                                       @NonNull PKTopView pkTopView,
                                       @NonNull AppCompatImageView roomAnnouncementView,
                                       @NonNull SVGAImageView roomCarSvga,
                                       @NonNull AppCompatImageView roomCloseButton,
                                       @NonNull RoomEventWebView roomEventWebView,
                                       @NonNull RoomLevelUpView roomLevelUpView,
                                       @NonNull RoomNobleTextLayout roomNobleTextLayout,
                                       @NonNull RoomOnlineNumTextView roomOnlineNumView,
                                       @NonNull RoomOwnerView roomOwnerView,
                                       @NonNull SVGAImageView roomProcessSvga,
                                       @NonNull RoomRankView roomRankView,
                                       @NonNull RoomRedBagTipsView roomRedBagTipsView,
                                       @NonNull RoomRelationLevelUpView roomRelationLevelUpView,
                                       @NonNull AppCompatImageView roomShareButton,
                                       @NonNull Banner rpvActivity,
                                       @NonNull CircleIndicator rpvActivityIndicator,
                                       @NonNull RecyclerView rvQuickMsg,
                                       @NonNull AnimView teamBattleAnimationView,
                                       @NonNull TeamBattleView teamBattleView,
                                       @NonNull TextView tvDailyTask,
                                       @NonNull TextView tvJoinFans,
                                       @NonNull TextView tvNewMsgAitTip,
                                       @NonNull TextView tvNewMsgTip,
                                       @NonNull TextView tvRankOne,
                                       @NonNull TextView tvRankOther,
                                       @NonNull TextView tvReceivedGiftMsg,
                                       @NonNull RoomComboGiftView vGiftComboGift,
                                       @NonNull MedalView vMedal,
                                       @NonNull SampleVapQueueAnimView vapLuckyGift,
                                       @NonNull ViewFlipper vfHourRank,
                                       @NonNull View viewLine,
                                       @NonNull View viewPkBackground,
                                       @NonNull RoomEnterAnimationView vipEnterRoomView,
                                       @NonNull ViewStub vsGiftView,
                                       @NonNull ViewStub vsMusicPlayer) {
        // Parameters keep names taken from the layout IDs while the fields are renamed. For
        // example, back becomes backButton and vsMusicPlayer becomes musicPlayerStub, so these
        // assignments are where each ID name meets its field name.
        this.rootLayout = rootView;
        this.backButton = back;
        this.barrier = barrier;
        this.barrierJoinFansMedalBottomView = barrierJoinFansMedalBottomView;
        this.micBarrier = barrierMic;
        this.pkBoxTopBarrier = barrierPkBoxViewTop;
        this.redBagTipsTopBarrier = barrierRoomRedBagTipsViewTop;
        this.rpvActivityTopBarrier = barrierRpvActivityTop;
        this.blindDateMvpLayout = blindDateMvpLayout;
        this.bottomView = bottomView;
        this.boxNotifyLayout = boxNotifyLayout;
        this.ownerAvatar = cirOwnerAvatar;
        this.containerLayout = containerLayout;
        this.coupleEnterRoomView = coupleEnterRoomView;
        this.couplingView = couplingView;
        this.medalContainer = flMedalContainer;
        this.ownerHaloImage = imgOwnerHalo;
        this.ownerHeadWearView = imgOwnerHeadWear;
        this.roomPartyGameInclude = includeRoomPartyGame;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.inputSend = inputSend;
        this.closeQuickMsgIcon = ivCloseQuickMsg;
        this.coupleMicroEffect = ivCoupleEnterRoomMicroViewEffect;
        this.couplesMatchIcon = ivCouplesMatch;
        this.medalIcon = ivMedal;
        this.roomBgImage = ivRoomBg;
        this.inputContainer = llInput;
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
        this.roomCloseButton = roomCloseButton;
        this.roomEventWebView = roomEventWebView;
        this.roomLevelUpView = roomLevelUpView;
        this.roomNobleTextLayout = roomNobleTextLayout;
        this.roomOnlineNumView = roomOnlineNumView;
        this.roomOwnerView = roomOwnerView;
        this.roomProcessSvga = roomProcessSvga;
        this.roomRankView = roomRankView;
        this.roomRedBagTipsView = roomRedBagTipsView;
        this.roomRelationLevelUpView = roomRelationLevelUpView;
        this.roomShareButton = roomShareButton;
        this.rpvActivityBanner = rpvActivity;
        this.rpvActivityIndicator = rpvActivityIndicator;
        this.quickMsgList = rvQuickMsg;
        this.teamBattleAnimView = teamBattleAnimationView;
        this.teamBattleView = teamBattleView;
        this.dailyTaskText = tvDailyTask;
        this.joinFansText = tvJoinFans;
        this.newMsgAitTipText = tvNewMsgAitTip;
        this.newMsgTipText = tvNewMsgTip;
        this.rankOneText = tvRankOne;
        this.rankOtherText = tvRankOther;
        this.receivedGiftMsgText = tvReceivedGiftMsg;
        this.giftComboView = vGiftComboGift;
        this.medalView = vMedal;
        this.luckyGiftVapView = vapLuckyGift;
        this.hourRankFlipper = vfHourRank;
        this.lineView = viewLine;
        this.pkBackgroundView = viewPkBackground;
        this.vipEnterRoomView = vipEnterRoomView;
        this.giftViewStub = vsGiftView;
        this.musicPlayerStub = vsMusicPlayer;
    }

    /**
     * Gives the view passed to bind. For a binding made by inflate(inflater), that root has no
     * parent until the caller adds it somewhere.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent, LayoutInflater builds no
     * LayoutParams for the root, so the root's layout_width and layout_height from the XML are not
     * applied to it at this point.
     */
    @NonNull
    public static FragmentRoomContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and false. The null parent is
        // never dereferenced because attachToParent is false.
        return inflate(inflater, null, false);
    }

    /**
     * When given, the parent supplies LayoutParams for the root even if attachToParent is false.
     * If attachToParent is true, parent must be non-null, because the root is then passed to
     * parent.addView.
     */
    @NonNull
    public static FragmentRoomContentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // false is passed here even when the caller asked to attach. With true,
        // LayoutInflater.inflate returns the parent instead of the inflated root, and bind needs
        // the root. Attachment is done by hand just below.
        View root = inflater.inflate(com.solnobex.android.asmr.R.layout.fragment_room_content, parent, false);
        if (attachToParent) {
            // Adding the root first does not change the lookups, since bind searches only below
            // the root and never through parent.
            parent.addView(root);
        }
        // If bind throws for a missing view, a root added to parent just above stays attached
        // there.
        return bind(root);
    }

    /**
     * Walks the required IDs in the same order as the constructor's parameters and returns the
     * filled binding, or throws NullPointerException naming the first missing ID. rootView must be
     * a ConstraintLayout; otherwise the cast inside the block throws ClassCastException, once
     * every lookup before it has succeeded.
     */
    @NonNull
    public static FragmentRoomContentBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A labeled block. Each failed lookup breaks out with id still holding the ID just tried,
        // while success returns from inside the block, so the code after it runs only on failure.
        missingId: {
            // id is set before each lookup, so it always names the most recent attempt. For
            // example, if back is found but barrier is not, the break at the barrier check leaves
            // id equal to R.id.barrier, and the error names barrier.
            id = R.id.back;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself, so an ID placed on the root would not be found this way. The result is
            // assigned through a generic type, so a view with the right ID but another class fails
            // here with ClassCastException, not with the missing-view message.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // Because the first break ends the block, only one ID is ever reported. If back,
            // barrier and this view are all absent, only back is named; a rerun after restoring
            // back then names barrier.
            id = R.id.barrier_join_fans_medal_bottom_view;
            Barrier barrierJoinFansMedalBottomView = ViewBindings.findChildViewById(rootView, id);
            if (barrierJoinFansMedalBottomView == null) {
                break missingId;
            }

            id = R.id.barrier_mic;
            Barrier barrierMic = ViewBindings.findChildViewById(rootView, id);
            if (barrierMic == null) {
                break missingId;
            }

            id = R.id.barrier_pk_box_view_top;
            Barrier barrierPkBoxViewTop = ViewBindings.findChildViewById(rootView, id);
            if (barrierPkBoxViewTop == null) {
                break missingId;
            }

            id = R.id.barrier_room_red_bag_tips_view_top;
            Barrier barrierRoomRedBagTipsViewTop = ViewBindings.findChildViewById(rootView, id);
            if (barrierRoomRedBagTipsViewTop == null) {
                break missingId;
            }

            id = R.id.barrier_rpv_activity_top;
            Barrier barrierRpvActivityTop = ViewBindings.findChildViewById(rootView, id);
            if (barrierRpvActivityTop == null) {
                break missingId;
            }

            id = R.id.blind_date_mvp_layout;
            // Looked up only as a plain View. The typed wrapper comes from
            // LayoutBlindDateMvpBinding.bind just below.
            View blindDateMvpLayout = ViewBindings.findChildViewById(rootView, id);
            if (blindDateMvpLayout == null) {
                break missingId;
            }
            // The nested binding is created before the remaining lookups, so an exception thrown
            // by it ends bind before later IDs are checked.
            LayoutBlindDateMvpBinding binding_blindDateMvpLayout = LayoutBlindDateMvpBinding.bind(blindDateMvpLayout);

            id = R.id.bottom_view;
            BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.box_notify_layout;
            RoomBoxNotifyView boxNotifyLayout = ViewBindings.findChildViewById(rootView, id);
            if (boxNotifyLayout == null) {
                break missingId;
            }

            id = R.id.cir_owner_avatar;
            ImageView cirOwnerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (cirOwnerAvatar == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById does not match the
            // root itself. The cast runs only after the lookups above it succeed, so a wrong root
            // type together with an earlier missing view is reported as the missing view.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.couple_enter_room_view;
            RoomCoupleEnterAnimationView coupleEnterRoomView = ViewBindings.findChildViewById(rootView, id);
            if (coupleEnterRoomView == null) {
                break missingId;
            }

            id = R.id.coupling_view;
            CouplingView couplingView = ViewBindings.findChildViewById(rootView, id);
            if (couplingView == null) {
                break missingId;
            }

            id = R.id.fl_medal_container;
            FrameLayout flMedalContainer = ViewBindings.findChildViewById(rootView, id);
            if (flMedalContainer == null) {
                break missingId;
            }

            id = R.id.img_owner_halo;
            AnimView imgOwnerHalo = ViewBindings.findChildViewById(rootView, id);
            if (imgOwnerHalo == null) {
                break missingId;
            }

            id = R.id.img_owner_head_wear;
            HeadWearView imgOwnerHeadWear = ViewBindings.findChildViewById(rootView, id);
            if (imgOwnerHeadWear == null) {
                break missingId;
            }

            id = R.id.include_room_party_game;
            // Like the blind-date layout, the include is found as a plain View and wrapped by its
            // own binding class just below.
            View includeRoomPartyGame = ViewBindings.findChildViewById(rootView, id);
            if (includeRoomPartyGame == null) {
                break missingId;
            }
            IncludeCommonRoomPartyGameBinding binding_includeRoomPartyGame = IncludeCommonRoomPartyGameBinding.bind(includeRoomPartyGame);

            id = R.id.input_edit;
            EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.input_layout;
            RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.input_send;
            TextView inputSend = ViewBindings.findChildViewById(rootView, id);
            if (inputSend == null) {
                break missingId;
            }

            id = R.id.iv_close_quick_msg;
            ImageView ivCloseQuickMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseQuickMsg == null) {
                break missingId;
            }

            id = R.id.iv_couple_enter_room_micro_view_effect;
            SVGAImageView ivCoupleEnterRoomMicroViewEffect = ViewBindings.findChildViewById(rootView, id);
            if (ivCoupleEnterRoomMicroViewEffect == null) {
                break missingId;
            }

            id = R.id.iv_couples_match;
            ImageView ivCouplesMatch = ViewBindings.findChildViewById(rootView, id);
            if (ivCouplesMatch == null) {
                break missingId;
            }

            id = R.id.iv_medal;
            ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
            if (ivMedal == null) {
                break missingId;
            }

            id = R.id.iv_room_bg;
            SVGAImageView ivRoomBg = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomBg == null) {
                break missingId;
            }

            id = R.id.ll_input;
            LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
            if (llInput == null) {
                break missingId;
            }

            id = R.id.message_view;
            MessageView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.micro_view;
            MicroView microView = ViewBindings.findChildViewById(rootView, id);
            if (microView == null) {
                break missingId;
            }

            id = R.id.middle_gift_value_view;
            RoomOwnerGiftValueView middleGiftValueView = ViewBindings.findChildViewById(rootView, id);
            if (middleGiftValueView == null) {
                break missingId;
            }

            id = R.id.noble_animation;
            NobleBarrageView nobleAnimation = ViewBindings.findChildViewById(rootView, id);
            if (nobleAnimation == null) {
                break missingId;
            }

            id = R.id.noble_enter_room_view;
            EnterEffectView nobleEnterRoomView = ViewBindings.findChildViewById(rootView, id);
            if (nobleEnterRoomView == null) {
                break missingId;
            }

            id = R.id.notice_view;
            AllServiceNotifyView noticeView = ViewBindings.findChildViewById(rootView, id);
            if (noticeView == null) {
                break missingId;
            }

            id = R.id.pk_box_view;
            PkBoxView pkBoxView = ViewBindings.findChildViewById(rootView, id);
            if (pkBoxView == null) {
                break missingId;
            }

            id = R.id.pk_mode_view;
            PkModeView pkModeView = ViewBindings.findChildViewById(rootView, id);
            if (pkModeView == null) {
                break missingId;
            }

            id = R.id.pk_ongoing_view;
            PkOngoingMiniView pkOngoingView = ViewBindings.findChildViewById(rootView, id);
            if (pkOngoingView == null) {
                break missingId;
            }

            id = R.id.pk_top_view;
            PKTopView pkTopView = ViewBindings.findChildViewById(rootView, id);
            if (pkTopView == null) {
                break missingId;
            }

            id = R.id.room_announcement_view;
            AppCompatImageView roomAnnouncementView = ViewBindings.findChildViewById(rootView, id);
            if (roomAnnouncementView == null) {
                break missingId;
            }

            id = R.id.room_car_svga;
            SVGAImageView roomCarSvga = ViewBindings.findChildViewById(rootView, id);
            if (roomCarSvga == null) {
                break missingId;
            }

            id = R.id.room_close;
            AppCompatImageView roomCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (roomCloseButton == null) {
                break missingId;
            }

            id = R.id.room_event_web_view;
            RoomEventWebView roomEventWebView = ViewBindings.findChildViewById(rootView, id);
            if (roomEventWebView == null) {
                break missingId;
            }

            id = R.id.room_level_up_view;
            RoomLevelUpView roomLevelUpView = ViewBindings.findChildViewById(rootView, id);
            if (roomLevelUpView == null) {
                break missingId;
            }

            id = R.id.room_noble_text_layout;
            RoomNobleTextLayout roomNobleTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (roomNobleTextLayout == null) {
                break missingId;
            }

            id = R.id.room_online_num_view;
            RoomOnlineNumTextView roomOnlineNumView = ViewBindings.findChildViewById(rootView, id);
            if (roomOnlineNumView == null) {
                break missingId;
            }

            id = R.id.room_owner_view;
            RoomOwnerView roomOwnerView = ViewBindings.findChildViewById(rootView, id);
            if (roomOwnerView == null) {
                break missingId;
            }

            id = R.id.room_process_svga;
            SVGAImageView roomProcessSvga = ViewBindings.findChildViewById(rootView, id);
            if (roomProcessSvga == null) {
                break missingId;
            }

            id = R.id.room_rank_view;
            RoomRankView roomRankView = ViewBindings.findChildViewById(rootView, id);
            if (roomRankView == null) {
                break missingId;
            }

            id = R.id.room_red_bag_tips_view;
            RoomRedBagTipsView roomRedBagTipsView = ViewBindings.findChildViewById(rootView, id);
            if (roomRedBagTipsView == null) {
                break missingId;
            }

            id = R.id.room_relation_level_up_view;
            RoomRelationLevelUpView roomRelationLevelUpView = ViewBindings.findChildViewById(rootView, id);
            if (roomRelationLevelUpView == null) {
                break missingId;
            }

            id = R.id.room_share;
            AppCompatImageView roomShareButton = ViewBindings.findChildViewById(rootView, id);
            if (roomShareButton == null) {
                break missingId;
            }

            id = R.id.rpv_activity;
            Banner rpvActivity = ViewBindings.findChildViewById(rootView, id);
            if (rpvActivity == null) {
                break missingId;
            }

            id = R.id.rpv_activity_indicator;
            CircleIndicator rpvActivityIndicator = ViewBindings.findChildViewById(rootView, id);
            if (rpvActivityIndicator == null) {
                break missingId;
            }

            id = R.id.rv_quick_msg;
            RecyclerView rvQuickMsg = ViewBindings.findChildViewById(rootView, id);
            if (rvQuickMsg == null) {
                break missingId;
            }

            id = R.id.team_battle_animation_view;
            AnimView teamBattleAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (teamBattleAnimationView == null) {
                break missingId;
            }

            id = R.id.team_battle_view;
            TeamBattleView teamBattleView = ViewBindings.findChildViewById(rootView, id);
            if (teamBattleView == null) {
                break missingId;
            }

            id = R.id.tv_daily_task;
            TextView tvDailyTask = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyTask == null) {
                break missingId;
            }

            id = R.id.tv_join_fans;
            TextView tvJoinFans = ViewBindings.findChildViewById(rootView, id);
            if (tvJoinFans == null) {
                break missingId;
            }

            id = R.id.tv_new_msg_ait_tip;
            TextView tvNewMsgAitTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNewMsgAitTip == null) {
                break missingId;
            }

            id = R.id.tv_new_msg_tip;
            TextView tvNewMsgTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNewMsgTip == null) {
                break missingId;
            }

            id = R.id.tv_rank_one;
            TextView tvRankOne = ViewBindings.findChildViewById(rootView, id);
            if (tvRankOne == null) {
                break missingId;
            }

            id = R.id.tv_rank_other;
            TextView tvRankOther = ViewBindings.findChildViewById(rootView, id);
            if (tvRankOther == null) {
                break missingId;
            }

            id = R.id.tv_received_gift_msg;
            TextView tvReceivedGiftMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvReceivedGiftMsg == null) {
                break missingId;
            }

            id = R.id.v_gift_combo_gift;
            RoomComboGiftView vGiftComboGift = ViewBindings.findChildViewById(rootView, id);
            if (vGiftComboGift == null) {
                break missingId;
            }

            id = R.id.v_medal;
            MedalView vMedal = ViewBindings.findChildViewById(rootView, id);
            if (vMedal == null) {
                break missingId;
            }

            id = R.id.vap_lucky_gift;
            SampleVapQueueAnimView vapLuckyGift = ViewBindings.findChildViewById(rootView, id);
            if (vapLuckyGift == null) {
                break missingId;
            }

            id = R.id.vf_hour_rank;
            ViewFlipper vfHourRank = ViewBindings.findChildViewById(rootView, id);
            if (vfHourRank == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.view_pk_background;
            View viewPkBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewPkBackground == null) {
                break missingId;
            }

            id = R.id.vip_enter_room_view;
            RoomEnterAnimationView vipEnterRoomView = ViewBindings.findChildViewById(rootView, id);
            if (vipEnterRoomView == null) {
                break missingId;
            }

            id = R.id.vs_gift_view;
            // This lookup expects the stub to still be in the tree. ViewStub.inflate removes the
            // stub from its parent, so binding a tree whose stub was already inflated finds no
            // ViewStub under this ID.
            ViewStub vsGiftView = ViewBindings.findChildViewById(rootView, id);
            if (vsGiftView == null) {
                break missingId;
            }

            id = R.id.vs_music_player;
            // This is the last lookup. Reaching the constructor call below means every ID in the
            // chain was found.
            ViewStub vsMusicPlayer = ViewBindings.findChildViewById(rootView, id);
            if (vsMusicPlayer == null) {
                break missingId;
            }

            // The first argument repeats the root cast, and rootLayout fills the containerLayout
            // slot, so both fields hold the same object. The argument order must stay aligned with
            // the constructor's parameter list.
            return new FragmentRoomContentBinding((ConstraintLayout) rootView, back, barrier,
                    barrierJoinFansMedalBottomView, barrierMic, barrierPkBoxViewTop,
                    barrierRoomRedBagTipsViewTop, barrierRpvActivityTop, binding_blindDateMvpLayout,
                    bottomView, boxNotifyLayout, cirOwnerAvatar, rootLayout, coupleEnterRoomView,
                    couplingView, flMedalContainer, imgOwnerHalo, imgOwnerHeadWear,
                    binding_includeRoomPartyGame, inputEdit, inputLayout, inputSend, ivCloseQuickMsg,
                    ivCoupleEnterRoomMicroViewEffect, ivCouplesMatch, ivMedal, ivRoomBg, llInput,
                    messageView, microView, middleGiftValueView, nobleAnimation, nobleEnterRoomView,
                    noticeView, pkBoxView, pkModeView, pkOngoingView, pkTopView, roomAnnouncementView,
                    roomCarSvga, roomCloseButton, roomEventWebView, roomLevelUpView,
                    roomNobleTextLayout, roomOnlineNumView, roomOwnerView, roomProcessSvga,
                    roomRankView, roomRedBagTipsView, roomRelationLevelUpView, roomShareButton,
                    rpvActivity, rpvActivityIndicator, rvQuickMsg, teamBattleAnimationView,
                    teamBattleView, tvDailyTask, tvJoinFans, tvNewMsgAitTip, tvNewMsgTip, tvRankOne,
                    tvRankOther, tvReceivedGiftMsg, vGiftComboGift, vMedal, vapLuckyGift, vfHourRank,
                    viewLine, viewPkBackground, vipEnterRoomView, vsGiftView, vsMusicPlayer);
        }
        // getResourceName gives the full package:type/entry form. A missing back view is therefore
        // reported as "Missing required view with ID: com.solnobex.android.asmr:id/back".
        String missingId = rootView.getResources().getResourceName(id);
        // The constructor never ran, so no partly filled binding escapes. The unchecked exception
        // passes straight through either inflate overload to its caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
