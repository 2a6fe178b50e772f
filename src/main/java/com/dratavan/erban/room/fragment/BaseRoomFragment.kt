package com.dratavan.erban.room.fragment

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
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
import app.effect.EffectPlayer
import app.listener.IndexListener
import app.room.menu.GiftSendController
import app.room.menu.RoomMorePresenter
import app.userinfo.KeyboardVisibilityWatcher
import com.my.onichat.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGADrawable
import com.tencent.qgame.animplayer.AnimView
import com.bralavan.melrevik.game.dialog.RoomGameListDialog
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.widget.BlindDateView
import com.dratavan.erban.avroom.widget.BottomView
import com.dratavan.erban.avroom.widget.CouplingView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.GiftViewInterface
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.SampleVapQueueAnimView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.erban.decoration.widgets.EnterEffectView
import com.dratavan.erban.home.adapter.RoomActAdapter
import com.dratavan.erban.home.widget.HeadWearView
import com.dratavan.erban.room.dialog.BlindDateVipDialog
import com.dratavan.erban.room.dialog.MicQueueDialog
import com.dratavan.erban.room.dialog.ReceivedGiftDialog
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.dialog.WaitUpMicDialog
import com.dratavan.erban.room.pk.widget.PKTopView
import com.dratavan.erban.room.pk.widget.PkBoxView
import com.dratavan.erban.room.pk.widget.PkModeView
import com.dratavan.erban.room.pk.widget.PkOngoingView
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.dialog.TeamBattleSettingDialog
import com.dratavan.erban.room.team_battle.widget.TeamBattleView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomComboGiftView
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.GameModeOnlineView
import com.dratavan.erban.room.widget.MedalView
import com.dratavan.erban.room.widget.RoomAttentionDialog
import com.dratavan.erban.room.widget.RoomBoxNotifyView
import com.dratavan.erban.room.widget.RoomCoupleEnterAnimationView
import com.dratavan.erban.room.widget.RoomEnterAnimationView
import com.dratavan.erban.room.widget.RoomEventWebView
import com.dratavan.erban.room.widget.RoomLevelUpView
import com.dratavan.erban.room.widget.RoomNobleTextLayout
import com.dratavan.erban.room.widget.RoomNoticeDetailView
import com.dratavan.erban.room.widget.RoomOnlineNumTextView
import com.dratavan.erban.room.widget.RoomOwnerGiftValueView
import com.dratavan.erban.room.widget.RoomOwnerView
import com.dratavan.erban.room.widget.RoomRankView
import com.dratavan.erban.room.widget.RoomRelationLevelUpView
import com.dratavan.erban.room.widget.task.RoomDailyTaskListDialog
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView
import com.dratavan.erban.ui.gift.widget.NobleBarrageView
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.tutu.music.widget.MusicPlayerView
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo
import com.dratavan.xchat_android_core.gift.bean.LuckyBagReceiverInfo
import com.dratavan.xchat_android_core.magic.bean.MagicResponseInfo
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

/**
 * Base fragment for a room screen. It holds the room's views and dialogs, and it implements
 * RoomView plus the share, index, click, reward-countdown, time-reward and combo-gift callbacks. V
 * and P bind the view type to its BaseRoomPresenter.
 */
