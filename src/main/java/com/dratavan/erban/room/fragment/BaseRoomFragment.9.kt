package com.dratavan.erban.room.fragment

import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.listener.IndexListener
import com.my.onichat.R
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView
import com.dratavan.erban.avroom.widget.BlindDateView
import com.dratavan.erban.avroom.widget.BottomView
import com.dratavan.erban.avroom.widget.CouplingView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.SampleVapQueueAnimView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.erban.decoration.widgets.EnterEffectView
import com.dratavan.erban.home.adapter.RoomActAdapter
import com.dratavan.erban.home.widget.HeadWearView
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.pk.widget.PKTopView
import com.dratavan.erban.room.pk.widget.PkBoxView
import com.dratavan.erban.room.pk.widget.PkModeView
import com.dratavan.erban.room.pk.widget.PkOngoingView
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.widget.TeamBattleView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomComboGiftView
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.GameModeOnlineView
import com.dratavan.erban.room.widget.MedalView
import com.dratavan.erban.room.widget.RoomBoxNotifyView
import com.dratavan.erban.room.widget.RoomCoupleEnterAnimationView
import com.dratavan.erban.room.widget.RoomEnterAnimationView
import com.dratavan.erban.room.widget.RoomEventWebView
import com.dratavan.erban.room.widget.RoomLevelUpView
import com.dratavan.erban.room.widget.RoomNobleTextLayout
import com.dratavan.erban.room.widget.RoomOnlineNumTextView
import com.dratavan.erban.room.widget.RoomOwnerGiftValueView
import com.dratavan.erban.room.widget.RoomOwnerView
import com.dratavan.erban.room.widget.RoomRankView
import com.dratavan.erban.room.widget.RoomRelationLevelUpView
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView
import com.dratavan.erban.ui.gift.widget.NobleBarrageView
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.tutu.music.widget.MusicPlayerView
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_core.room.event.RoomModeChangedEvent
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import logging.Logger

/**
 * Shared base for room screens. Every view field starts null and is filled only by initViews, so
 * every use goes through a null-safe call. The fragment also acts as the tab, share, reward,
 * combo, click and animation-end callback for its own views.
 */
open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>> : BaseMvpFragment<V, P>(),
        RoomView, IndexListener, RoomShareDialog.RoomShareCallback, View.OnClickListener,
        RoomRewardCountdownDialog.RewardActionListener, RoomTimeRewardDialog.RoomTimeRewardListener,
        ComboCallback {
    /**
     * 房间主界面的View
     */
    protected var messageView: MessageView? = null
    protected var newMsgTextView: TextView? = null
    protected var nameText: TextView? = null
    protected var microView: MicroView? = null
    protected var teamBattleView: TeamBattleView? = null
    protected var gameModeMicroView: GameModeMicroView? = null
    protected var blindDateView: BlindDateView? = null
    protected var nobleTextLayout: RoomNobleTextLayout? = null
    protected var rankView: RoomRankView? = null
    protected var flipperAnnouncement: ViewFlipper? = null
    protected var countdownView: TextView? = null
    protected var hintView: TextView? = null

    /*****************************公聊*******************************/
    private var inputEdit: EditText? = null
    private var ivMicStatus: ImageView? = null
    private var ivCouple: ImageView? = null
    private var shareImage: ImageView? = null
    private var inputSendText: TextView? = null
    private var inputLayout: RelativeLayout? = null
    private var bottomIcon: ImageView? = null
    private var expandMsgGiftText: TextView? = null
    private var collapseMsgImage: ImageView? = null
    protected var controlGroup: Group? = null
    protected var expandMsgView: View? = null

    /**
     * Public rather than protected, so code outside the fragment can read or replace this icon.
     */
    var adminIconView: ImageView? = null
    private var ivCloseQuickMsg: ImageView? = null

    /**
     * Open so a subclass can supply its own entry effect view. initViews assigns it from
     * noble_enter_room_view.
     */
    open var enterEffectView: EnterEffectView? = null
    /**
     * Open like the entry effect view. initViews assigns it from vip_enter_room_view.
     */
    open var enterAnimationView: RoomEnterAnimationView? = null
    /**
     * Open like the entry effect view. initViews assigns it from couple_enter_room_view.
     */
    open var coupleEnterAnimationView: RoomCoupleEnterAnimationView? = null
    private var coupleEnterEffectSvga: SVGAImageView? = null

    private var processSvgaView: SVGAImageView? = null

    //在线人数
    protected var onlineNumView: RoomOnlineNumTextView? = null
    //全服飘屏通知
    protected var allServiceNotifyView: AllServiceNotifyView? = null

    protected var bannerLayout: LinearLayout? = null

    protected var boxNotifyView: RoomBoxNotifyView? = null
    protected var levelUpView: RoomLevelUpView? = null
    private var relationLevelUpView: RoomRelationLevelUpView? = null
    protected var emptyGiftView: TextView? = null

    protected var giftIcon: ImageView? = null
    protected var back: ImageView? = null
    private var couplesMatchImage: ImageView? = null

    protected var mvpNameText: TextView? = null
    protected var joinFansText: TextView? = null
    private var nobleBarrageView: NobleBarrageView? = null
    private var actionText: TextView? = null
    private var joinNumberText: TextView? = null

    private var micBgImage: ImageView? = null
    protected var couplingView: CouplingView? = null
    protected var avatarImage: CircleImageView? = null
    private var parentLayout: ConstraintLayout? = null
    private var mvpLayout: ConstraintLayout? = null
    private var mvpTitleText: TextView? = null
    private var mvpVipImage: ImageView? = null

    protected var svgaImageView: SVGAImageView? = null
    protected var bottomView: BottomView? = null
    protected var medalView: MedalView? = null
    protected var courseText: TextView? = null
    protected var anchorOwnerView: ImageView? = null
    protected var animView: AnimView? = null
    protected var headWearView: HeadWearView? = null
    private var singleMicroView: SingleMicroView? = null
    private var firstImageView: ImageView? = null
    protected var roomOwnerView: RoomOwnerView? = null
    protected var anchorGiftValueView: RoomOwnerGiftValueView? = null
    protected var interactiveGiftValueView: RoomOwnerGiftValueView? = null
    protected var extraTextView: TextView? = null
    private var dailyTaskText: TextView? = null
    protected var gameModeOnlineView: GameModeOnlineView? = null
    protected var blindDateGroup: Group? = null
    private var gamePicture: ImageView? = null
    private var ivHeader: ImageView? = null
    private var bottomLayout: ConstraintLayout? = null

    private var avatarBgImage: ImageView? = null
    /**
     * Typed on ActivityInfo items and RoomActAdapter, so items handed to this banner must be
     * ActivityInfo.
     */
    private var activityBanner: Banner<ActivityInfo, RoomActAdapter>? = null
    private var activityIndicator: CircleIndicator? = null
    private var pkModeView: PkModeView? = null
    private var pkOngoingView: PkOngoingView? = null
    private var pkBoxView: PkBoxView? = null
    private var pkTopView: PKTopView? = null
    protected var pkBackgroundView: View? = null
    private var eventWebView: RoomEventWebView? = null
    private var quickMsgList: RecyclerView? = null
    //幸运礼物
    private var vapQueueAnimView: SampleVapQueueAnimView? = null
    private var comboGiftView: RoomComboGiftView? = null
    //音乐
    private var musicPlayerView: MusicPlayerView? = null
    /**
     * Lookup for the music player stub. initViews assigns only this stub, so musicPlayerView is
     * not set by this class.
     */
    private var musicPlayerStub: ViewStub? = null
    //礼物视图
    protected var giftViewStub: ViewStub? = null

    //房主
    open var hostMicroView: SingleMicroView? = null

    /**
     * Returns without doing anything when there is no current room info. In leave mode, index -1
     * stands for the owner seat and opens the owner's info, keyed by the room uid. Every other tap
     * is resolved by mic position.
     */
    override fun onTabChanged(index: Int) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // 离开模式下 index 为 -1 表示点击房主位
        if (roomInfo.isLeaveMode && index == -1) {
            showUserInfoDialog(roomInfo.uid.toString())
        } else {
            if (AvRoomDataManager.get().isBlindDateMode) {
                //交友模式下
                val roomQueueMemberInfoByMicPosition =
                        AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(index)
                        ?: return
                val chatRoomMember = roomQueueMemberInfoByMicPosition.mChatRoomMember
                // An empty seat, or a member whose userId is 0 or negative, gets no dialog and no
                // heart action.
                if (chatRoomMember == null || chatRoomMember.userId <= 0) {
                    return
                }
                val currentMicPosition =
                        AvRoomDataManager.get().getMicPosition(AuthModel.get().currentUid)
                // Heart selection only runs when the current user holds a mic (position 0 or
                // above), that position is not 8, and the tapped member is not the room owner. Any
                // other case falls through to the manager confirmation or to the plain user info
                // dialog.
                if (roomInfo.isHeartSelectionStatus && currentMicPosition >= 0
                        && currentMicPosition != 8 && !AvRoomDataManager.get().isOwner(chatRoomMember.userId)
                ) {
                    // The heart state is read from the recycler child at the same index. The
                    // request toggles it: a selected heart sends false, an unselected one sends
                    // true. If that child or its img_heart cannot be found, false is sent.
                    val imgHeart = blindDateView?.getRecyclerView()
                            ?.getChildAt(index)?.findViewById<ImageView>(R.id.img_heart)
                    val isCheck = imgHeart != null && !imgHeart.isSelected
                    mvpPresenter?.selectHeart(chatRoomMember.userId, isCheck)
                } else if (roomInfo.isHeartOpenStatus && AvRoomDataManager.get().isManager) {
                    dialogManager?.showOkCancelDialog(getString(R.string.blind_date_heart_open_status_tips),
                            HeartOpenConfirmListener(this, chatRoomMember))
                } else {
                    showUserInfoDialog(chatRoomMember.userId.toString())
                }
            } else {
                showMicUserInfo(index)
            }
        }
    }

    open fun displayRoom() {
        // The branch order matters here. Anchor mode is checked first, so an anchor room that also
        // reports 8 or 12 mics still gets the normal layout. Only rooms that are neither anchor
        // nor 8-mic, 12-mic or entertainment reach the last branch.
        when {
            AvRoomDataManager.get().isAnchorMode -> {
                showNormalRoomLayout()
            }

            AvRoomDataManager.get().is8MicRoom() ||
                    AvRoomDataManager.get().is12MicRoom() ||
                    AvRoomDataManager.get().isEntertainmentMode -> {
                Logger.log("UI", "displayRoom, displayEntertainmentRoom")
                showEntertainmentRoom()
            }
            else -> {
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        RoomModeChangedEvent().setRoomUid(
                                AvRoomDataManager.get().roomUid
                        )
                )
                // These owner-side views go back to the hidden state that initViews sets. A room
                // falling into this branch then shows no owner avatar, halo, head wear or middle
                // gift value, and the team battle view is reset.
                anchorOwnerView?.setVisibility(View.GONE)
                headWearView?.setVisibility(View.GONE)
                animView?.setVisibility(View.GONE)
                interactiveGiftValueView?.setVisibility(View.GONE)
                teamBattleView?.reset()
            }
        }
    }

    companion object

    /**
     * This must run with the inflated root view before any other member reads these fields. A
     * lookup whose id is not in the layout leaves its field null, and every later use tolerates
     * that.
     */
    fun initViews(rootView: View) {

        messageView = rootView.findViewById(R.id.message_view)
        newMsgTextView = rootView.findViewById(R.id.tv_new_msg_tip)
        nameText = rootView.findViewById(R.id.tv_new_msg_ait_tip)
        microView = rootView.findViewById(R.id.micro_view)
        teamBattleView = rootView.findViewById(R.id.team_battle_view)
        gameModeMicroView = rootView.findViewById(R.id.micro_view_game_mode)
        blindDateView = rootView.findViewById(R.id.blind_date_view)
        inputEdit = rootView.findViewById(R.id.input_edit)
        ivMicStatus = rootView.findViewById(R.id.iv_medal)
        medalView = rootView.findViewById(R.id.v_medal)
        joinFansText = rootView.findViewById(R.id.tv_join_fans)
        svgaImageView = rootView.findViewById(R.id.room_car_svga)
        bottomView = rootView.findViewById(R.id.bottom_view)
        inputLayout = rootView.findViewById(R.id.input_layout)
        nobleTextLayout = rootView.findViewById(R.id.room_noble_text_layout)
        shareImage = rootView.findViewById(R.id.room_share)
        giftIcon = rootView.findViewById(R.id.room_announcement_view)
        ivCouple = rootView.findViewById(R.id.room_close)
        inputSendText = rootView.findViewById(R.id.input_send)
        dailyTaskText = rootView.findViewById(R.id.tv_daily_task)
        rankView = rootView.findViewById(R.id.room_rank_view)
        flipperAnnouncement = rootView.findViewById(R.id.vf_hour_rank)
        countdownView = rootView.findViewById(R.id.tv_rank_one)
        hintView = rootView.findViewById(R.id.tv_rank_other)
        bannerLayout = rootView.findViewById(R.id.ll_input)
        adminIconView = rootView.findViewById(R.id.img_join)
        actionText = rootView.findViewById(R.id.tv_action)
        micBgImage = rootView.findViewById(R.id.img_middle)
        emptyGiftView = rootView.findViewById(R.id.tv_received_gift_msg)
        back = rootView.findViewById(R.id.back)
        couplesMatchImage = rootView.findViewById(R.id.iv_couples_match)

        onlineNumView = rootView.findViewById(R.id.room_online_num_view)
        bottomLayout = rootView.findViewById(R.id.include_room_party_game)
        // The party game image and close icon are searched only inside the included layout, so
        // both stay null when that include is absent.
        bottomLayout?.let {
            gamePicture = it.findViewById(R.id.iv_party_game)
            ivHeader = it.findViewById(R.id.iv_party_game_close)
        }
        extraTextView = rootView.findViewById(R.id.tv_game_type)

        roomOwnerView = rootView.findViewById(R.id.room_owner_view)
        // These are looked up under roomOwnerView rather than the root, so they stay null if the
        // owner view is missing.
        anchorGiftValueView =
                roomOwnerView?.findViewById(R.id.room_owner_gift_value_view)
        avatarBgImage = roomOwnerView?.findViewById(R.id.avatar_bg)
        gameModeOnlineView = rootView.findViewById(R.id.v_game_mode_online)
        blindDateGroup = rootView.findViewById(R.id.group_blind_date)
        activityBanner = rootView.findViewById(R.id.rpv_activity)
        // Binds the banner to this fragment's lifecycle so its playback follows the fragment's
        // state.
        activityBanner?.addBannerLifecycleObserver(this)
        activityIndicator = rootView.findViewById(R.id.rpv_activity_indicator)
        boxNotifyView = rootView.findViewById(R.id.box_notify_layout)
        // This fragment receives the animation-end callback from each of these five overlay views:
        // box notify, all-service notice, noble barrage, level-up and relation level-up.
        boxNotifyView?.setOnAnimationEndListener(this)
        allServiceNotifyView = rootView.findViewById(R.id.notice_view)
        allServiceNotifyView?.setOnAnimationEndListener(this)
        nobleBarrageView = rootView.findViewById(R.id.noble_animation)
        nobleBarrageView?.setOnAnimationEndListener(this)
        levelUpView = rootView.findViewById(R.id.room_level_up_view)
        levelUpView?.setOnAnimationEndListener(this)
        relationLevelUpView = rootView.findViewById(R.id.room_relation_level_up_view)
        relationLevelUpView?.setOnAnimationEndListener(this)

        vapQueueAnimView = rootView.findViewById(R.id.vap_lucky_gift)
        comboGiftView = rootView.findViewById(R.id.v_gift_combo_gift)

        hostMicroView = rootView.findViewById(R.id.img_host)
        giftViewStub = rootView.findViewById(R.id.vs_gift_view)
        enterEffectView = rootView.findViewById(R.id.noble_enter_room_view)
        enterAnimationView = rootView.findViewById(R.id.vip_enter_room_view)
        coupleEnterAnimationView = rootView.findViewById(R.id.couple_enter_room_view)
        coupleEnterEffectSvga =
                rootView.findViewById(R.id.iv_couple_enter_room_micro_view_effect)
        musicPlayerStub = rootView.findViewById(R.id.vs_music_player)
        controlGroup = rootView.findViewById(R.id.group_expand_msg)
        expandMsgView = rootView.findViewById(R.id.v_expand_msg)
        bottomIcon = rootView.findViewById(R.id.iv_expend_msg_view)
        collapseMsgImage = rootView.findViewById(R.id.iv_collapse_msg_view)
        expandMsgGiftText = rootView.findViewById(R.id.tv_expand_msg_gift)
        joinNumberText = rootView.findViewById(R.id.tv_join_number)
        interactiveGiftValueView = rootView.findViewById(R.id.middle_gift_value_view)
        processSvgaView = rootView.findViewById(R.id.room_process_svga)
        courseText = rootView.findViewById(R.id.tv_course)
        couplingView = rootView.findViewById(R.id.coupling_view)
        parentLayout = rootView.findViewById(R.id.cl_parent)
        mvpLayout = rootView.findViewById(R.id.cl_mvp)
        mvpTitleText = rootView.findViewById(R.id.tv_mvp_title)
        mvpVipImage = rootView.findViewById(R.id.img_mvp_vip)
        mvpNameText = rootView.findViewById(R.id.tv_mvp_name)
        avatarImage = rootView.findViewById(R.id.img_mvp_avatar)
        eventWebView = rootView.findViewById(R.id.room_event_web_view)

        pkModeView = rootView.findViewById(R.id.pk_mode_view)
        pkOngoingView = rootView.findViewById(R.id.pk_ongoing_view)
        pkBoxView = rootView.findViewById(R.id.pk_box_view)
        pkTopView = rootView.findViewById(R.id.pk_top_view)
        pkBackgroundView = rootView.findViewById(R.id.view_pk_background)

        quickMsgList = rootView.findViewById(R.id.rv_quick_msg)
        ivCloseQuickMsg = rootView.findViewById(R.id.iv_close_quick_msg)
        singleMicroView = rootView.findViewById(R.id.img_vip)
        firstImageView = rootView.findViewById(R.id.img_mvp_bg)


        anchorOwnerView = rootView.findViewById(R.id.cir_owner_avatar)
        animView = rootView.findViewById(R.id.img_owner_halo)
        headWearView = rootView.findViewById(R.id.img_owner_head_wear)
        // The owner avatar, halo, head wear and middle gift value start hidden. displayRoom later
        // decides per room mode what to show, and its fallback branch hides the same four views
        // again.
        anchorOwnerView?.run {
            visibility = View.GONE
        }
        animView?.run {
            visibility = View.GONE
        }
        headWearView?.run {
            visibility = View.GONE
        }
        interactiveGiftValueView?.run {
            visibility = View.GONE
        }
    }

    /**
     * Refreshes the bottom bar mic state first, then the mic button, then the mic views.
     */
    fun refreshMicState(position: Int) {
        updateBottomMicState()
        updateMicButtonState()
        refreshMicViews()
    }

}