open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>> : BaseMvpFragment<V, P>(),
        RoomView, IndexListener, RoomShareDialog.ShareListener, View.OnClickListener,
        RoomRewardCountdownDialog.RewardActionListener, RoomTimeRewardDialog.RoomTimeRewardListener, ComboCallback {

    private var messageView: MessageView? = null
    private var tvInput: TextView? = null
    private var tvSend: TextView? = null
    private var microView: MicroView? = null
    private var teamBattleView: TeamBattleView? = null
    private var gameModeMicroView: GameModeMicroView? = null
    private var blindDateView: BlindDateView? = null
    private var etInput: EditText? = null
    private var ivEmoji: ImageView? = null
    private var medalView: MedalView? = null
    private var tvNobleCount: TextView? = null
    private var svgaBackground: SVGAImageView? = null
    private var bottomView: BottomView? = null
    private var rlInput: RelativeLayout? = null
    private var nobleTextLayout: RoomNobleTextLayout? = null
    private var ivRoomGift: ImageView? = null
    private var ivRoomAct: ImageView? = null
    private var tvRoomOnline: TextView? = null
    private var tvRoomLevel: TextView? = null
    private var roomRankView: RoomRankView? = null
    private var viewFlipper: ViewFlipper? = null
    private var tvRoomDesc: TextView? = null
    private var tvGameName: TextView? = null
    private var llRoomTag: LinearLayout? = null
    private var ivRoomTag: ImageView? = null
    private var tvRoomLabel: TextView? = null
    private var ivRoomMore: ImageView? = null
    private var tvRoomTitle: TextView? = null
    private var ivRoomShare: ImageView? = null
    private var ivRoomRank: ImageView? = null
    private var ivCoupleMatch: ImageView? = null
    private var onlineNumView: RoomOnlineNumTextView? = null
    private var clRoomTop: ConstraintLayout? = null
    private var ivRoomBack: ImageView? = null

    // Shown while the message area is collapsed
    private var ivMessageExpand: ImageView? = null
    private var ivRoomLock: ImageView? = null
    private var tvRoomId: TextView? = null
    private var ivRoomCollect: ImageView? = null
    private var tvRoomTag: TextView? = null
    private var ownerGiftValueView: RoomOwnerGiftValueView? = null
    private var hostGiftValueView: RoomOwnerGiftValueView? = null
    private var vipMicroView: SingleMicroView? = null
    private var svgaCoupleEffect: SVGAImageView? = null
    private var tvCoupleTip: TextView? = null
    private var couplingView: CouplingView? = null
    private var clCoupleMatch: ConstraintLayout? = null
    private var clRoomInfo: ConstraintLayout? = null
    private var tvRoomNotice: TextView? = null
    private var ivRoomNotice: ImageView? = null
    private var ivRoomMusic: ImageView? = null
    private var tvOwnerNick: TextView? = null
    private var ivOwnerAvatar: CircleImageView? = null
    private var tvRoomType: TextView? = null
    private var roomOwnerView: RoomOwnerView? = null
    private var ivRoomOwnerAvatar: ImageView? = null
    private var gameModeOnlineView: GameModeOnlineView? = null
    private var pkGroup: Group? = null
    private var comboGiftView: RoomComboGiftView? = null
    private var activityBanner: Banner<ActivityInfo, RoomActAdapter>? = null
    private var bannerIndicator: CircleIndicator? = null
    private var hostMicroView: SingleMicroView? = null
    private var giftViewStub: ViewStub? = null
    private var enterEffectView: EnterEffectView? = null
    private var roomEnterAnimationView: RoomEnterAnimationView? = null
    private var coupleEnterAnimationView: RoomCoupleEnterAnimationView? = null
    private var svgaEnterEffect: SVGAImageView? = null
    private var pkViewStub: ViewStub? = null

    // Views shown only while the message area is expanded
    private var expandedMessageGroup: Group? = null

    // The expanded message area is anchored to the top of this view
    private var messageTopAnchor: View? = null
    private var roomEventWebView: RoomEventWebView? = null
    private var pkModeView: PkModeView? = null
    private var pkOngoingView: PkOngoingView? = null
    private var pkTopView: PKTopView? = null
    private var pkContainer: View? = null
    private var pkBoxView: PkBoxView? = null
    private var recyclerView: RecyclerView? = null
    private var ivRoomBackground: ImageView? = null
    private var ivAnchorAvatar: ImageView? = null
    private var animView: AnimView? = null
    private var headWearView: HeadWearView? = null
    private var noticeDetailView: RoomNoticeDetailView? = null
    private var isInitialized = false
    private val pendingTexts: MutableList<String> = ArrayList()
    private var shareDialog: RoomShareDialog? = null
    private var comboGiftManager: GiftSendController? = null
    private var activityPresenter: RoomMorePresenter? = null
    private var effectPlayer: EffectPlayer? = null
    private var dailyTaskDialog: RoomDailyTaskListDialog? = null
    private var attentionDialog: RoomAttentionDialog? = null
    private var micQueueDialog: MicQueueDialog? = null
    private var blindDateVipDialog: BlindDateVipDialog? = null
    private var musicPlayerView: MusicPlayerView? = null
    private var giftView: GiftViewInterface? = null
    private var vapQueueAnimView: SampleVapQueueAnimView? = null
    private var currentRoomTag: String? = null
    private var isMicOpen = false
    private var currentUid = 0L
    private var teamBattleDialog: TeamBattleSettingDialog? = null
    private var boxNotifyView: RoomBoxNotifyView? = null
    private var allServiceNotifyView: AllServiceNotifyView? = null
    private var nobleBarrageView: NobleBarrageView? = null
    private var levelUpView: RoomLevelUpView? = null
    private var relationLevelUpView: RoomRelationLevelUpView? = null
    private var pendingFlag = false
    private var isVapFinished = false
    private var isFirstShow = false
    private var medalFragment: MedalFragment? = null
    private var countDownTimer: CountDownTimer? = null
    private var svgaDrawable: SVGADrawable? = null
    private var lastDatingStatus = -1
    private val blindDateDataList: MutableList<BlindDateRoomDataInfo> = ArrayList()
    private var roomGameListDialog: RoomGameListDialog? = null

    // true while the couple match image shows the entrance, false while it shows the rules
    private var isCoupleMatchEntrance = false
    private var webDialogFragment: WebDialogFragment? = null

    /**
     * These dialogs are built on first access rather than at construction, so they need mContext
     * to be available by then.
     */
    private val waitUpMicDialog by lazy { WaitUpMicDialog(mContext) }
    private val mReceivedGiftDialog by lazy { ReceivedGiftDialog(mContext) }
    private val mRoomTimeRewardDialog by lazy { RoomTimeRewardDialog(mContext) }
    private val mRoomRewardCountdownDialog by lazy { RoomRewardCountdownDialog(mContext) }

    // Shows or hides the bottom bar together with the soft keyboard
    private val roomListener: KeyboardVisibilityWatcher.KeyboardListener =
        object : KeyboardVisibilityWatcher.KeyboardListener {
            override fun onKeyboardShown(i: Int) {
                // This runs only when medalFragment exists and is hidden. A null medalFragment
                // leaves the noble text layout and the input layout untouched.
                if (medalFragment?.isHidden == true) {
                    getNobleTextLayout()?.clickNormal()
                    getInputLayout()?.visibility = View.GONE
                }
                getBottomView()?.visibility = View.VISIBLE
                getBottomImageView()?.alpha = 1f
                getBottomTextView()?.alpha = 1f
            }

            override fun onKeyboardHidden(i: Int) {
                // The medal panel is closed every time the keyboard hides. If medalFragment is
                // null, this step is skipped.
                if (medalFragment?.isVisible == true) {
                    medalFragment?.hideFragment()
                }
                // INVISIBLE keeps the bottom bar's layout space, so views placed against it do not
                // shift. Alpha is zeroed as well, and the shown callback restores it to 1.
                getBottomView()?.visibility = View.INVISIBLE
                getBottomImageView()?.alpha = 0f
                getBottomTextView()?.alpha = 0f
            }
        }

    /**
     * This is read once, when the fragment is constructed. It is an empty string when there is no
     * current game.
     */
    private var gameName: String = AvRoomDataManager.get().getCurrentGame()?.gameName ?: ""
    private val GAME_DIALOG_TAG = "party_game"

    private fun onReceiveGift(giftReceiveInfo: GiftReceiveInfo?) {
        // A null info is ignored. Gifts that arrive while the fragment is not resumed are dropped,
        // not queued.
        if (giftReceiveInfo != null && isResumed) {
            if (giftView == null) {
                // A ViewStub can be inflated only once, because inflating replaces the stub in its
                // parent. The null check keeps inflation to the first gift, lucky bag or magic,
                // and later calls reuse giftView.
                giftView = giftViewStub?.inflate() as GiftViewInterface
            }
            // Animations fly to the room owner's avatar in ordinary rooms, and to the anchor
            // avatar in anchor or interactive mode.
            val ownerView = if (!AvRoomDataManager.get().isAnchorMode && !AvRoomDataManager.get().isInteractiveMode)
                ivRoomOwnerAvatar else ivAnchorAvatar
            giftView?.setRoomOwnerView(ownerView)
            // The targets are reassigned on every gift so they follow the room's current mode.
            // Blind date mode aims at the vip and host seats and the blind date view. All other
            // modes aim at the micro, game-mode micro and team battle views.
            if (AvRoomDataManager.get().isBlindDateMode) {
                giftView?.setImgVip(vipMicroView)
                giftView?.setImgHost(hostMicroView)
                giftView?.setBlindDateView(blindDateView)
            } else {
                giftView?.setMicroView(microView)
                giftView?.setGameMicroView(gameModeMicroView)
                giftView?.setTeamBattleView(teamBattleView)
            }
            giftView?.showGift(giftReceiveInfo)
            handleGift(giftReceiveInfo.gift)
            // handleGift runs for every gift shown here, but only gifts flagged with
            // isTriggerBanner also show a banner.
            if (giftReceiveInfo.gift.isTriggerBanner) {
                showGiftBanner(giftReceiveInfo)
            }
        }
    }

    private fun setMessageExpanded(expanded: Boolean) {
        expandedMessageGroup?.visibility = if (expanded) View.VISIBLE else View.GONE
        ivMessageExpand?.visibility = if (!expanded) View.VISIBLE else View.GONE
        messageView?.setCollapsed(!expanded)
        // ConstraintLayout treats -1 as unset, so the old top-to-bottom link is cleared first.
        // Otherwise it could conflict with topToTop when expanded. When collapsed, the view is
        // left with no top constraint at all. If messageTopAnchor is null, the top also stays
        // unset while expanded.
        val params = messageView?.layoutParams as ConstraintLayout.LayoutParams
        params.topToBottom = -1
        params.topToTop = if (expanded) messageTopAnchor?.id ?: -1 else -1
        // A height of 0 is MATCH_CONSTRAINT. When expanded, the list stretches between its top and
        // bottom constraints instead of wrapping its messages, and it keeps 40dp below the
        // anchor's top.
        params.height = if (expanded) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        params.topMargin = if (expanded) mContext.resources.getDimensionPixelOffset(R.dimen.dp_40) else 0
    }

    private fun onReceiveLuckyBag(info: LuckyBagReceiverInfo?) {
        // Same preconditions and view wiring as onReceiveGift. A lucky bag calls neither
        // handleGift nor the banner.
        if (info != null && isResumed) {
            if (giftView == null) {
                giftView = giftViewStub?.inflate() as GiftViewInterface
            }
            val ownerView = if (!AvRoomDataManager.get().isAnchorMode && !AvRoomDataManager.get().isInteractiveMode)
                ivRoomOwnerAvatar else ivAnchorAvatar
            giftView?.setRoomOwnerView(ownerView)
            if (AvRoomDataManager.get().isBlindDateMode) {
                giftView?.setImgVip(vipMicroView)
                giftView?.setImgHost(hostMicroView)
                giftView?.setBlindDateView(blindDateView)
            } else {
                giftView?.setMicroView(microView)
                giftView?.setGameMicroView(gameModeMicroView)
                giftView?.setTeamBattleView(teamBattleView)
            }
            giftView?.showLuckyBag(info)
        }
    }

    private fun updateCoupleMatchEntrance(state: Int) {
        // Only state 0 shows the entrance image; every other value, negatives included, shows the
        // rules image.
        isCoupleMatchEntrance = if (state == 0) {
            ivCoupleMatch?.setImageResource(R.drawable.img_couple_match_entrance)
            true
        } else {
            ivCoupleMatch?.setImageResource(R.drawable.img_couple_match_rule)
            false
        }
    }

    /**
     * Same preconditions and view wiring as onReceiveGift. Magic calls neither handleGift nor the
     * banner.
     */
    private fun onReceiveMagic(info: MagicResponseInfo?) {
        if (info != null && isResumed) {
            if (giftView == null) {
                giftView = giftViewStub?.inflate() as GiftViewInterface
            }
            val ownerView = if (!AvRoomDataManager.get().isAnchorMode && !AvRoomDataManager.get().isInteractiveMode)
                ivRoomOwnerAvatar else ivAnchorAvatar
            giftView?.setRoomOwnerView(ownerView)
            if (AvRoomDataManager.get().isBlindDateMode) {
                giftView?.setImgVip(vipMicroView)
                giftView?.setImgHost(hostMicroView)
                giftView?.setBlindDateView(blindDateView)
            } else {
                giftView?.setMicroView(microView)
                giftView?.setGameMicroView(gameModeMicroView)
                giftView?.setTeamBattleView(teamBattleView)
            }
            giftView?.showMagic(info)
        }
    }

    companion object

}
