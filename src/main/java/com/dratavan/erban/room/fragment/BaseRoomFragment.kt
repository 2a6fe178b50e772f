package com.dratavan.erban.room.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.effect.EffectPlayer
import app.image.ImageLoader
import app.listener.IndexListener
import app.notify.popup.AllServicePopupManager
import app.playertimer.RoomAudioMuter
import app.room.menu.GiftSendController
import app.room.menu.RoomMorePresenter
import app.userinfo.KeyboardVisibilityWatcher
import app.userinfo.UserInfoMenu
import app.util.GiftNameFormatter
import callback.AnimationEndCallback
import check.ActionChecker
import com.alibaba.fastjson.JSON
import com.bralavan.melrevik.game.dialog.RoomGameListDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.avroom.activity.RoomRankListActivity
import com.dratavan.erban.avroom.activity.RoomTitleEditActivity
import com.dratavan.erban.avroom.fragment.RoomTitleDialogFragment
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.erban.avroom.relationship.dialog.ReceiveCoupleCardDialog
import com.dratavan.erban.avroom.relationship.dialog.ReceiveRelationshipCardDialog
import com.dratavan.erban.avroom.widget.BlindDateView
import com.dratavan.erban.avroom.widget.BottomView
import com.dratavan.erban.avroom.widget.CouplingView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.RoomWidgetManager
import com.dratavan.erban.avroom.widget.SampleVapQueueAnimView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.box.dialog.MatchRuleDialog
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.erban.decoration.widgets.EnterEffectView
import com.dratavan.erban.friend.view.SelectFriendActivity
import com.dratavan.erban.home.adapter.RoomActAdapter
import com.dratavan.erban.home.widget.HeadWearView
import com.dratavan.erban.room.activity.RoomHourRankActivity
import com.dratavan.erban.room.dialog.BlindDateVipDialog
import com.dratavan.erban.room.dialog.CoupleMatchConditionDialog
import com.dratavan.erban.room.dialog.MicQueueDialog
import com.dratavan.erban.room.dialog.ReceivedGiftDialog
import com.dratavan.erban.room.dialog.RoomDrawerDialog
import com.dratavan.erban.room.dialog.RoomDrawerDialog.RoomDrawerListener
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.dialog.SwitchGameDialog
import com.dratavan.erban.room.dialog.WaitUpMicDialog
import com.dratavan.erban.room.game.dialog.RoomGameWebDialogFragment
import com.dratavan.erban.room.game.model.RoomGameModel
import com.dratavan.erban.room.pk.widget.PKTopView
import com.dratavan.erban.room.pk.widget.PkBoxView
import com.dratavan.erban.room.pk.widget.PkModeView
import com.dratavan.erban.room.pk.widget.PkOngoingMiniView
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
import com.dratavan.erban.share.ShareModel
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView
import com.dratavan.erban.ui.gift.widget.NobleBarrageView
import com.dratavan.erban.ui.im.ImJumpHelper
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.ui.widget.DialogMenuItem
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.erban.ui.widget.ShareHelper
import com.dratavan.erban.ui.widget.UserInfoDialog
import com.dratavan.erban.utils.KeyboardUtils
import com.dratavan.erban.utils.SvgaPlayHelper
import com.dratavan.erban.utils.ThreadUtils
import com.dratavan.tutu.music.widget.MusicPlayerView
import com.dratavan.xchat_android_core.Env
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.bean.RoomMicInfo
import com.dratavan.xchat_android_core.bean.RoomQueueInfo
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.game.event.PlayRoomPartyGameEvent
import com.dratavan.xchat_android_core.game.event.RoomPartyGameEvent
import com.dratavan.xchat_android_core.game.event.WatChRoomPartyGameEvent
import com.dratavan.xchat_android_core.gift.GiftModel
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo
import com.dratavan.xchat_android_core.gift.bean.LuckyBagReceiverInfo
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo
import com.dratavan.xchat_android_core.gift.bean.ReceivedGiftHistory
import com.dratavan.xchat_android_core.gift.event.TriggerRelationHeadWearEffectEvent
import com.dratavan.xchat_android_core.im.custom.attachment.RoomFollowOwnerAttachment
import com.dratavan.xchat_android_core.im.custom.attachment.RoomInfoAttachment
import com.dratavan.xchat_android_core.im.custom.attachment.RoomJoinFansClubAttachment
import com.dratavan.xchat_android_core.im.custom.attachment.RoomSendMsgAttachment
import com.dratavan.xchat_android_core.magic.bean.MagicResponseInfo
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.IMNetEaseManager
import com.dratavan.xchat_android_core.manager.RoomEvent
import com.dratavan.xchat_android_core.market_verify.MarketVerifyModel
import com.dratavan.xchat_android_core.noble.NobleInfo
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_core.room.attachment.RefreshHourRankEvent
import com.dratavan.xchat_android_core.room.bean.AllServiceInfo
import com.dratavan.xchat_android_core.room.bean.AppMemberType
import com.dratavan.xchat_android_core.room.bean.EnterRoomEffectAnimationData
import com.dratavan.xchat_android_core.room.bean.H5WindowEventInfo
import com.dratavan.xchat_android_core.room.bean.LiveTask
import com.dratavan.xchat_android_core.room.bean.RoomBoxNotifyInfo
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.bean.RoomLevelUpInfo
import com.dratavan.xchat_android_core.room.bean.RoomRankInfo
import com.dratavan.xchat_android_core.room.bean.RoomRelationLevelUpInfo
import com.dratavan.xchat_android_core.room.bean.RoomTimeInfo
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomVipUpMicAttachment
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomAnnouncePickEvent
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomHatEvent
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomPickEvent
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomVipEvent
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomVipUpMicEvent
import com.dratavan.xchat_android_core.room.blind_date_room.event.QueuingChangedEvent
import com.dratavan.xchat_android_core.room.blind_date_room.event.VipRequestUpMicEvent
import com.dratavan.xchat_android_core.room.count_down_timer.MicCountDownTimerManager
import com.dratavan.xchat_android_core.room.event.AllServiceGiftEvent
import com.dratavan.xchat_android_core.room.event.AllServiceNotificationEvent
import com.dratavan.xchat_android_core.room.event.BeInviteMicEvent
import com.dratavan.xchat_android_core.room.event.EnterRoomEffectAnimationEndEvent
import com.dratavan.xchat_android_core.room.event.EnterRoomEffectAnimationEvent
import com.dratavan.xchat_android_core.room.event.H5EventTipsClickEvent
import com.dratavan.xchat_android_core.room.event.NotifyFansEvent
import com.dratavan.xchat_android_core.room.event.OpenRoomMusicEvent
import com.dratavan.xchat_android_core.room.event.OpenShareDialogEvent
import com.dratavan.xchat_android_core.room.event.RoomAttentionEvent
import com.dratavan.xchat_android_core.room.event.RoomAutoCloseCountDownEvent
import com.dratavan.xchat_android_core.room.event.RoomAutoCloseEvent
import com.dratavan.xchat_android_core.room.event.RoomBanTextEvent
import com.dratavan.xchat_android_core.room.event.RoomBarrageEvent
import com.dratavan.xchat_android_core.room.event.RoomBoxNotifyEvent
import com.dratavan.xchat_android_core.room.event.RoomCardUpgradeEvent
import com.dratavan.xchat_android_core.room.event.RoomLevelUpEvent
import com.dratavan.xchat_android_core.room.event.RoomMicChangedEvent
import com.dratavan.xchat_android_core.room.event.RoomModeChangedEvent
import com.dratavan.xchat_android_core.room.event.RoomNobleBarrageInfo
import com.dratavan.xchat_android_core.room.event.RoomNoticeEditCloseEvent
import com.dratavan.xchat_android_core.room.event.RoomRelationLevelUpEvent
import com.dratavan.xchat_android_core.room.event.SendMsgBtnClickEvent
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent
import com.dratavan.xchat_android_core.room.event.SwitchRoomTypeEvent
import com.dratavan.xchat_android_core.room.event.UpdateMicBtnEvent
import com.dratavan.xchat_android_core.room.event.UpdateRemoteMuteBtnEvent
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.room.model.MicQueueModel
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo
import com.dratavan.xchat_android_core.room.pk.event.PkDataUpdateEvent
import com.dratavan.xchat_android_core.room.pk.event.PkTimeFinishEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_core.room.relationship.event.ReceiveRelationshipCardEvent
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.user.event.MsgMuteEvent
import com.dratavan.xchat_android_core.utils.ActivityUtil
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.DateUtils
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.NumberParseUtils
import com.dratavan.xchat_android_library.utils.StringUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder
import com.evveza.im.business.chatroom.constant.ChatRoomKickOutReason
import com.evveza.im.business.chatroom.entity.ChatRoomMember
import com.my.onichat.R
import com.netease.nim.uikit.common.antispam.AntiSpamEvent
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAParser.ParseCompletion
import com.opensource.svgaplayer.SVGAVideoEntity
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.databinding.FragmentRoomContentBinding
import com.tencent.qgame.animplayer.AnimView
import com.trello.rxlifecycle4.android.FragmentEvent
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.zyyoona7.popup.EasyPopup
import gift.RoomGiftRequest
import dialog.DialogManager
import event.ActivityMessage
import event.BlindDateDialogEvent
import event.FirstChargeDialogEvent
import od.H5WindowEvent
import event.MedalViewEvent
import event.MicQueueDialogEvent
import event.NobleLevelEvent
import event.RewardDetailEvent
import event.UpMicroDialogEvent
import event.EmptyVipSeatClickEvent
import game.OpenRoomGameDialogEvent
import hourrank.HourRankDismissEvent
import heart.HeartOpenEvent
import introduction.RoomIntroductionEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import logging.Logger
import medal.ShareMedalEvent
import media.svga.SvgaLoader
import com.dratavan.xchat_android_library.utils.NetworkUtil2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import redbag.RoomRedBagSettlementEvent
import span.SpanMarker


/**
 * Generic over the room view and its presenter so subclasses can supply their own, while the class
 * itself serves as the view, as the share, reward and combo callback target, and as the click
 * listener for most of its child views.
 */
open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>> : BaseMvpFragment<V, P>(),
        RoomView, IndexListener, RoomShareDialog.ShareListener, View.OnClickListener,
        RoomRewardCountdownDialog.RewardActionListener, RoomTimeRewardDialog.RoomTimeRewardListener, ComboCallback {
    /**
     * Public chat list. It is internal so helpers in the same module can reach it; it is cleared
     * when the room closes its public screen and receives the local tip, follow and fans-club
     * messages built here.
     */
    internal var messageView: MessageView? = null

    private var tvInput: TextView? = null

    private var tvSend: TextView? = null

    /**
     * Seat grid for ordinary rooms. It is refreshed in refreshMicViews' default branch and handed
     * to the gift widget outside blind-date mode.
     */
    private var microView: MicroView? = null

    /**
     * Team battle seats. The fragment registers as their item click listener in initiate and
     * refreshes them only while TeamBattleModel reports a battle.
     */
    private var teamBattleView: TeamBattleView? = null

    /**
     * Seat grid used in game-type rooms. It is shown by showGameRoom and hidden by every other
     * layout method.
     */
    private var gameModeMicroView: GameModeMicroView? = null

    /**
     * Seat grid for blind-date rooms. Its adapter tracks heart selections and hats, and its
     * RecyclerView children are looked up by seat index for the heart-fly animation.
     */
    private var blindDateView: BlindDateView? = null

    private var etInput: EditText? = null

    private var ivEmoji: ImageView? = null

    /**
     * Medal badge. Like ivMicStatus and joinFansText, tapping it toggles the medal panel.
     */
    private var medalView: MedalView? = null

    private var tvNobleCount: TextView? = null

    private var svgaBackground: SVGAImageView? = null

    /**
     * Bottom bar holding the mic, remote-mute, task and waiting-count controls. The keyboard
     * listener hides it while typing.
     */
    private var bottomView: BottomView? = null

    private var rlInput: RelativeLayout? = null

    /**
     * Chooses between normal text, barrage and all-service notice. sendMessage reads the
     * selection, and clickNormal resets it whenever the input panel closes.
     */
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

    internal var couplingView: CouplingView? = null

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

    private var pkOngoingView: PkOngoingMiniView? = null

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

    /**
     * Gift sender created in onFindViews. Its combo requests are forwarded to comboGiftView, and
     * the same instance is given to RoomMorePresenter and to the user info menu, so every gift
     * send path shares one combo state.
     */
    private var comboGiftManager: GiftSendController? = null

    /**
     * Handles bottom bar actions, the more menu, opening the gift panel and the room title text
     * that the auto-close countdown writes into. It is created in onFindViews, so it is null
     * before that.
     */
    private var activityPresenter: RoomMorePresenter? = null

    private var effectPlayer: EffectPlayer? = null

    /**
     * The last daily task list dialog. It is replaced on each showLiveTaskList, and dismissed when
     * the owner or entertainment layout is applied and in onDestroy.
     */
    private var dailyTaskDialog: RoomDailyTaskListDialog? = null

    /**
     * Dialog opened by hideActivityEntry. Any copy still showing is dismissed before a new one is
     * created.
     */
    private var attentionDialog: RoomAttentionDialog? = null

    /**
     * Mic queue dialog. joinRoom builds a fresh one each time, and it is dismissed when the user
     * is kicked (room event 2) and in clearDialogs.
     */
    private var micQueueDialog: MicQueueDialog? = null

    /**
     * Created on the first empty VIP seat click and reused afterwards, unlike most dialogs here,
     * which are rebuilt.
     */
    private var blindDateVipDialog: BlindDateVipDialog? = null

    /**
     * Inflated from musicPlayerStub on the first OpenRoomMusicEvent. The null check matters
     * because a ViewStub can be inflated only once.
     */
    private var musicPlayerView: MusicPlayerView? = null

    /**
     * Gift animation layer, inflated from giftViewStub the first time a gift, lucky bag or magic
     * arrives. Each receiver checks for null first so the stub is inflated once.
     */
    private var giftView: RoomWidgetManager? = null

    /**
     * Plays lucky-gift VAP files one after another; onAllServiceGiftEvent enqueues into it for the
     * current room only.
     */
    private var vapQueueAnimView: SampleVapQueueAnimView? = null

    /**
     * Local path of the saved coupling image, or null for a plain room share. onSaveImgSuccess
     * sets it, shareRoom clears it, and onCopyLink and onActivityResult choose between image and
     * room sharing by its presence.
     */
    private var currentRoomTag: String? = null

    private var isMicOpen = false

    /**
     * The logged-in uid captured in onFindViews. updateMicButtonState compares it with the uid of
     * the queue entry found for the same account, to find the user's own seat.
     */
    private var currentUid = 0L

    /**
     * Team battle setup dialog. Any showing copy is dismissed and dropped before a new one opens.
     */
    private var teamBattleDialog: TeamBattleSettingDialog? = null

    /**
     * One of five banner views fed by playNextAnimation; initViews registers the fragment as its
     * end listener.
     */
    private var boxNotifyView: RoomBoxNotifyView? = null

    private var allServiceNotifyView: AllServiceNotifyView? = null

    private var nobleBarrageView: NobleBarrageView? = null

    private var levelUpView: RoomLevelUpView? = null

    private var relationLevelUpView: RoomRelationLevelUpView? = null

    /**
     * Taken from the is_room_min argument in onInitArguments. When true, initiate repeats work
     * that the enter-room event (code 1) would otherwise do: gift value, dating state, red bag
     * data, seat refresh and initData.
     */
    private var pendingFlag = false

    private var isVapFinished = false

    private var isFirstShow = false

    /**
     * Medal panel, added once to fl_medal_container by toggleMedalPanel and then only shown or
     * hidden. The keyboard listener hides it when the keyboard appears.
     */
    private var medalFragment: MedalFragment? = null

    /**
     * Auto-close countdown. A new RoomAutoCloseEvent cancels the old one before replacing it, and
     * onDestroy cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Drawable of the couple entrance effect, kept so onDestroy can clear it.
     */
    private var svgaDrawable: SVGADrawable? = null

    /**
     * Last blind-date status applied by setRoomDisplayed. -1 matches no status, so the first call
     * in a blind-date room always applies it; repeating the same status is skipped, so its
     * animation and data reset run once per change.
     */
    private var lastDatingStatus = -1

    /**
     * Hat and VIP announcements collected during a date and passed whole to the presenter's
     * showBlindDateRoomInfo each time one arrives. It is cleared when hearts are opened and by
     * clearBlindDateData.
     */
    private val blindDateDataList: MutableList<BlindDateRoomDataInfo> = ArrayList()

    private var roomGameListDialog: RoomGameListDialog? = null

    // true while the couple match image shows the entrance, false while it shows the rules
    private var isCoupleMatchEntrance = false

    /**
     * The party-game web dialog tracked by the fragment. Each path that opens a game dialog first
     * removes the tracked one, and closing or ending the game removes it and sets this to null.
     */
    private var webDialogFragment: WebDialogFragment? = null

    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the public
     * getWaitUpMicDialog() below.
     */
    @get:JvmName("waitUpMicDialogLazy")
    private val waitUpMicDialog by lazy { WaitUpMicDialog(mContext) }

    private val mReceivedGiftDialog by lazy { ReceivedGiftDialog(mContext) }

    private val mRoomTimeRewardDialog by lazy { RoomTimeRewardDialog(mContext) }

    private val mRoomRewardCountdownDialog by lazy { RoomRewardCountdownDialog(mContext) }

    // Shows or hides the bottom bar together with the soft keyboard
    private val roomListener: KeyboardVisibilityWatcher.KeyboardListener =
        object : KeyboardVisibilityWatcher.KeyboardListener {
            override fun onKeyboardShown(i: Int) {
                // The medal panel is closed every time the keyboard shows. If medalFragment is
                // null, this step is skipped.
                if (medalFragment?.isVisible == true) {
                    medalFragment?.hideFragment()
                }
                // INVISIBLE keeps the bottom bar's layout space, so views placed against it do not
                // shift. Alpha is zeroed as well, and the hidden callback restores it to 1.
                getBottomView()?.visibility = View.INVISIBLE
                getBottomImageView()?.alpha = 0f
                getBottomTextView()?.alpha = 0f
            }

            override fun onKeyboardHidden(i: Int) {
                if (medalFragment?.isHidden == true) {
                    getNobleTextLayout()?.clickNormal()
                    getInputLayout()?.visibility = View.GONE
                }
                getBottomView()?.visibility = View.VISIBLE
                getBottomImageView()?.alpha = 1f
                getBottomTextView()?.alpha = 1f
            }
        }

    /**
     * Game name used in the close-game confirmation. It starts from the current game when the
     * fragment is constructed, with "" when there is none, and is updated each time a game dialog
     * is opened.
     */
    private var gameName: String = AvRoomDataManager.get().getCurrentGame()?.gameName ?: ""

    private val GAME_DIALOG_TAG = "party_game"

    /**
     * Passes a single gift to the gift widget, inflating it on first use, then to the combo banner
     * when the gift asks for one. Gifts that arrive while the fragment is not resumed are dropped.
     */
    private fun onReceiveGift(giftReceiveInfo: GiftReceiveInfo?) {
        if (giftReceiveInfo != null && isResumed) {
            if (giftView == null) {
                giftView = giftViewStub?.inflate() as RoomWidgetManager
            }
            // Owner target: the avatar background inside roomOwnerView when the room is neither
            // anchor nor interactive mode, otherwise the separate owner avatar. For example, an
            // anchor-mode room uses anchorOwnerView.
            val ownerView = if (!AvRoomDataManager.get().isAnchorMode && !AvRoomDataManager.get().isInteractiveMode)
                avatarBgImage else anchorOwnerView
            giftView?.setRoomOwnerView(ownerView)
            // Blind-date rooms give the widget the VIP seat, host seat and date grid. Other rooms
            // give it the ordinary, game and team battle seat views.
            if (AvRoomDataManager.get().isBlindDateMode) {
                giftView?.setImgVip(singleMicroView)
                giftView?.setImgHost(hostMicroView)
                giftView?.setBlindDateView(blindDateView)
            } else {
                giftView?.setMicroView(microView)
                giftView?.setGameMicroView(gameModeMicroView)
                giftView?.setTeamBattleView(teamBattleView)
            }
            giftView?.onGiftReceived(giftReceiveInfo)
            handleGift(giftReceiveInfo.gift)
            if (giftReceiveInfo.gift?.isTriggerBanner == true) {
                showComboGift(giftReceiveInfo)
            }
        }
    }

    /**
     * Expanded: the control group shows, the expand icon hides, and the chat is pinned to
     * expandMsgView with height 0 and a 40dp top margin, so it stretches to its bottom constraint.
     * Collapsed: no top anchor, wrap-content height and no margin. The cast needs messageView to
     * exist inside a ConstraintLayout.
     */
    private fun setMessageExpanded(expanded: Boolean) {
        controlGroup?.visibility = if (expanded) View.VISIBLE else View.GONE
        bottomIcon?.visibility = if (!expanded) View.VISIBLE else View.GONE
        messageView?.setCollapsed(!expanded)
        val params = messageView?.layoutParams as ConstraintLayout.LayoutParams
        // -1 is UNSET, clearing any earlier top-to-bottom link so only the topToTop set next
        // decides the top edge.
        params.topToBottom = -1
        params.topToTop = if (expanded) expandMsgView?.id ?: -1 else -1
        params.height = if (expanded) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        params.topMargin = if (expanded) mContext.resources.getDimensionPixelOffset(R.dimen.dp_40) else 0
    }

    /**
     * Same widget setup as onReceiveGift, but for a lucky bag. No combo banner follows.
     */
    private fun onReceiveLuckyBag(info: LuckyBagReceiverInfo?) {
        if (info != null && isResumed) {
            if (giftView == null) {
                giftView = giftViewStub?.inflate() as RoomWidgetManager
            }
            val ownerView = if (!AvRoomDataManager.get().isAnchorMode && !AvRoomDataManager.get().isInteractiveMode)
                avatarBgImage else anchorOwnerView
            giftView?.setRoomOwnerView(ownerView)
            if (AvRoomDataManager.get().isBlindDateMode) {
                giftView?.setImgVip(singleMicroView)
                giftView?.setImgHost(hostMicroView)
                giftView?.setBlindDateView(blindDateView)
            } else {
                giftView?.setMicroView(microView)
                giftView?.setGameMicroView(gameModeMicroView)
                giftView?.setTeamBattleView(teamBattleView)
            }
            giftView?.onLuckyBagReceived(info)
        }
    }

    /**
     * 0 shows the entrance image and sets isCoupleMatchEntrance, any other value shows the rules
     * image. Callers pass a seat index: refreshMicLayout passes the user's own position, so a user
     * on seat 0 gets the entrance and an off-mic user (-1) gets the rules.
     */
    private fun updateCoupleMatchEntrance(state: Int) {
        isCoupleMatchEntrance = if (state == 0) {
            coupleMatchIcon?.setImageResource(R.drawable.img_couple_match_entrance)
            true
        } else {
            coupleMatchIcon?.setImageResource(R.drawable.img_couple_match_rule)
            false
        }
    }

    /**
     * Same widget setup as onReceiveGift, for a magic response, with no combo banner.
     */
    private fun onReceiveMagic(info: MagicResponseInfo?) {
        if (info != null && isResumed) {
            if (giftView == null) {
                giftView = giftViewStub?.inflate() as RoomWidgetManager
            }
            val ownerView = if (!AvRoomDataManager.get().isAnchorMode && !AvRoomDataManager.get().isInteractiveMode)
                avatarBgImage else anchorOwnerView
            giftView?.setRoomOwnerView(ownerView)
            if (AvRoomDataManager.get().isBlindDateMode) {
                giftView?.setImgVip(singleMicroView)
                giftView?.setImgHost(hostMicroView)
                giftView?.setBlindDateView(blindDateView)
            } else {
                giftView?.setMicroView(microView)
                giftView?.setGameMicroView(gameModeMicroView)
                giftView?.setTeamBattleView(teamBattleView)
            }
            giftView?.onMagicResponseReceived(info)
        }
    }

    private var ivHeader: ImageView? = null

    private var gamePicture: ImageView? = null

    private var singleMicroView: SingleMicroView? = null

    private var anchorOwnerView: ImageView? = null

    private var avatarBgImage: ImageView? = null

    private var rankView: RoomRankView? = null

    private var nameText: TextView? = null

    private var tipText: TextView? = null

    private var countView: TextView? = null

    private var gameLayout: ConstraintLayout? = null

    private var closeGameButton: ImageView? = null

    private var inputText: TextView? = null

    private var inputEdit: EditText? = null

    private var inputLayout: RelativeLayout? = null

    /**
     * True from the moment a gift effect starts decoding until it ends or fails. addGiftEffect
     * starts playback directly only while this is false and the view is not animating.
     */
    private var effectPaused = false

    /**
     * Set by adjustTopMargin when a banner starts and cleared by onComboEnd. While true,
     * playNextAnimation does nothing, so banners from the manager's queue show one at a time.
     */
    private var animationPaused = false

    /**
     * Pending effect URLs. The head is the one playing or decoding; the end callback from
     * onFindViews and skipFailedGiftEffect drop the head and start the next.
     */
    private val giftEffectQueue: MutableList<String?> = ArrayList()

    // SVGA
    internal var svgaImageView: SVGAImageView? = null

    /**
     * Multi-target version of onReceiveGift. The owner view choice is the same condition written
     * the other way round.
     */
    private fun onMultiGiftReceived(info: MultiGiftReceiveInfo?) {
        info?.let {
            if (!isResumed) {
                return
            }
            if (null == giftView) {
                giftView = giftViewStub?.inflate() as RoomWidgetManager
            }

            val view = if (AvRoomDataManager.get()
                    .isAnchorMode || AvRoomDataManager.get()
                    .isInteractiveMode
            ) {
                anchorOwnerView
            } else {
                avatarBgImage
            }
            giftView?.apply {
                setRoomOwnerView(view)
            }
            if (AvRoomDataManager.get().isBlindDateMode) {
                giftView?.setImgVip(singleMicroView)
                giftView?.setImgHost(hostMicroView)
                giftView?.setBlindDateView(blindDateView)
            } else {
                giftView?.setMicroView(microView)
                giftView?.setGameMicroView(gameModeMicroView)
                giftView?.setTeamBattleView(teamBattleView)
            }
            giftView?.onMultiGiftReceived(it)

            val giftInfo = it.gift
            handleGift(giftInfo)
            if (it.gift.isTriggerBanner) {
                showComboGift(it)
            }
        }
    }

    /**
     * Runs only when the room's close-screen flag differs from the one last stored for this user.
     * For example, room true and stored false: it stores true, clears the stored and shown
     * messages, and sends close-screen true. A later update still true returns at the first check.
     */
    private fun refreshRoomMics() {
        val currentStatus = AvRoomDataManager.get().isCloseScreen

        if (AvRoomDataManager.get().isMyScreenClosed == currentStatus) {
            return
        }

        AvRoomDataManager.get().isMyScreenClosed = currentStatus

        if (currentStatus) {
            AvRoomDataManager.get().clearRoomMessage()
            messageView?.clearMessages()
        }

        mvpPresenter?.sendCloseScreenMessage(currentStatus)
    }

    /**
     * 进入房间是否超过5分钟
     */
    private fun isEnterTimeout(): Boolean {
        // Example: entered at 1,000,000 ms and now 1,301,000 ms gives a difference of 301,000,
        // above 300,000, so the result is true.
        val enterRoomTime = AvRoomDataManager.get().enterRoomTime
        val currentTimeMillis = System.currentTimeMillis()
        return currentTimeMillis - enterRoomTime > 300000L
    }

    private fun isFollowing(): Boolean {
        // A missing LiveData or an unset value counts as not following.
        return AvRoomDataManager.get().roomData.followLiveData?.value ?: false
    }

    /**
     * Asks before closing the current party game. The closing steps run in onCancel, and onOk only
     * dismisses the dialog.
     */
    private fun closePartyGame() {
        dialogManager?.apply {
            showOkCancelDialog(
                getString(R.string.tips),
                getString(R.string.are_you_sure_to_close_the_game, gameName),
                getString(R.string.hand_slipped),
                getString(R.string.confirm),
                true,
                object : DialogManager.ConfirmListener {
                    override fun onCancel() {
                        // 如果当前房间存在游戏，需要通知房间成员
                        if (null != AvRoomDataManager.get().currentGame) {
                            // The notice is sent before currentGame is cleared below, since it
                            // needs the game's id.
                            mvpPresenter?.notifyRoomPartyGameOver(
                                AvRoomDataManager.get().currentGame.gameId,
                                AvRoomDataManager.get().currentGame
                            )
                        }
                        dialogManager?.dismissDialog()
                        webDialogFragment?.let {
                            parentFragmentManager.beginTransaction().remove(it)
                                .commitAllowingStateLoss()
                            webDialogFragment = null
                        }
                        updateGameVisibility(false)
                        AvRoomDataManager.get().currentGame = null
                    }

                    override fun onOk() {
                        dialogManager?.dismissDialog()
                    }
                })
        }
    }

    /**
     * 有游戏时显示游戏栏，关闭按钮仅管理员可见
     */
    private fun updateGameVisibility(show: Boolean) {
        // Showing needs both the flag and a current game; otherwise the bar is hidden. The close
        // icon inside it is shown only to managers.
        if (show && AvRoomDataManager.get().currentGame != null) {
            bottomLayout?.visibility = View.VISIBLE
            ImageLoader.loadDefault(AvRoomDataManager.get().currentGame.gamePicture, gamePicture)
            ivHeader?.visibility = if (AvRoomDataManager.get().isManager) View.VISIBLE else View.GONE
        } else {
            bottomLayout?.visibility = View.GONE
        }
    }

    /**
     * @return true Showing
     */
    private fun isMicQueueDialogShowing(): Boolean {
        return null != micQueueDialog && micQueueDialog!!.isShowing
    }

    /**
     * Decodes an SVGA file from a URL into giftSvgaImageView, fits the view to it and plays it,
     * hiding the view on finish or decode error. A malformed URL is only printed and leaves the
     * view as it was.
     */
    private fun loadSvgaAnimation(url: String) {
        try {
            val parser = SvgaLoader.getInstance()
                .parser
            parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    SvgaPlayHelper.fitViewSize(videoItem, giftSvgaImageView)
                    giftSvgaImageView?.setVisibility(View.VISIBLE)
                    giftSvgaImageView?.setImageDrawable(SVGADrawable(videoItem))
                    giftSvgaImageView?.startAnimation()
                    giftSvgaImageView?.callback = object : SVGACallback {
                        override fun onPause() {}

                        override fun onFinished() {
                            giftSvgaImageView?.setVisibility(View.GONE)
                        }

                        override fun onRepeat() {}

                        override fun onStep(frame: Int, percentage: Double) {}
                    }
                }

                override fun onError() {
                    giftSvgaImageView?.setVisibility(View.GONE)
                }
            })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

    }

    /**
     * 公屏插入加入粉丝团消息
     */
    private fun sendFansClubMessage(roomInfo: RoomInfo) {

        // The attachment carries no data of its own; it marks the message so the chat list renders
        // the fans-club entry.
        val fansClubAttachment = RoomJoinFansClubAttachment()

        val message = ChatRoomMessageBuilder.createCustomMessage(roomInfo.roomId, fansClubAttachment)
        messageView?.addMessage(message)

    }

    /**
     * Clears every seat: positions 0 until the map's size are looked up by key, empty entries are
     * skipped, the user's own seat is left through downMicroPhone, and everyone else is kicked by
     * uid and nickname.
     */
    internal fun refreshMicQueueMembers() {

        val micQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap
        val micCount = micQueueMemberMap.size()

        for (i in 0 until micCount) {
            val memberInfo = micQueueMemberMap[i] ?: continue
            val member = memberInfo.mChatRoomMember ?: continue
            val uid = member.userId

            if (uid == AuthModel.get().currentUid) {
                mvpPresenter?.downMicroPhone(i, false)
            } else {
                val userName = member.nick
                mvpPresenter?.kickDownMicCode(uid, userName)
            }
        }
    }

    /**
     * 加入礼物特效队列，当前没有播放时直接播放
     */
    @SuppressLint("CheckResult")
    private fun addGiftEffect(url: String?) {
        // Null passes this check, while a blank string is dropped. Example: idle with an empty
        // queue, "a" is queued and played; "b" then only waits. When "a" ends, it is removed and
        // "b" plays. With effects turned off, nothing is queued and playGiftAnimation returns
        // without playing.
        if (url != null && url.isBlank()) {
            return
        }
        if (AvRoomDataManager.get().mIsNeedGiftEffect) {
            giftEffectQueue.add(url)
        }
        if (svgaImageView?.isAnimating == false && !effectPaused) {
            playGiftAnimation(url)
        }
    }

    private var hintView: TextView? = null

    /**
     * Stores the room's close-screen flag as this user's own before anything else, so
     * refreshRoomMics later compares against it. A closed public screen gets the close tip;
     * otherwise a room with gift effects off gets that tip instead.
     */
    private fun sendCloseScreenTips() {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        AvRoomDataManager.get().isMyScreenClosed = AvRoomDataManager.get().isCloseScreen
        if (null != roomInfo && roomInfo.isCloseScreen) {
            val roomInfoAttachment =
                RoomInfoAttachment(20, 203)
            val roomInfoMessage = ChatRoomMessageBuilder.createCustomMessage(
                AvRoomDataManager.get().roomId, roomInfoAttachment
            )
            roomInfoMessage.text = SuperAdminUtil.getClosePubScreenTips()
            ChatRoomManager.getInstance().addCloseScreenMessages(roomInfoMessage)
        } else if (roomInfo != null && !roomInfo.isHasAnimationEffect) { // 礼物特效已关闭 -> 发送关闭礼物特效公屏提示
            val messageDa = ChatRoomMessageBuilder.createTipMessage(roomInfo.roomId)
            messageDa.setText(BasicConfig.INSTANCE.getString(R.string.gift_effects))
            ChatRoomManager.getInstance().addCloseScreenMessages(messageDa)
        }
    }

    /**
     * 下麦后切换房间类型
     */
    private fun kickMicAndSwitchRoomType(event: SwitchRoomTypeEvent) {
        // Runs in the callback given to switchRoomType, which clears mic members, then dialogs.
        mvpPresenter?.switchRoomType(event.type) {
            refreshMicQueueMembers()
            clearDialogs()
        }
    }

    /**
     * 切换房间类型
     */
    private fun onSwitchRoomTypeEvent(event: SwitchRoomTypeEvent) {
        mvpPresenter?.switchRoomType(event.type) {
            clearDialogs()
        }
    }

    /**
     * Reached from onBlindDateSwitchConfirmed in the companion.
     */
    private fun onRoomTypeSwitched(event: SwitchRoomTypeEvent) {
        kickMicAndSwitchRoomType(event)
    }

    /**
     * Reached from onGameRoomSwitchConfirmed in the companion.
     */
    private fun onRoomTypeSwitchConfirmed(event: SwitchRoomTypeEvent) {
        kickMicAndSwitchRoomType(event)
    }

    private fun showKeyboard() {
        KeyboardUtils.showSoftInput(context, inputEdit)
    }

    /**
     * hideRoomWindows posts this through ThreadUtils.
     */
    private fun clearInput() {
        inputEdit?.setText("")
    }

    private fun hideDialog() {
        dialogManager.dismissDialog()
    }

    /**
     * Bound to taps on roomOwnerView in onSetListener; the view argument is not read.
     */
    private fun onStopTaskClick(view: View) {
        activityPresenter?.showMoreMenu()
    }

    /**
     * Closes the input panel: drops focus, resets the mode selector to normal text, hides the
     * panel and the keyboard. sendMessage triggers it through performClick after each send.
     */
    private fun onHideInputClick(view: View) {
        inputEdit?.clearFocus()
        nobleTextLayout?.clickNormal()
        inputLayout?.visibility = View.GONE
        KeyboardUtils.hideSoftInput(activity, inputEdit)
    }

    /**
     * Room owners and other users get different placeholder text.
     */
    private fun updateHint() {
        inputEdit?.setHint(
            if (AvRoomDataManager.get().isRoomOwner) {
                R.string.input_what_you_want_to_say_here
            } else {
                R.string.hint_room_input_msg
            }
        )
    }

    /**
     * The home's room list: the room screen closes and the room goes on in the floating bar.
     */
    private fun openRoomList() {
        requireActivity().finish()
    }

    /**
     * The type is not used; the value alone is shown.
     */
    private fun showRoomToastType(type: Int, value: String?) {
        toast(value)
    }

    override fun showRoomError(code: Int, message: String) {
        toast(message)
    }

    /** The room's data as the room's owner, just followed, shows it. */
    fun updateRoomInfo(roomInfo: RoomInfo) {
        // Pushing the value through roomData lets every observer of that LiveData redraw.
        AvRoomDataManager.get().roomData.updateValue(roomInfo)
    }

    /**
     * A new drawer is built on each open. Its three actions route to closing the screen, the exit
     * flow and the share dialog.
     */
    private fun showRoomDrawer() {
        val dialog = RoomDrawerDialog(mContext)
        dialog.setListener(object : RoomDrawerListener {
            override fun onOpenRoomList() {
                openRoomList()
            }

            override fun onLeaveRoom() {
                onExitRoomClicked()
            }

            override fun onShareRoom() {
                shareRoom(null)
            }
        })
        dialog.show()
    }

    /**
     * 根据全服弹窗队列是否为空调整顶部边距
     */
    private fun adjustTopMargin(scrollView: View?) {
        // Example: an empty all-service popup queue gives a 92dp top margin, a non-empty one
        // 228dp. The view must sit in a ConstraintLayout for the cast. Setting animationPaused
        // here is what blocks the next banner until onComboEnd.
        val params = scrollView?.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin =
            if (AllServicePopupManager.getInstance().isQueueEmpty) {
                DensityUtils.dpToPx(92F)
            } else {
                DensityUtils.dpToPx(228F)
            }
        animationPaused = true
        scrollView.layoutParams = params
    }

    private var bottomLayout: ConstraintLayout? = null

    private var expandMsgGiftText: TextView? = null

    private var extraView: TextView? = null

    private var roomTitleText: TextView? = null

    private var newMsgTextView: TextView? = null

    private var coverImageView: ImageView? = null

    private var banned = false

    /**
     * Resets the date grid and then all stored date data.
     */
    private fun releaseBlindDate() {
        blindDateView?.reset()
        clearBlindDateData()
    }

    /**
     * Clears both the local list and every blind-date store in the manager, and restores the VIP
     * uid.
     */
    private fun clearBlindDateData() {
        blindDateDataList.clear()
        AvRoomDataManager.get().cleanBlindDateHatMap()
        AvRoomDataManager.get().cleanBlindDateVipData()
        AvRoomDataManager.get().setVIPDateRoomDataInfo(null)
        AvRoomDataManager.get().cleanBlindDateRoomDataInfos()
        AvRoomDataManager.get().recoveryVipUid()
    }

    private var mDailyTaskText: TextView? = null

    private var mHintView: TextView? = null

    private var mAdminIconView: ImageView? = null

    private var mActionButton: TextView? = null

    /**
     * Refreshes seat views for the current room type, and does nothing when there is no current
     * room.
     */
    private fun refreshMicViews() {
        val roomInfo = AvRoomDataManager.get().currentRoom ?: return
        val roomType = roomInfo.type
        when (roomType) {
            RoomInfo.ROOM_BLIND_DATE -> {
                blindDateView?.let {
                    it.adapter?.notifyDataSetChanged()
                }
                updateAdminViews()
                actionButton?.visibility = if (AvRoomDataManager.get().isManager) View.VISIBLE else View.GONE
                // The VIP seat view shows when no VIP is set, or the VIP is not seated, or sits on
                // the VIP position. Example: VIP uid seated at position 3 hides it, because the
                // VIP already appears in the ordinary grid.
                if (AvRoomDataManager.get().vipUid > 0) {
                    val position = AvRoomDataManager.get().getMicPosition(AvRoomDataManager.get().vipUid)
                    if (position < 0 || position == AvRoomDataManager.POS_ROOM_VIP) {
                        singleMicroView?.visibility = View.VISIBLE
                    } else {
                        singleMicroView?.visibility = View.GONE
                    }
                } else {
                    singleMicroView?.visibility = View.VISIBLE
                }
                if (Env.isDebug()) {
                    val roomQueueMemberInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(AvRoomDataManager.POS_ROOM_VIP)
                    roomQueueMemberInfo?.mRoomMicInfo?.let {
                        Logger.d(TAG, "VIP坑位的锁: ${it.isMicLock}")
                    }
                }
            }
            RoomInfo.ROOM_TYPE_GAME -> {
                gameModeMicroView?.adapter?.notifyDataSetChanged()
            }
            else -> {
                // The default branch covers every non-blind-date, non-game type and hides the
                // blind-date-only controls.
                microView?.adapter?.notifyDataSetChanged()
                if (TeamBattleModel.isBattle()) {
                    teamBattleView?.refresh()
                }
                actionButton?.visibility = View.GONE
                adminIconView?.visibility = View.GONE
                extraView?.visibility = View.GONE
            }
        }
    }

    private fun handleGift(giftInfo: GiftInfo?) {
    }

    /**
     * Called when the room kicks the user with the invalid-room reason, and from onDestroyView. It
     * detaches the keyboard watcher attached in onSetListener and drops the gift value and mic
     * countdown observers.
     */
    private fun onChatRoomInvalid() {
        messageView?.onHidden()
        microView?.release()
        musicPlayerView?.release()
        if (timeRewardDialog.isShowing) {
            timeRewardDialog.dismiss()
        }
        if (rewardCountdownDialog.isShowing) {
            rewardCountdownDialog.dismiss()
        }
        GiftValueMrg.get().clearObserver()
        MicCountDownTimerManager.getInstance().clearObserver()
        KeyboardVisibilityWatcher.getInstance().detach()
    }

    @SuppressLint("CheckResult")
    private fun autoUpMicIfOwner() {
        if (AvRoomDataManager.get().isRoomOwner
            && (AvRoomDataManager.get().isEntertainmentMode
                    || AvRoomDataManager.get().isAnchorMode)) {
            checkPermission(Manifest.permission.RECORD_AUDIO)
                .subscribe { granted ->
                    if (granted) {
                        mvpPresenter?.ownerUpMic()
                    }
                }
        }
    }

    /**
     * A lover present in the room member map takes precedence: the couple effect plays instead of
     * the user's own entrance. The member map is keyed by uid as a string.
     */
    private fun showEnterEffect(userInfo: UserInfo) {
        val nick = userInfo.nick
        val avatar = userInfo.avatar
        val loverMember = AvRoomDataManager.get()
            .roomMemberMap[userInfo.loverUid.toString()] as ChatRoomMember?
        val loverAvatar = if (loverMember != null) loverMember.avatar else ""
        if (loverMember != null) {
            playCoupleEnterEffect(nick, avatar, loverAvatar)
        } else if (userInfo.hasEnterEffect()) {
            showUserEnterEffect(userInfo)
        }
    }

    /**
     * Exit flow, checked in order. An anchor-mode owner must confirm closing. A non-owner leaves
     * at once when an anchor-mode owner is off mic. An unclaimed time reward interrupts. A
     * non-owner who has listened over 5 minutes without following is asked to follow. A queued
     * user must confirm leaving the queue. Otherwise the presenter exits.
     */
    private fun onExitRoomClicked() {
        //房主且房主开房
        if (AvRoomDataManager.get().isRoomOwner) {
            if (AvRoomDataManager.get().isAnchorMode) {
                dialogManager?.showOkCancelDialog(
                    getString(R.string.tip),
                    getString(R.string.tips_closing_room),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    true,
                    BaseRoomFragmentActionOneListener(this@BaseRoomFragment)
                )
                return
            }
        } else {
            if (AvRoomDataManager.get().isAnchorMode && !AvRoomDataManager.get().isRoomOwnerOnMic) {
                mvpPresenter?.exitRoom(context)
                return
            }
        }
        //是否领取房间奖励
        if (checkRoomTaskReward()) return
        if (!AvRoomDataManager.get().isRoomOwner) {
            if (!isFollowing() && isEnterTimeout()) {
                dialogManager?.showConfirmDialog(
                    getString(R.string.tip),
                    getString(R.string.follow_he_for_listening_so_long),
                    getString(R.string.text_room_attention_and_exit),
                    getString(R.string.cruel_to_leave),
                    true,
                    object : DialogManager.ConfirmListener{
                        override fun onCancel() {
                            mvpPresenter?.exitRoom(context)
                        }

                        override fun onOk() {
                            // If the owner is on the user's friend blacklist, the follow choice
                            // exits instead of following.
                            val info=NIMClient.getService(FriendService::class.java).isInBlackList(AvRoomDataManager.get().roomUid.toString())
                            if (!info) {
                                mvpPresenter?.followOwner(context, true)
                            } else {
                                mvpPresenter?.exitRoom(context)
                            }
                        }
                    }

                )
                return
            }
        }
        if (AvRoomDataManager.get().myIsInQueue) {
            dialogManager?.showConfirmDialog(
                getString(R.string.tip),
                "退出房间后将退出目前排麦，再次进入需要重新排麦，确认退出房间吗？",
                "确定", "取消", true,
                object : DialogManager.ConfirmListener{
                    override fun onCancel() {
                    }

                    override fun onOk() {
                        val info=AuthModel.get()
                        // The queue entry is cancelled before exiting so the seat queue does not
                        // keep the user.
                        getWaitUpMicDialog().cancelQueuing(info.currentUid)
                        mvpPresenter?.exitRoom(context)
                    }
                })
            return
        }
        mvpPresenter?.exitRoom(context)
    }

    // Admin icon and extra text are shown to managers and to users who are not on a mic.
    private fun updateAdminViews() {
        // Super admins never see these views. In the other branches the extra text shows only when
        // it holds text, such as the queue count written by onQueuingChangedEvent.
        if (SuperAdminUtil.isSuperAdmin()) {
            adminIconView?.visibility = View.GONE
            extraView?.visibility = View.GONE
            return
        }
        var isManager = AvRoomDataManager.get().isManager()
        if (isManager) {
            adminIconView?.visibility = View.VISIBLE
            if (extraView?.text.toString().isNotEmpty()) {
                extraView?.visibility = View.VISIBLE
            } else {
                extraView?.visibility = View.GONE
            }
        } else {
            val micPosition =
                AvRoomDataManager.get().getMicPosition(AuthModel.get().currentUid)
            if (micPosition > -1) {
                adminIconView?.visibility = View.GONE
                extraView?.visibility = View.GONE
            } else {
                adminIconView?.visibility = View.VISIBLE
                if (extraView?.text.toString().isNotEmpty()) {
                    extraView?.visibility = View.VISIBLE
                } else {
                    extraView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Mic controls show only while the user holds a seat, and the remote-mute button shows open
     * unless the audio engine is remotely muted.
     */
    private fun updateBottomMicState() {
        val isOnMic =
            AvRoomDataManager.get().isOnMic(AuthModel.get().currentUid)
        if (isOnMic) {
            bottomView?.showMicViews()
        } else {
            bottomView?.hideMicViews()
        }
        bottomView?.updateControlVisibility(isOnMic)
        bottomView?.setRemoteMuteOpen(!AudioEngineManager.get().isRemoteMute)
    }

    /**
     * Plays the couple banner and a bundled SVGA once. The frame is kept after stop and detach,
     * and the drawable is stored so onDestroy can clear it.
     */
    private fun playCoupleEnterEffect(nick: String?, avatar: String?, loverAvatar: String?) {
        coupleEnterAnimationView?.showCoupleEnter(nick,avatar,loverAvatar)
        val parser = SvgaLoader.getInstance()
            .parser
        parser.decodeFromAssets(
            "svga/svga_couple_enter_room_micro_view_effect.svga", object : ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaDrawable = SVGADrawable(videoItem)
                    coupleEnterEffectSvga?.setVisibility(View.VISIBLE)
                    coupleEnterEffectSvga?.setLoops(1)
                    coupleEnterEffectSvga?.setClearsAfterStop(false)
                    coupleEnterEffectSvga?.setClearsAfterDetached(false)
                    coupleEnterEffectSvga?.setImageDrawable(svgaDrawable)
                    coupleEnterEffectSvga?.startAnimation()
                    coupleEnterEffectSvga?.setCallback(RoomEffectAnimationEndCallback(this@BaseRoomFragment))
                }
            }
        )
    }

    /**
     * Opens the mic queue dialog, dismissing one that is already showing and building a new
     * instance each time.
     */
    private fun joinRoom() {
        if (isMicQueueDialogShowing()) {
            micQueueDialog?.dismiss()
        }
        micQueueDialog = MicQueueDialog(requireContext())
        micQueueDialog?.show()
    }

    /**
     * Returns true only after it has opened the countdown dialog for the first unclaimed time
     * task, which stops the exit flow. It returns false with no cached user, for anchors, super
     * admins and managers, during couple matching, and when no task is waiting.
     */
    private fun checkRoomTaskReward(): Boolean {
        val user = UserModel.get().cacheLoginUserInfo
                ?: return false
        if (user.isAnchorOrUnionAnchor() || user.isSuperAdmin() || AvRoomDataManager.get().isManager) {
            return false
        }
        val roomTimeInfo: RoomTimeInfo? = AvRoomDataManager.get().roomTimeInfo
        if (AvRoomDataManager.get().isCoupleMatching) {
            return false
        }
        val taskList = roomTimeInfo?.taskList
        if (taskList?.isNotEmpty() == true) {
            for (i in 0 until taskList.size) {
                val roomTaskInfo = taskList[i]
                if (!roomTaskInfo.receiveStatus) {
                    rewardCountdownDialog.setListener(this)
                    rewardCountdownDialog.show()
                    // The remaining time is passed in whole seconds as an Int.
                    rewardCountdownDialog.showRewards(roomTaskInfo.rewardList, roomTimeInfo!!.locationTime.toInt())
                    return true
                }
            }
        }
        return false
    }

    /**
     * The three lazy dialogs below are created on first use and then reused, so isShowing checks
     * on them are cheap and safe before first display.
     */
    private val receivedGiftDialog: ReceivedGiftDialog by lazy { ReceivedGiftDialog(mContext) }

    /** 定时奖励 */
    private val timeRewardDialog: RoomTimeRewardDialog by lazy { RoomTimeRewardDialog(mContext) }

    private val rewardCountdownDialog: RoomRewardCountdownDialog by lazy { RoomRewardCountdownDialog(mContext) }

    private var giftIcon: ImageView? = null

    private var giftCountText: TextView? = null

    private var quickMsgList: RecyclerView? = null // 快捷语

    /**
     * Owner notice popup, rebuilt each time showRoomIntroduction runs, with any showing copy
     * dismissed first.
     */
    private var noticePopup: EasyPopup? = null

    /**
     * Fragment tag used for every party-game web dialog.
     */
    private val gameDialogTag: String = ""

    private fun onEmbraceUpMic(position: Int) {
        if (ActivityUtil.isValid(activity)) {
            (activity as BaseMvpActivity<*, *>?)!!.dialogManager.showProgressDialog(getString(R.string.embrace_on_mic), true)
        }
    }

    /**
     * 打开当前游戏的网页弹窗，先移除旧的弹窗
     */
    private fun showGameWebDialog() {
        if (AvRoomDataManager.get().currentGame != null
            && !AvRoomDataManager.get().currentGame.gameUrl.isBlank()
        ) {
            // The host activity is cast to AVRoomActivity for this check; any other host makes the
            // cast null.
            if (!ActivityUtil.isValidContext(activity as? AVRoomActivity)) {
                return
            }
            if (webDialogFragment != null) {
                if (webDialogFragment?.isVisible == true) {
                    webDialogFragment?.dismiss()
                }
                webDialogFragment?.let {
                    parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
                webDialogFragment = null
            }
            // Close mode 2 is passed for every game dialog opened in this fragment.
            webDialogFragment = WebDialogFragment.newGameInstance(AvRoomDataManager.get().currentGame.gameUrl)
            webDialogFragment?.setCloseMode(2)
            gameName = AvRoomDataManager.get().currentGame.gameName
            webDialogFragment?.show(parentFragmentManager, gameDialogTag)
            return
        }
        // Reached when there is no current game or its URL is blank.
        ToastUtils2.show(getString(R.string.the_manager_has_not_start_the_game_call_him))
    }

    /**
     * 主播模式且房主不在麦上时弹出公告，否则显示房间介绍
     */
    private fun showRoomIntroduction() {
        val roomOwner = AvRoomDataManager.get().roomOwner ?: return
        if (roomOwner.isAnchor() && AvRoomDataManager.get().isAnchorMode()
            && !AvRoomDataManager.get().isRoomOwnerOnMic()
        ) {
            // The notice detail view is built once and reused inside each new popup.
            if (noticeDetailView == null) {
                noticeDetailView = RoomNoticeDetailView(mContext)
            }
            if (noticePopup?.isShowing() == true) {
                noticePopup?.dismiss()
            }
            noticePopup = EasyPopup(context)
                .setContentView(noticeDetailView)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .apply()
            // The popup drops down below giftIcon and takes the full width.
            noticePopup?.showAsDropDown(giftIcon)
        } else {
            val currentRoom: RoomInfo? = AvRoomDataManager.get().currentRoom
            if (currentRoom != null) {
                RoomTitleDialogFragment.newInstance(currentRoom.roomDesc, currentRoom.introduction)
                    .show(requireActivity().supportFragmentManager, "roomTitle")
            }
        }
    }

    /**
     * 切换徽章面板的显示，首次调用时添加面板
     */
    private fun toggleMedalPanel() {
        // Three cases. First call: the panel is added, the input panel opens and the keyboard
        // hides. Panel showing while the input panel is shown: the panel hides and the keyboard
        // returns. Otherwise: the panel shows and the keyboard hides. The statistic is sent only
        // in the last two cases.
        if (medalFragment == null) {
            medalFragment = MedalFragment().apply {
                setAcquireListener { onMedalDismiss(this@BaseRoomFragment) }
            }
            if (medalFragment != null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.fl_medal_container, medalFragment!!)
                    .commit()
            }
            inputLayout?.visibility = View.VISIBLE
            KeyboardUtils.hideKeyboard(context, inputEdit)
            return
        }
        if (inputLayout?.isShown == true && medalFragment?.isVisible == true) {
            medalFragment?.hideFragment()
            KeyboardUtils.showKeyboard(context, inputEdit)
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FANS_BRAND_HOME)
            return
        }
        inputLayout?.visibility = View.VISIBLE
        medalFragment?.showFragment()
        KeyboardUtils.hideKeyboard(context, inputEdit)
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FANS_BRAND_HOME)
    }

    /**
     * Any showing copy is dismissed and dropped first, so only one setup dialog is held.
     */
    private fun showTeamBattleSetting() {
        if (teamBattleDialog?.isShowing == true) {
            teamBattleDialog?.dismiss()
            teamBattleDialog = null
        }
        teamBattleDialog = TeamBattleSettingDialog(requireContext()).apply { show() }
    }

    /**
     * The uid string is parsed to a Long. Two menu flags turn off for super admins, so they get a
     * smaller menu than other users.
     */
    private fun showUserInfoDialog(uid: String) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_information, "用户资料卡")
        val menuItems = UserInfoMenu.buildMenuItems(
            mContext, NumberParseUtils.parseLong(uid), !SuperAdminUtil.isSuperAdmin(),
            !SuperAdminUtil.isSuperAdmin(), true, true, comboGiftManager
        )
        UserInfoDialog(mContext, NumberParseUtils.parseLong(uid), menuItems, true).show()
    }

    private fun showUserEnterEffect(info: UserInfo?) {
        if (info != null) {
            enterEffectView?.showEnter(info.nick, info.userLevelVo, info.nobleInfo, info.dressInfo)
        }
    }

    /**
     * An empty seat, or a member without a user id, opens nothing.
     */
    private fun showMicUserInfo(position: Int) {
        val roomQueueInfo: RoomQueueInfo? = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position)
        val member = roomQueueInfo?.mChatRoomMember ?: return
        val uid = member.userId.toString()
        if (TextUtils.isEmpty(uid)) {
            return
        }
        showUserInfoDialog(uid)
    }

    /**
     * 取出动画队列中的下一项并交给对应的通知控件播放
     */
    private fun playNextAnimation() {
        // Paused state or a dead activity leaves the queue untouched. Otherwise the current entry
        // goes to the view for its type, and each of those calls adjustTopMargin, which pauses the
        // queue. Example: a level-up arriving while a box notice plays waits in the queue until
        // onComboEnd clears the pause.
        if (!animationPaused && ActivityUtil.isActivityAlive(context)) {
            val animationQueue: Any = AvRoomDataManager.get().animationQueue ?: return
            if (animationQueue is RoomBoxNotifyInfo) {
                adjustTopMargin(boxNotifyView)
                boxNotifyView?.setData(animationQueue)
            }
            if (animationQueue is AllServiceInfo) {
                adjustTopMargin(allServiceNotifyView)
                allServiceNotifyView?.setNoticeData(animationQueue)
            }
            if (animationQueue is RoomNobleBarrageInfo) {
                adjustTopMargin(nobleBarrageView)
                nobleBarrageView?.setNobleBarrageData(animationQueue)
            }
            if (animationQueue is RoomLevelUpInfo) {
                adjustTopMargin(levelUpView)
                levelUpView?.setData(animationQueue)
            }
            if (animationQueue is RoomRelationLevelUpInfo) {
                adjustTopMargin(relationLevelUpView)
                relationLevelUpView?.setData(animationQueue)
            }
            // The entry is polled even when its type matches no view, so an unknown entry is
            // dropped instead of blocking the queue.
            AvRoomDataManager.get().pollAnimationQueue()
        }
    }

    /**
     * Single gifts are converted to the multi-gift form so the combo view takes one type; any
     * other object is ignored.
     */
    private fun showComboGift(giftInfo: Any?) {
        if (giftInfo is GiftReceiveInfo) {
            comboGiftView?.addGift(MultiGiftReceiveInfo.transform(giftInfo))
        }
        if (giftInfo is MultiGiftReceiveInfo) {
            comboGiftView?.addGift(giftInfo)
        }
    }

    private var coupleMatchIcon: ImageView? = null

    private var dailyTaskText: TextView? = null

    private var micBgImage: ImageView? = null

    internal var giftSvgaImageView: SVGAImageView? = null

    private var mHasInitRoom: Boolean = false

    override fun onReport(shareType: Int) {
        ShareHelper.handleShare(this, shareType)

        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        when (shareType) {
            5 -> {
                CommonWebViewActivity.start(context, UriProvider.getPlayerReportUrl(roomInfo.roomId.toString(), roomInfo.roomId.toString()))
            }
            6 -> {
                CommonWebViewActivity.start(context, UriProvider.getAudioCopyRightComplaintUrl(roomInfo.roomId.toString()))
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun showBlindDateRoomData(info: BlindDateRoomDataInfo) {
        // 匹配成功才显示牵手仪式
        if (!info.matchSucc) {
            return
        }

        couplingView?.visibility = View.VISIBLE
        couplingView?.setCPDate(info)
        when {
            info.isEndAnimationLevelOne -> loadSvgaAnimation("https://img.kuaixiangwl.com/qianshouyisheng1.svga")
            info.isEndAnimationLevelTwo -> loadSvgaAnimation("https://img.kuaixiangwl.com/yuandingsansheng1.svga")
            info.isEndAnimationLevelThree -> loadSvgaAnimation("https://img.kuaixiangwl.com/zhenaiyongheng1.svga")
        }
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 1000
        couplingView?.startAnimation(animation)
        couplingView?.setSaveImgListener(object : CouplingView.SaveImgListener {
            override fun onSaveImgClick() {
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { granted ->
                            if (granted) {
                                couplingView?.saveImg()
                            }
                        }
            }

            override fun onSaveImgSuccess(localUrl: String) {
                // Storing the saved image's path makes the share dialog's later results send the
                // image rather than a room link.
                currentRoomTag = localUrl
                if (shareDialog?.isShowing == true) {
                    shareDialog?.dismiss()
                }
                shareDialog = RoomShareDialog(activity!!)
                shareDialog?.setListener(this@BaseRoomFragment)
                shareDialog?.show()
            }
        })
        // Hides and releases the coupling view 4 s later on the main thread, bound so the timer is
        // dropped if the fragment is destroyed first.
        io.reactivex.rxjava3.core.Single
                .timer(4, TimeUnit.SECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY))
                .subscribe { _, _ ->
                    couplingView?.release()
                    couplingView?.visibility = View.GONE
                }
    }

    fun getPkBoxView(): PkBoxView? {
        return pkBoxView
    }

    fun getPkOngoingView(): PkOngoingMiniView? {
        return pkOngoingView
    }

    fun getGiftView(): SVGAImageView? {
        return svgaImageView
    }

    fun getGiftSvgaImageView(): SVGAImageView? {
        return giftSvgaImageView
    }

    /**
     * Copies the room's gift-effect setting into the user's flag, unless the user changed it
     * themselves.
     */
    fun syncGiftEffectFlag() {
        if (!AvRoomDataManager.get().haveSelfChange) {
            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get().mCurrentRoomInfo!!.isHasAnimationEffect
            }
        }
    }

    /**
     * Adds a local RoomSendMsgAttachment message to the chat once loading ends, carrying the room
     * owner as JSON in its local extension.
     */
    override fun hideRoomLoading() {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        val message = ChatRoomMessageBuilder.createCustomMessage(roomInfo.roomId, RoomSendMsgAttachment())
        val extensionMap = HashMap<String, String>()
        extensionMap["userInfo"] = JSON.toJSONString(AvRoomDataManager.get().roomOwner)
        // 携带房主信息
        message.localExt = extensionMap
        messageView?.addMessage(message)
    }

    fun getBottomView(): BottomView? {
        return bottomView
    }

    fun getBottomImageView(): ImageView? {
        return ivEmoji
    }

    fun getBottomTextView(): TextView? {
        return tvSend
    }

    fun getNobleTextLayout(): RoomNobleTextLayout? {
        return nobleTextLayout
    }

    /**
     * Audience role: button disabled and shown closed. Seat muted by an admin: disabled, closed,
     * and the engine is muted too. Otherwise enabled, and shown open only when the engine is not
     * muted and RECORD_AUDIO is granted; a missing permission mutes the engine. No room info turns
     * every control off.
     */
    protected fun updateMicButtonState() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (AudioEngineManager.get().isAudienceRole) {
                // 观众模式
                bottomView?.setMicBtnEnable(false)
                bottomView?.setMicBtnOpen(false)
            } else {
                var isUserMuteMic = false
                val memberInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(currentUid.toString())
                if (memberInfo != null && memberInfo.mChatRoomMember != null &&
                        currentUid == memberInfo.mChatRoomMember.getUserId().toLong()) {
                    if (memberInfo.mRoomMicInfo != null) {
                        if (memberInfo.mRoomMicInfo.isMicMute) {
                            isUserMuteMic = true
                        }
                    }
                }
                if (isUserMuteMic) {
                    bottomView?.setMicBtnEnable(false)
                    bottomView?.setMicBtnOpen(false)
                    AudioEngineManager.get().setMute(true)
                } else {
                    bottomView?.setMicBtnEnable(true)
                    if (AudioEngineManager.get().isMute) {
                        bottomView?.setMicBtnOpen(false)
                    } else {
                        val authorize = hasRecordAudioPermission()
                        if (!authorize) {
                            AudioEngineManager.get().setMute(true)
                        }
                        bottomView?.setMicBtnOpen(authorize)
                    }
                }
            }
        } else {
            bottomView?.setMicBtnEnable(false)
            bottomView?.setMicBtnOpen(false)
            bottomView?.setRemoteMuteOpen(false)
        }
    }

    override fun showRoomEntry() {
        updateMicButtonState()
        toast(R.string.kick_mic)
    }

    override fun onUpMic(index: Int) {   // 去上麦
        mvpPresenter?.requestUpMic(index)
    }

    /**
     * Dispatches room events by numeric code; codes not listed are ignored.
     */
    protected fun onRoomEvent(event: RoomEvent?) {
        if (event == null) return
        val eventType = event.event
        Logger.info(TAG, "onReceiveRoomEvent: $eventType")
        when (eventType) {
            1 -> {// 进入房间事件
                Logger.debug(TAG, "进入房间事件")
                // On entering, the room's data is loaded and laid out before the own entrance
                // effect and close-screen tip. setRoomDisplayed(false) at the end applies the
                // dating status without its animation.
                initData()
                mvpPresenter?.loadRedBagData()
                RoomAudioMuter.getInstance().pauseAllPlayback()
                Logger.debug("UI", "ENTER_ROOM, displayRoom")
                displayRoom()
                mvpPresenter?.checkDailyTaskList()
                mvpPresenter?.loadRoomHeaderInfo()
                enterRoom()
                sendCloseScreenTips()
                autoUpMicIfOwner()
                mvpPresenter?.cacheRoomOwner()
                mvpPresenter?.syncLeaveMode()
                refreshMicLayout()
                refreshGiftValueVisibility(true)
                setRoomDisplayed(false)
            }
            2 -> {
                // Members removed from the room: only the invalid-room reason releases the room
                // views, while the mic queue dialog closes and a queued blind-date user's queue
                // request is cancelled in every case.
                val reason = event.reason
                if (reason != null && reason.reason == ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                    onChatRoomInvalid()
                }
                if (isMicQueueDialogShowing()) {
                    micQueueDialog?.dismiss()
                }

                if (AvRoomDataManager.get().isBlindDateMode) {
                    if (AvRoomDataManager.get().myIsInQueue) {
                        MicQueueModel.get().cancelApplyForQueuing(AvRoomDataManager.get().roomUid, AuthModel.get().currentUid).subscribe()
                    }
                }
                AvRoomDataManager.get().removeChatRoomMember(event.chatRoomMember)
            }
            4 -> {
                if (event.handlerRole == AppMemberType.SUPER_ADMIN.value) {
                    ToastUtils2.show(mContext.resources.getString(R.string.kick_mic_by_s_admin))
                } else if (!AvRoomDataManager.get().isBlindDateMode) {
                    ToastUtils2.show(mContext.resources.getString(R.string.kick_mic))
                }
            }
            22 -> {
                addEnterRoomEffect(event.userInfo)
            }
            39 -> {
                onReceiveMagic(event.magicResponseInfo)
            }
            51 -> {
                // Only a change to the user's own account refreshes the mic state.
                if (AvRoomDataManager.get().isOwner(event.account)) {
                    refreshMicState(event.micPosition)
                }
            }
            35, 53 -> {
                onMultiGiftReceived(event.multiGiftReceiveInfo)
            }
            55 -> {
                onReceiveLuckyBag(event.getLuckyBagReceiverInfo())
            }
            24 -> {
                // After a queue change the queue is reloaded. The gift value is re-synced only
                // when the network is up and the owner is off mic.
                mvpPresenter?.reloadRoomQueue()
                mvpPresenter?.updateRoomQueueInfo(event.roomQueueInfo)
                if (NetworkUtil2.isNetworkAvailable(mContext) && !AvRoomDataManager.get().isOwnerOnMic) {
                    GiftValueMrg.get().handleReconnect(false)
                }
            }
            25 -> {
                if (AvRoomDataManager.get().isOwner(event.account)) {
                    toast(R.string.crowded_down)
                }
            }
            200, 201 -> {
                val queueMsgAttachment = event.queueMsgAttachment
                if (queueMsgAttachment != null) {
                    AvRoomDataManager.get().removeChatRoomMember(queueMsgAttachment.roomQueueMsgData?.uid.toString())
                }
            }
            6 -> {
                onMicUserChanged(event.micPosition)
                updateCoupleMatchEntrance(event.micPosition)
            }
            7 -> {
                onMicPosStateChanged(event.micPosition, event.posState)
            }
            8 -> {
                onAccountMicUpdate(event.account)
            }
            // Order matters: leave mode is closed for the matching seat first, then the seat views
            // and the presenter's mic state are refreshed.
            9 -> {
                mvpPresenter?.closeLeaveModeIfMatch(event.micPosition, event.account)
                onMicUserChanged(event.micPosition)
                mvpPresenter?.syncMicState()
                updateCoupleMatchEntrance(event.micPosition)
            }
            10 -> {// 房间更新事件
                Logger.debug(TAG, "房间更新事件")
                Logger.debug("UI", "ROOM_INFO_UPDATE, displayRoom")
                // A room info update redraws the layout and replays the dating-status animation
                // through setRoomDisplayed(true).
                displayRoom()
                mvpPresenter?.loadBlindDateRoomData()
                refreshMicLayout()
                refreshRoomMics()
                refreshGiftValueVisibility(false)
                mvpPresenter?.updateLeaveMode()
                setRoomDisplayed(true)
            }
            11 -> {
                if (AvRoomDataManager.get().isOwner(event.account)) {
                    mvpPresenter?.cancelMyQueue(false)
                    onOwnerMicLeave()
                }
                refreshMicLayout()
            }
            12 -> {
                refreshMicLayout()
                if (AvRoomDataManager.get().isOwner(event.account)) {
                    onOwnerMicRemoved()
                }
            }
            32, 60 -> {
                refreshMicViews()
            }
            // Car entrance effects play only while resumed and never in game mode.
            33 -> {
                if (!isResumed) {
                    return
                }
                if (AvRoomDataManager.get().isGameMode) {
                    return
                }
                Logger.debug(TAG, "RoomEvent.CAR_MEMBER_IN, " + event.carName + "-" + event.carEffect)
                addGiftEffect(event.carEffect)
            }
            34 -> {
                onReceiveGift(event.giftReceiveInfo)
            }
            61 -> {
                mvpPresenter?.syncMicState()
                updateCoupleMatchEntrance(event.micPosition)
            }
            62 -> {
                refreshMicViews()
                updateMicButtonState()
            }
        }
    }

    private var iconImageView: ImageView? = null

    private var viewStub: ViewStub? = null

    private var badgeImageView: ImageView? = null

    private var infoTextView: TextView? = null

    private var tipTextView: TextView? = null

    private var roomNobleTextLayout: RoomNobleTextLayout? = null

    private var svgaLoader: SVGADrawable? = null

    private var labelTextView: TextView? = null

    private var currentIndex: Int = -1

    private var pkBackgroundView: View? = null

    private var flipperAnnouncement: ViewFlipper? = null

    private var countdownView: TextView? = null

    /**
     * Hidden in blind-date and game modes. Ranking 0 shows the plain hour-rank label; 1 shows the
     * first-place gap; 2 and 3 their own icons; any other value, null included, the generic icon.
     * Example: ranking 5 with diff 300 shows "5" with the generic icon and a gap of 300.
     */
    override fun showRoomRank(info: RoomRankInfo?) {
        val isBlindDateMode = AvRoomDataManager.get().isBlindDateMode
        if (isBlindDateMode || AvRoomDataManager.get().isGameMode) {
            flipperAnnouncement?.visibility = View.GONE
        } else {
            flipperAnnouncement?.visibility = View.VISIBLE
            when (info?.ranking) {
                0 -> {
                    countdownView?.text = getString(R.string.hour_rank)
                    hintView?.text = getString(R.string.hour_rank)
                    countdownView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_other, 0, 0, 0)
                    hintView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_other, 0, 0, 0)
                }

                1 -> {
                    countdownView?.text = getString(R.string.hour_Ranking_number, info.ranking)
                    hintView?.text = getString(R.string.text_hour_rank_first, info.diff)
                    countdownView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_one, 0, 0, 0)
                    hintView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_one, 0, 0, 0)
                }

                2 -> {
                    countdownView?.text = getString(R.string.hour_Ranking_number, info.ranking)
                    hintView?.text = getString(R.string.text_hour_rank_diff, info.diff)
                    countdownView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_two, 0, 0, 0)
                    hintView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_two, 0, 0, 0)
                }

                3 -> {
                    countdownView?.text = getString(R.string.hour_Ranking_number, info.ranking)
                    hintView?.text = getString(R.string.text_hour_rank_diff, info.diff)
                    countdownView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_three, 0, 0, 0)
                    hintView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_three, 0, 0, 0)
                }

                else -> {
                    countdownView?.text = getString(R.string.hour_Ranking_number, info?.ranking)
                    hintView?.text = getString(R.string.text_hour_rank_diff, info?.diff)
                    countdownView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_other, 0, 0, 0)
                    hintView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hour_rank_other, 0, 0, 0)
                }
            }
        }
        val isFirstRank = info?.ranking == 0
        // Flipping runs for any ranking except 0 while the flipper is visible, and stops
        // otherwise, so the hidden flipper in blind-date or game mode does not keep flipping.
        if (!isFirstRank && (flipperAnnouncement == null || flipperAnnouncement!!.visibility == View.VISIBLE)) {
            flipperAnnouncement?.startFlipping()
        } else {
            flipperAnnouncement?.stopFlipping()
        }
    }

    private val lazyDelegate = lazy { Any() }

    /**
     * Claims the time reward. Anchors, super admins and managers get a refusal toast. The request
     * goes out only when the room uid is set, no time is left, there is at least one location
     * item, and the current task is still unclaimed; it uses the first location item's task id.
     */
    override fun onReceiveRewardClick() {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_BOTTOM_RECEIVE_REWARD)

        UserModel.get().cacheLoginUserInfo?.let {
            if (it.isAnchorOrUnionAnchor() || it.isSuperAdmin() || AvRoomDataManager.get().isManager) {
                ToastUtils2.show(getString(R.string.it_is_for_normal_user_not_the_host_in_this_play))
                return
            }
        } ?: return
        AvRoomDataManager.get().roomTimeInfo?.let {
            val roomUid = AvRoomDataManager.get().roomUid
            val timeLeft = it.locationTime
            val locationItemList = it.locationList
            if (roomUid > 0 && timeLeft <= 0 && !locationItemList.isNullOrEmpty()
                    && !it.taskList[it.locationTaskListPosition].receiveStatus) {
                mvpPresenter?.loadRoomTimeTaskReach(AvRoomDataManager.get().roomUid, it.locationList!![0].taskId)
            }
        }
    }

    fun getTeamBattleView(): TeamBattleView? {
        return teamBattleView
    }

    /**
     * Does nothing until room info exists. Otherwise it syncs the effect flag, seat controls and
     * seat views, and shows the couple-match icon only in lover-matching rooms.
     */
    open fun refreshMicLayout() {
        AvRoomDataManager.get().mCurrentRoomInfo?.let {
            syncGiftEffectFlag()
            updateBottomMicState()
            refreshMicViews()
            coupleMatchIcon?.visibility = if (it.isLoverMatchingRoom) View.VISIBLE else View.GONE
            updateCoupleMatchEntrance(AvRoomDataManager.get().getMicPosition(AuthModel.get().currentUid))
        }
    }

    fun getRankTextView(): TextView? {
        return extraView
    }

    /**
     * Needs RECORD_AUDIO. A user still in the seat queue must cancel the queue first, and a
     * failing permission request shows a generic error.
     */
    @SuppressLint("CheckResult")
    override fun toUpMicroPhone(micPosition: Int, currentUid: String?) {
        checkPermission(Manifest.permission.RECORD_AUDIO).subscribe({ granted ->
            if (granted!!) {
                if (AvRoomDataManager.get().myIsInQueue) {
                    ToastUtils2.show(getString(R.string.you_need_cancel_queue_to_up_mic))
                } else {
                    mvpPresenter?.upMicOrShowGiftValue(micPosition, currentUid)
                }
            } else {
                toast(getString(R.string.please_try_after_grant_the_mic_permission))
            }
        }, { throwable ->
            Logger.e(TAG, "toUpMicroPhone failed: ${throwable?.message}")
            toast(getString(R.string.occur_error_please_try_later))
        })
    }

    fun getSubTitleTextView(): TextView? {
        return nameText
    }

    /**
     * The extra entry shows when there are more activities than saved game ids. Example: 5
     * activities and 3 saved ids show it, while 3 and 3 hide it.
     */
    override fun showActivityList(list: List<ActivityInfo?>?) {
        if (!list.isNullOrEmpty()) {
            bottomView?.setExtraViewVisible(list.size > RoomGameModel.getSavedGameIdCount())
        } else {
            bottomView?.setExtraViewVisible(false)
        }
    }

    fun getTitleTextView(): TextView? {
        return newMsgTextView
    }

    fun getComboGiftView(): RoomComboGiftView? {
        return comboGiftView
    }

    /**
     * Replaces any showing attention dialog with a new one.
     */
    override fun hideActivityEntry() {
        attentionDialog?.takeIf { it.isShowing }?.dismiss()

        attentionDialog = RoomAttentionDialog(requireContext())
        attentionDialog!!.show()
    }

    /**
     * Confirms a successful claim and closes both reward dialogs.
     */
    override fun showRoomMenu() {
        ToastUtils2.show(getString(R.string.get_successfully))
        if (rewardCountdownDialog.isShowing) {
            rewardCountdownDialog.dismiss()
        }
        if (timeRewardDialog.isShowing) {
            timeRewardDialog.dismiss()
        }
    }

    fun getRankView(): View? {
        return pkBackgroundView
    }

    fun getWaitUpMicDialog(): WaitUpMicDialog {
        return waitUpMicDialog
    }

    /**
     * Loads room-level data: gift lists for the room and for three fixed list types, timers,
     * config, quick messages, PK and blind-date queue. The latest received-gift entry (index 0) is
     * shown whenever the history changes to a non-empty list.
     */
    open fun initData() {
        refreshGiftValueVisibility(true)
        GiftModel.get()
                .refreshGiftList(AvRoomDataManager.get().roomUid.toString())
                .subscribe()

        GiftModel.get().requestGiftInfoList(2).subscribe()
        GiftModel.get().requestGiftInfoList(3).subscribe()
        GiftModel.get().requestGiftInfoList(5).subscribe()
        updateHint()
        mvpPresenter?.startRoomTimers()
        (GiftModel.get().receivedGiftHistory as LiveData<List<ReceivedGiftHistory>?>)
                .observe(this, Observer rl@{
                    if (CollectionUtils.isEmpty(it)) {
                        return@rl
                    } else {
                        showGiftInfo(it!![0])
                    }
                })
        mvpPresenter?.getRoomConfig(AvRoomDataManager.get().roomUid)
        mvpPresenter?.loadRoomQuickMsg()
        mvpPresenter?.loadPkData()
        mvpPresenter?.checkBlindDateQueue()
    }

    /**
     * Opens the URL full screen with the back key disabled but cancelable.
     */
    override fun showRoomNotice(notice: String?) {
        WebDialogFragment.newInstanceFromUrlWithFlags(notice, false, false, false)
                .setFullScreen(true)
                .setBackKeyEnabled(false)
                .apply {
                    isCancelable = true
                }
                .showIn(parentFragmentManager)
    }

    /**
     * Replaces any tracked game dialog, stores the new game and opens its page; the bottom game
     * bar is then hidden.
     */
    override fun showGameInfo(gameInfo: GameInfo) {
        if (webDialogFragment != null) {
            parentFragmentManager.beginTransaction().remove(webDialogFragment!!).commitAllowingStateLoss()
            webDialogFragment = null
        }
        AvRoomDataManager.get().setCurrentGame(gameInfo)
        gameName = gameInfo.gameName
        showGameWebDialog()

        updateGameVisibility(false)
    }

    override fun hideGameEntry() {
        requireActivity().finish()
    }

    override fun onLockIconClick(position: Int) {
        mvpPresenter?.unLockMicroPhone(position)
    }

    /**
     * An empty list only shows a toast; otherwise any showing task dialog is replaced.
     */
    override fun showLiveTaskList(data: List<LiveTask>) {
        if (data.isEmpty()) {
            toast(getString(R.string.there_are_no_mission_for_today))
        } else {
            dailyTaskDialog?.takeIf { it.isShowing }?.dismiss()

            dailyTaskDialog = RoomDailyTaskListDialog(requireContext(), data)
            dailyTaskDialog?.show()
        }
    }

    /**
     * Refreshes the seat controls, mic button and seat views.
     */
    fun onMicUserChanged(micIndex: Int) {
        updateBottomMicState()
        updateMicButtonState()
        refreshMicViews()
    }

    /**
     * A game that cannot be played or has a blank URL is dropped with a toast. An in-progress game
     * that matches the current one reopens; a different one asks before switching. A game not yet
     * running becomes the current game and opens.
     */
    override fun showPartyGame(gameInfo: GameInfo, event: PlayRoomPartyGameEvent) {
        if (!gameInfo.gameCanPlay() || gameInfo.gameUrl.isBlank()) {
            ToastUtils2.show(getString(R.string.game_has_been_removed))
            updateGameVisibility(false)
            return
        }
        if (gameInfo.isInGame()) {
            if (AvRoomDataManager.get().currentGame != null && AvRoomDataManager.get().currentGame.gameId == event.gameId) {
                showGameWebDialog()
            } else {
                dialogManager?.showOkCancelDialog(
                        getString(R.string.switch_game_tips, event.gameName, gameName),
                        GameInfoOkListener(this, gameInfo)
                )
            }
        } else {
            AvRoomDataManager.get().setCurrentGame(gameInfo)
            gameName = gameInfo.gameName
            showGameWebDialog()
        }
    }

    private var activityIndicator: CircleIndicator? = null

    private var emptyGiftView: TextView? = null

    private var hasInitRoom = false

    private var adminIconView: ImageView? = null

    private var backImage: ImageView? = null

    private var controlGroup: Group? = null

    private var bottomIcon: ImageView? = null

    private var anchorGiftValueView: RoomOwnerGiftValueView? = null

    private var interactiveGiftValueView: RoomOwnerGiftValueView? = null

    private var blindDateGroup: Group? = null

    private var closeQuickMsgIcon: ImageView? = null

    private var statusText: TextView? = null

    private var actionButton: TextView? = null

    private var extraTextView: TextView? = null

    /**
     * CP rooms only drop the gift value observer. Otherwise each gift value view shows for its own
     * mode, and gift value is opened or closed when asked to, or when the setting differs from the
     * last applied value. Example: last applied false, now true with needInit false: it toggles
     * and stores true; the next call with true skips.
     */
    protected fun refreshGiftValueVisibility(needInit: Boolean) {
        if (AvRoomDataManager.get().isCpRoom) {
            GiftValueMrg.get().clearObserver()
            return
        }
        if (AvRoomDataManager.get().isShowGiftValue && AvRoomDataManager.get().isInteractiveMode) {
            interactiveGiftValueView?.visibility = View.VISIBLE
        } else {
            interactiveGiftValueView?.visibility = View.GONE
        }
        if (AvRoomDataManager.get().isShowGiftValue && !AvRoomDataManager.get().isInteractiveMode && !AvRoomDataManager.get().isAnchorMode) {
            anchorGiftValueView?.visibility = View.VISIBLE
        } else {
            anchorGiftValueView?.visibility = View.GONE
        }
        if ((needInit || AvRoomDataManager.get().currentRoom != null && hasInitRoom != AvRoomDataManager.get().isShowGiftValue)) {
            hasInitRoom = AvRoomDataManager.get().isShowGiftValue
            GiftValueMrg.get().openOrCloseGiftValue()
        }
    }

    /**
     * The toast is shown only after ActionChecker passes its check for this context.
     */
    override fun showRoomToast(type: Int, value: String?) {
        ActionChecker.getInstance().check(mContext, dialogManager, 4) {
            showRoomToastType(type, value)
        }
    }

    protected fun hasRecordAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A banner has finished: the queue is unpaused and the next banner, if any, starts.
     */
    override fun onComboEnd() {
        animationPaused = false
        playNextAnimation()
    }

    /**
     * Empty tags hide the close icon and leave the list as it is. Otherwise a horizontal list is
     * built, and the click timestamp and toast flag are shared by all items of this adapter, so
     * the throttle applies across tags.
     */
    override fun showRoomTags(tags: List<String>) {
        if (tags.isEmpty()) {
            closeQuickMsgIcon?.visibility = View.GONE
        } else {
            quickMsgList?.let {
                it.visibility = View.VISIBLE
                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
                val quickMsgAdapter = QuickMsgAdapter(tags.toMutableList())
                val lastClickTime = Ref.LongRef()
                val showToast = Ref.BooleanRef()
                quickMsgAdapter.setOnItemClickListener { adapter, view, position ->
                    onChatSendClick(this, lastClickTime, showToast, tags, adapter, view, position)
                }
                it.adapter = quickMsgAdapter
            }
            closeQuickMsgIcon?.apply {
                visibility = View.VISIBLE
                setOnClickListener { view ->
                    onCloseQuickMsgClick(this, this@BaseRoomFragment, view)
                }
            }
        }
    }

    /**
     * PK start shows the ongoing, top and background views and a stopped PK hides them. The box
     * data is passed on in both cases.
     */
    override fun showPkData(pkDataInfo: PkDataInfo) {
        if (pkDataInfo.isPkStart) {
            pkOngoingView?.show()
            pkTopView?.show()
            pkBackgroundView?.visibility = View.VISIBLE
        } else {
            pkOngoingView?.hide()
            pkTopView?.hide()
            pkBackgroundView?.visibility = View.GONE
        }
        pkBoxView?.setData(pkDataInfo.dragonBoxMsgVo)
    }

    override fun showRoomTitle(titleName: String?) {
        activityBanner?.visibility = View.GONE
    }

    /**
     * Drops the head of the effect queue and starts the new head, if any. The pause flag is
     * cleared first so later effects can start.
     */
    private fun skipFailedGiftEffect() {
        effectPaused = false
        if (giftEffectQueue.isNotEmpty()) {
            giftEffectQueue.removeAt(0)
            if (giftEffectQueue.isNotEmpty()) {
                playGiftAnimation(giftEffectQueue[0])
            }
        }
    }

    /**
     * Marks effects busy before decoding. Success plays the effect once and clears it after stop,
     * and the end callback set in onFindViews moves the queue forward. Decode errors and malformed
     * URLs hide the view and skip to the next entry.
     */
    protected fun playGiftAnimation(svga: String?) {
        // Empty or null strings skip decoding; a queued one is dropped so the next entry plays.
        if (TextUtils.isEmpty(svga)) {
            if (AvRoomDataManager.get().mIsNeedGiftEffect) {
                skipFailedGiftEffect()
            }
            return
        }
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            return
        }
        effectPaused = true
        try {
            SvgaLoader.getInstance().parser.decodeFromURL(URL(svga), object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    SvgaPlayHelper.fitViewSize(svgaVideoEntity, getGiftView())
                    getGiftView()?.visibility = View.VISIBLE
                    getGiftView()?.loops = 1
                    getGiftView()?.clearsAfterStop = true
                    getGiftView()?.setImageDrawable(SVGADrawable(svgaVideoEntity))
                    getGiftView()?.startAnimation()
                }

                override fun onError() {
                    getGiftView()?.visibility = View.GONE
                    skipFailedGiftEffect()
                }
            })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            skipFailedGiftEffect()
        }
    }

    override fun showRoomLoading() {
        requireActivity().finish()
    }

    /**
     * Queued blind-date users must confirm losing their place. Otherwise the current time is
     * written into the room time info before the screen closes.
     */
    open fun exitRoom() {
        if (AvRoomDataManager.get().isBlindDateMode && AvRoomDataManager.get().myIsInQueue) {
            dialogManager?.showOkCancelDialog(
                    getString(R.string.will_cancel_your_queue_after_exit_are_you_sure), false) {
                requireActivity().finish()
            }
            return
        }
        val roomTimeInfo = AvRoomDataManager.get().getRoomTimeInfo()
        roomTimeInfo?.oldCurrentTimeMillis = System.currentTimeMillis()
        requireActivity().finish()
    }

    /**
     * Inserts a follow-owner prompt carrying the owner as JSON, and keeps observing the follow
     * state so the callback can react when it changes.
     */
    override fun hideRoomMenu() {
        val data = AvRoomDataManager.get().mCurrentRoomInfo
        val invisibleUser = AvRoomDataManager.get().roomOwner
        if (data != null && invisibleUser != null) {
            val customAttachment = RoomFollowOwnerAttachment()
            customAttachment.userInfo = invisibleUser
            val customChatRoomMessage = ChatRoomMessageBuilder.createCustomMessage(data.roomId, customAttachment)
            // The room owner's info travels with the message in its local extension
            val map = HashMap<String, String>()
            val json = JSON.toJSONString(invisibleUser)
            map["userInfo"] = json
            customChatRoomMessage.localExt = map
            messageView?.addMessage(customChatRoomMessage)

            AvRoomDataManager.get().roomData.followLiveData?.let { followLiveData ->
                val followAction = RecommendFollowCallback(customAttachment, this, customChatRoomMessage, data)
                followLiveData.observe(this) { followAction(it) }
            }
        }
    }

    /**
     * Dismisses the mic queue and VIP dialogs if they are showing.
     */
    internal fun clearDialogs() {
        if (micQueueDialog != null && micQueueDialog!!.isShowing) {
            micQueueDialog!!.dismiss()
        }
        if (blindDateVipDialog != null && blindDateVipDialog!!.isShowing) {
            blindDateVipDialog!!.dismiss()
        }
    }

    /**
     * The banner needs a non-empty list and no market check running. In game mode the banner stays
     * hidden even with data; with no data it becomes INVISIBLE, so its space is kept.
     */
    override fun showFloatingActivities(activityInfos: List<ActivityInfo>?) {
        if (activityInfos != null && !activityInfos.isEmpty() && !MarketVerifyModel.get().isMarketChecking) {
            val adapter = RoomActAdapter(activityInfos)
            activityBanner?.setAdapter(adapter)
            activityBanner?.setOnBannerListener { info, position -> onActivityBannerClick(this, info, position) }
            activityBanner?.setVisibility(if (AvRoomDataManager.get().isGameMode) View.GONE else View.VISIBLE)
            activityIndicator?.setVisibility(if (AvRoomDataManager.get().isGameMode) View.GONE else View.VISIBLE)
            activityBanner?.setIndicator(activityIndicator, false)
            activityBanner?.setIndicatorSelectedColor(ContextCompat.getColor(requireContext(), R.color.color_66FFFFFF))
            activityBanner?.setIndicatorNormalWidth(DensityUtils.dp2px(4f))
            activityBanner?.setIndicatorSelectedWidth(DensityUtils.dp2px(4f))
        } else {
            activityBanner?.setVisibility(View.INVISIBLE)
            activityIndicator?.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * 房间显示
     */
    open fun showNormalRoomLayout() {
        // displayRoom uses this layout for anchor mode. The received-gift line shows only when
        // history has entries.
        teamBattleView?.hide()
        messageView?.setVisibility(View.VISIBLE)
        messageView?.setCollapsed(false)
        rankView?.setVisibility(View.VISIBLE)
        onlineNumView?.setVisibility(View.VISIBLE)
        backImage?.setVisibility(View.VISIBLE)
        if (GiftModel.get().getReceivedGiftHistory().getValue().isNullOrEmpty()) {
            emptyGiftView?.setVisibility(View.GONE)
        } else {
            emptyGiftView?.setVisibility(View.VISIBLE)
        }
        activityBanner?.setVisibility(View.VISIBLE)
        microView?.setVisibility(View.GONE)
        giftIcon?.setVisibility(View.VISIBLE)
        dailyTaskText?.setVisibility(if (AvRoomDataManager.get().isAnchorMode && !CollectionUtils.isEmpty(AvRoomDataManager.get().roomLiveTaskList)) View.VISIBLE else View.GONE)

        //房主热力值只有上麦才显示
        roomOwnerView?.setHeatViewState(AvRoomDataManager.get().isRoomOwnerOnMic)

        blindDateGroup?.setVisibility(View.GONE)
        adminIconView?.setVisibility(View.GONE)
        extraView?.setVisibility(View.GONE)
        actionButton?.setVisibility(View.GONE)
        singleMicroView?.setVisibility(View.GONE)
        AvRoomDataManager.get().recoveryVipUid()
        extraTextView?.setVisibility(View.GONE)
        gameModeMicroView?.setVisibility(View.GONE)
        gameModeOnlineView?.setVisibility(View.GONE)
        bottomIcon?.setVisibility(View.GONE)
        controlGroup?.setVisibility(View.GONE)
    }

    /**
     * 房主非游戏模式显示
     */

    open fun showOwnerLayout() {
        // Owner layout: like the normal one, but it keeps the blind-date group visible, shows heat
        // always and closes the daily task dialog.
        messageView?.setVisibility(View.VISIBLE)
        messageView?.setCollapsed(false)
        rankView?.setVisibility(View.VISIBLE)
        onlineNumView?.setVisibility(View.VISIBLE)
        backImage?.setVisibility(View.VISIBLE)
        if (GiftModel.get().getReceivedGiftHistory().getValue().isNullOrEmpty()) {
            emptyGiftView?.setVisibility(View.GONE)
        } else {
            emptyGiftView?.setVisibility(View.VISIBLE)
        }
        activityBanner?.setVisibility(View.VISIBLE)
        blindDateGroup?.setVisibility(View.VISIBLE)
        microView?.setVisibility(View.GONE)
        giftIcon?.setVisibility(View.VISIBLE)
        dailyTaskText?.setVisibility(View.GONE)
        roomOwnerView?.setHeatViewState(true)
        if (dailyTaskDialog != null && dailyTaskDialog!!.isShowing) {
            dailyTaskDialog!!.dismiss()
            dailyTaskDialog = null
        }
        extraTextView?.setVisibility(View.GONE)
        gameModeMicroView?.setVisibility(View.GONE)
        gameModeOnlineView?.setVisibility(View.GONE)
        bottomIcon?.setVisibility(View.GONE)
        controlGroup?.setVisibility(View.GONE)
    }

    private var datingStatusText: TextView? = null

    /**
     * Sends in the mode picked on the selector. Closed public screen and a chat ban stop the send.
     * Barrage needs marquis level and all-service notice needs duke level; below that a
     * NobleLevelEvent names the required level. The input is cleared and the panel closed in every
     * case that gets past the first two checks.
     */
    open fun sendMessage() {

        val target = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        if (target.isCloseScreen()) {
            toast(getString(R.string.room_msg_had_closed))
            return
        }

        if (banned) {
            toast(getString(R.string.you_are_banned))
            return
        }
        val loginInfo = UserModel.get().getCacheLoginUserInfo()
        val levelInfo = loginInfo?.nobleInfo
        if (nobleTextLayout?.isNormalSelected() == true) {
            this.mvpPresenter?.sendTextMessage(inputEdit!!.text)
        } else if (nobleTextLayout?.isBarrageSelected() == true) {
            if (levelInfo != null && levelInfo.isMarquisLevel()) {
                this.mvpPresenter?.sendNobleBarrage(inputEdit?.text.toString())
            } else {
                EventBus.getDefault()
                    .post(NobleLevelEvent(getString(R.string.marquis), NobleInfo.MARQUIS_LEVEL))
            }
        } else if (nobleTextLayout?.isAllServiceNotifySelected() == true) {
            if (levelInfo != null && levelInfo.isDukeLevel()) {
                this.mvpPresenter?.sendNobleNotice(inputEdit?.text.toString())
            } else {
                EventBus.getDefault()
                    .post(NobleLevelEvent(getString(R.string.noble_duke), NobleInfo.DUKE_LEVEL))
            }
        }

        messageView?.setNeedAutoScroll(true)
        this.inputEdit?.setText("")
        inputLayout?.performClick()
    }

    override fun showOnlineCount(count: Int) {
        // called once the room's time tasks are known: their entry shows with the time left
        bottomView?.showTaskEntry()
        bottomView?.setViewTime(count)
    }

    override fun hidePkView() {
        refreshMicViews()
    }

    /**
     * The account must be a numeric uid, since toLong throws on anything else. The user leaves
     * their seat if seated, is removed from the managers, and the room creator entry is cleared
     * when the account is the owner's.
     */
    fun onAccountMicUpdate(account: String) {
        val uid = account.toLong()
        //从麦上下来
        if (AvRoomDataManager.get().isOnMic(uid)) {
            val position = AvRoomDataManager.get().getMicPosition(uid)
            mvpPresenter?.downMicroPhone(position, true)
        }
        //从管理员里面撤下来
        AvRoomDataManager.get().removeManagerMember(account)
        if (AvRoomDataManager.get().isRoomOwner(account)) {
            AvRoomDataManager.get().mRoomCreateMember = null
        }
    }

    /**
     * Blind-date rooms only; other types hide the action button and stop. Each new status sets the
     * button label, status text and data resets, and plays its SVGA only when isNeedAnim is true.
     * Example: status 2 arriving through a room info update plays the exchange animation, while
     * the same status on entering does not.
     */
    protected fun setRoomDisplayed(isNeedAnim: Boolean) {

        val info = AvRoomDataManager.get().mCurrentRoomInfo

        if (info == null || info.getType() != RoomInfo.ROOM_BLIND_DATE) {
            actionButton?.visibility = View.GONE
            return
        }

        actionButton?.visibility = if (AvRoomDataManager.get().isManager()) View.VISIBLE else View.GONE

        //设置约会房间状态
        if (lastDatingStatus != info.getDatingStatus()) {
            lastDatingStatus = info.getDatingStatus()
            when {
                info.isStartStatus() -> {
                    actionButton?.text = getString(R.string.text_start)
                    datingStatusText?.text = getString(R.string.guests_are_seated)
                    releaseBlindDate()
                }
                info.isCommunicationStatus() -> {
                    actionButton?.text = getString(R.string.next_step)
                    datingStatusText?.text = getString(R.string.guest_exchange)
                    blindDateView?.adapter?.resetSelection()
                    if (isNeedAnim) loadSvgaAnimation("https://img.media.example/jiabinjiaoliu.svga")
                }
                info.isHeartSelectionStatus() -> {
                    actionButton?.text = getString(R.string.next_step)
                    datingStatusText?.text = getString(R.string.cardiac_selection)
                    if (isNeedAnim) loadSvgaAnimation("https://img.media.example/xuanzexindong.svga")
                }
                info.isHeartOpenStatus() -> {
                    actionButton?.text = getString(R.string.end)
                    datingStatusText?.text = getString(R.string.heartbeat_publish)
                    blindDateDataList.clear()
                    if (isNeedAnim) loadSvgaAnimation("https://img.media.example/xindonggongbu.svga")
                }
                //其余状态
                else -> {
                    blindDateView?.adapter?.resetSelection()
                    clearBlindDateData()
                }
            }
        }
    }

    /**
     * Entertainment layout: also hides the anchor-only owner decorations and interactive gift
     * value, and restores the VIP uid.
     */
    open fun showEntertainmentRoom() {
        messageView?.visibility = View.VISIBLE
        messageView?.setCollapsed(false)
        rankView?.visibility = View.VISIBLE
        onlineNumView?.visibility = View.VISIBLE
        backImage?.visibility = View.VISIBLE
        emptyGiftView?.visibility = if (GiftModel.get().receivedGiftHistory.value?.isNotEmpty() == true) View.VISIBLE else View.GONE
        activityBanner?.visibility = View.VISIBLE
        giftIcon?.visibility = View.VISIBLE
        dailyTaskText?.visibility = View.GONE
        roomOwnerView?.setHeatViewState(true)
        if (dailyTaskDialog?.isShowing == true) {
            dailyTaskDialog?.dismiss()
            dailyTaskDialog = null
        }
        blindDateGroup?.visibility = View.GONE
        adminIconView?.visibility = View.GONE
        extraView?.visibility = View.GONE
        actionButton?.visibility = View.GONE
        singleMicroView?.visibility = View.GONE
        AvRoomDataManager.get().recoveryVipUid()
        extraTextView?.visibility = View.GONE
        gameModeMicroView?.visibility = View.GONE
        gameModeOnlineView?.visibility = View.GONE
        bottomIcon?.visibility = View.GONE
        controlGroup?.visibility = View.GONE
        anchorOwnerView?.visibility = View.GONE
        headWearView?.visibility = View.GONE
        animView?.visibility = View.GONE
        interactiveGiftValueView?.visibility = View.GONE
    }

    fun setWebDialogFragment(dialogFragment: WebDialogFragment?) {
        webDialogFragment = dialogFragment
    }

    /**
     * Builds the seat menu. Up-mic appears for users who are neither owner nor super admin, and
     * for owners of 8 or 12 seat rooms. Embrace appears outside anchor mode for non-super-admins.
     * Super admins get only mute and lock for seats not yet muted or locked. Others get toggles
     * labelled by the seat's state, with lock left out in blind-date mode. An empty list shows no
     * menu.
     */
    override fun updateMicInfo(info: RoomMicInfo?, index: Int, uid: Long) {
        val list = mutableListOf<DialogMenuItem>()
        if (!AvRoomDataManager.get().isRoomOwner() && !SuperAdminUtil.isSuperAdmin() ||
            AvRoomDataManager.get().isRoomOwner() && (AvRoomDataManager.get().is8MicRoom() || AvRoomDataManager.get().is12MicRoom())
        ) {
            list.add(DialogMenuItem(getString(R.string.up_mic), DialogMenuItem.OnItemClickListener { onSeatUpClicked(this, index, uid) }))
        }
        if (!AvRoomDataManager.get().isAnchorMode() && !SuperAdminUtil.isSuperAdmin()) {
            list.add(DialogMenuItem(getString(R.string.embrace_up_mic), DialogMenuItem.OnItemClickListener { handleRoomRankClick(index, this) }))
        }
        if (SuperAdminUtil.isSuperAdmin()) {
            if (info != null && !info.isMicMute) {
                list.add(DialogMenuItem(getString(R.string.forbid_mic), DialogMenuItem.OnItemClickListener { onForbidMicClick(this, index) }))
            }
            if (info != null && !info.isMicLock) {
                list.add(DialogMenuItem(getString(R.string.lock_mic), DialogMenuItem.OnItemClickListener { onLockMicClick(this, index) }))
            }
        } else {
            list.add(DialogMenuItem(getString(if (info != null && info.isMicMute) R.string.no_forbid_mic else R.string.forbid_mic), DialogMenuItem.OnItemClickListener { onMicMuteClick(info, this, index) }))
            if (!AvRoomDataManager.get().isBlindDateMode()) {
                list.add(DialogMenuItem(getString(if (info != null && info.isMicLock) R.string.unlock_mic else R.string.lock_mic), DialogMenuItem.OnItemClickListener { onMicLockClick(info, this, index) }))
            }
        }
        if (list.isEmpty()) {
            return
        }
        dialogManager?.showMenu(list, getString(R.string.cancel))
    }

    /**
     * Game room layout: only the game seats, online list, game name label and expand icon show,
     * with the chat collapsed to wrap-content. The room's game name is used, or a fallback string,
     * and managers get a triangle marking the label as tappable.
     */
    fun showGameRoom() {
        blindDateGroup?.visibility = View.GONE
        microView?.visibility = View.GONE
        giftIcon?.visibility = View.GONE
        dailyTaskText?.visibility = View.GONE
        roomOwnerView?.setHeatViewState(false)
        adminIconView?.visibility = View.GONE
        activityBanner?.visibility = View.GONE
        singleMicroView?.visibility = View.GONE
        backImage?.visibility = View.GONE
        (messageView?.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = ConstraintLayout.LayoutParams.UNSET
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        messageView?.setCollapsed(true)
        rankView?.visibility = View.GONE
        onlineNumView?.visibility = View.GONE
        extraTextView?.visibility = View.VISIBLE
        extraTextView?.text = AvRoomDataManager.get().mCurrentRoomInfo?.roomGameInfo?.gameName
            ?: AppContextHolder.getContext().getString(R.string.md5_b4b693eee6e2f717e7ae90660753e5b4)
        extraTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            if (AvRoomDataManager.get().isManager()) R.drawable.ic_room_game_type_triangle else 0, 0
        )
        gameModeMicroView?.visibility = View.VISIBLE
        gameModeOnlineView?.visibility = View.VISIBLE
        gameModeOnlineView?.loadData()
        emptyGiftView?.visibility = View.GONE
        bottomIcon?.visibility = View.VISIBLE
    }

    /**
     * 展示 =互动房间= 布局
     */
    open fun displayInteractiveRoom() {
        // Interactive rooms reuse the entertainment layout.
        Logger.info("UI", "displayInteractiveRoom, displayEntertainmentRoom")
        showEntertainmentRoom()
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_room_content

    /**
     * After a claim from the exit path, owners run the full exit flow again and others exit
     * directly.
     */
    override fun onRewardClaimed() {

        if (AvRoomDataManager.get().isRoomOwner()){
            onExitRoomClicked()
        }else {
            mvpPresenter?.exitRoom(context)
        }
    }

    private var ivMicStatus: ImageView? = null

    private var ivCouple: ImageView? = null

    private var shareImage: ImageView? = null

    private var inputSendText: TextView? = null

    private var collapseMsgImage: ImageView? = null

    protected var expandMsgView: View? = null

    private var ivCloseQuickMsg: ImageView? = null

    open var enterAnimationView: RoomEnterAnimationView? = null

    private var coupleEnterEffectSvga: SVGAImageView? = null

    private var processSvgaView: SVGAImageView? = null

    protected var bannerLayout: LinearLayout? = null

    protected var back: ImageView? = null

    private var couplesMatchImage: ImageView? = null

    protected var mvpNameText: TextView? = null

    protected var joinFansText: TextView? = null

    private var actionText: TextView? = null

    private var joinNumberText: TextView? = null

    protected var avatarImage: CircleImageView? = null

    private var parentLayout: ConstraintLayout? = null

    private var mvpLayout: ConstraintLayout? = null

    private var mvpTitleText: TextView? = null

    private var mvpVipImage: ImageView? = null

    protected var courseText: TextView? = null

    private var mvpBgImage: ImageView? = null

    private var eventWebView: RoomEventWebView? = null

    private var musicPlayerStub: ViewStub? = null

    /**
     * In leave mode the owner seat opens the owner's card. Blind-date mode: during heart selection
     * a seated user, other than position 8, toggles a heart on another member; during heart
     * opening a manager confirms announcing that member's choice; otherwise the card opens. Other
     * modes open the seat's card.
     */
    override fun onAvatarClick(index: Int) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // 离开模式下 index 为 -1 表示点击房主位
        if (roomInfo.isLeaveMode && index == AvRoomDataManager.POS_ROOM_OWNER) {
            showUserInfoDialog(roomInfo.uid.toString())
        } else {
            if (AvRoomDataManager.get().isBlindDateMode) {
                //交友模式下
                val roomQueueMemberInfoByMicPosition =
                        AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(index)
                        ?: return
                val chatRoomMember = roomQueueMemberInfoByMicPosition.mChatRoomMember
                if (chatRoomMember == null || chatRoomMember.userId <= 0) {
                    return
                }
                val currentMicPosition =
                        AvRoomDataManager.get().getMicPosition(AuthModel.get().currentUid)
                if (roomInfo.isHeartSelectionStatus && currentMicPosition >= 0
                        && currentMicPosition != 8 && !AvRoomDataManager.get().isOwner(chatRoomMember.userId)
                ) {
                    // The current heart state is read from the grid child at the seat index, with
                    // no selected heart counting as unselected.
                    val imgHeart = blindDateView?.getRecyclerView()
                            ?.getChildAt(index)?.findViewById<ImageView>(R.id.img_heart)
                    val isCheck = imgHeart != null && !imgHeart.isSelected
                    mvpPresenter?.selectHeart(chatRoomMember.userId, isCheck)
                } else if (roomInfo.isHeartOpenStatus && AvRoomDataManager.get().isManager) {
                    dialogManager?.showOkCancelDialog(getString(R.string.blind_date_heart_open_status_tips),
                            BaseRoomMemberConfirm(this, chatRoomMember))
                } else {
                    showUserInfoDialog(chatRoomMember.userId.toString())
                }
            } else {
                showMicUserInfo(index)
            }
        }
    }

    /**
     * Anchor mode uses the normal layout, and 8 or 12 seat and entertainment rooms the
     * entertainment one. Any other type posts RoomModeChangedEvent for this room and hides the
     * owner decorations.
     */
    open fun displayRoom() {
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
                anchorOwnerView?.setVisibility(View.GONE)
                headWearView?.setVisibility(View.GONE)
                animView?.setVisibility(View.GONE)
                interactiveGiftValueView?.setVisibility(View.GONE)
                teamBattleView?.reset()
            }
        }
    }

    /**
     * Binds view fields from the root and registers the fragment as end listener of the five
     * banner views. It must run before any method that reads these fields; until then they stay
     * null and their calls are skipped.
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
        coverImageView = rootView.findViewById(R.id.img_charge)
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
        actionButton = rootView.findViewById(R.id.tv_action)
        micBgImage = rootView.findViewById(R.id.img_middle)
        emptyGiftView = rootView.findViewById(R.id.tv_received_gift_msg)
        backImage = rootView.findViewById(R.id.back)
        coupleMatchIcon = rootView.findViewById(R.id.iv_couples_match)

        onlineNumView = rootView.findViewById(R.id.room_online_num_view)
        bottomLayout = rootView.findViewById(R.id.include_room_party_game)
        bottomLayout?.let {
            gamePicture = it.findViewById(R.id.iv_party_game)
            ivHeader = it.findViewById(R.id.iv_party_game_close)
        }
        extraTextView = rootView.findViewById(R.id.tv_game_type)

        roomOwnerView = rootView.findViewById(R.id.room_owner_view)
        anchorGiftValueView =
                roomOwnerView?.findViewById(R.id.room_owner_gift_value_view)
        avatarBgImage = roomOwnerView?.findViewById(R.id.avatar_bg)
        gameModeOnlineView = rootView.findViewById(R.id.v_game_mode_online)
        blindDateGroup = rootView.findViewById(R.id.group_blind_date)
        activityBanner = rootView.findViewById(R.id.rpv_activity)
        activityBanner?.addBannerLifecycleObserver(this)
        activityIndicator = rootView.findViewById(R.id.rpv_activity_indicator)
        boxNotifyView = rootView.findViewById(R.id.box_notify_layout)
        boxNotifyView?.animationEndListener = this
        allServiceNotifyView = rootView.findViewById(R.id.notice_view)
        allServiceNotifyView?.setOnAnimationEndListener(this)
        nobleBarrageView = rootView.findViewById(R.id.noble_animation)
        nobleBarrageView?.setOnAnimationEndListener(this)
        levelUpView = rootView.findViewById(R.id.room_level_up_view)
        levelUpView?.onAnimationEndListener = this
        relationLevelUpView = rootView.findViewById(R.id.room_relation_level_up_view)
        relationLevelUpView?.onAnimationEndListener = this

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
        giftSvgaImageView = rootView.findViewById(R.id.room_process_svga)
        datingStatusText = rootView.findViewById(R.id.tv_course)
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
        closeQuickMsgIcon = rootView.findViewById(R.id.iv_close_quick_msg)
        singleMicroView = rootView.findViewById(R.id.img_vip)
        mvpBgImage = rootView.findViewById(R.id.img_mvp_bg)


        // The owner avatar, halo, head wear and interactive gift value start hidden; layout
        // methods decide later whether to show them.
        anchorOwnerView = rootView.findViewById(R.id.cir_owner_avatar)
        animView = rootView.findViewById(R.id.img_owner_halo)
        headWearView = rootView.findViewById(R.id.img_owner_head_wear)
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
     * Refreshes the same views as onMicUserChanged; the position is not used.
     */
    fun refreshMicState(position: Int) {
        updateBottomMicState()
        updateMicButtonState()
        refreshMicViews()
    }

        private var iconView: ImageView? = null

        private var constraintLayout: ConstraintLayout? = null

        private var layoutBottom: ConstraintLayout? = null

        private var ivChatIcon: ImageView? = null

        private var textView: TextView? = null

        private var linearLayout: LinearLayout? = null

        private var labelView: TextView? = null

    /**
     * Prepares the room screen. The effect flag is synced unless the user changed it, a missing
     * RECORD_AUDIO permission marks the mic as needing to open, the seats get their click
     * listener, and room events are followed until DESTROY. After the layout is drawn, the user's
     * own chat ban is read.
     */
    @SuppressLint("CheckResult")
    override fun initiate() {
        if (!AvRoomDataManager.get().haveSelfChange && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            AvRoomDataManager.get().mIsNeedGiftEffect =
                AvRoomDataManager.get().mCurrentRoomInfo!!.isHasAnimationEffect
        }
        if (!AvRoomDataManager.get().mIsNeedOpenMic) {
            if (!hasRecordAudioPermission()) {
                AvRoomDataManager.get().mIsNeedOpenMic = true
            }
        }
        refreshMicLayout()
        updateMicButtonState()
        microView?.setOnMicroItemClickListener(this)
        teamBattleView?.getMicroView()?.setOnMicroItemClickListener(this)
        gameModeMicroView?.setOnMicroItemClickListener(this)
        blindDateView?.setOnMicroItemClickListener(this)
        ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event: RoomEvent -> onRoomEvent(event) }, { throwable: Throwable -> throwable.printStackTrace() })
        if (pendingFlag) {
            GiftValueMrg.get().updateRoomGiftValue(false)
            setRoomDisplayed(false)
            getMvpPresenter()?.loadRedBagData()
            microView?.adapter?.notifyDataSetChanged()
        }
        Logger.info("UI", "initiate, displayRoom")
        displayRoom()
        getMvpPresenter()?.loadSpeakPermit()
        if (pendingFlag) {
            initData()
        }
        // The value read here is not stored.
        arguments?.getLong("ROOM_UID", 0L)
        val selfInfo = UserModel.get().cacheLoginUserInfo ?: return
        banned = selfInfo.isRoomChatMsgMute()
    }

    /**
     * Queues an entrance effect for the user. Dukes who hide their entrance are skipped, and
     * nothing is queued in game mode.
     */
    open fun addEnterRoomEffect(userInfo: UserInfo?) {
        if (AvRoomDataManager.get().isGameMode) {
            return
        }
        if (userInfo != null) {
            val nobleInfo = userInfo.nobleInfo
            if (nobleInfo != null && nobleInfo.isDukeLevel) {
                // display animate is false
                if (!nobleInfo.isHideEnter) {
                    AvRoomDataManager.get().addEnterRoomEffectAnimationData(EnterRoomEffectAnimationData(userInfo))
                }
            } else {
                AvRoomDataManager.get().addEnterRoomEffectAnimationData(EnterRoomEffectAnimationData(userInfo))
            }
        }
    }

    fun getGiftIcon(): ImageView? {
        return giftIcon
    }

    /**
     * Pushes the remaining seconds to whichever reward dialog is showing and to the bottom bar.
     */
    override fun showMicCount(mic_count: Int) {
        if (rewardCountdownDialog.isShowing) {
            rewardCountdownDialog.setCountdown(mic_count)
        }
        if (timeRewardDialog.isShowing) {
            val roomTimeInfo = AvRoomDataManager.get().roomTimeInfo ?: return
            // 更新一下数据
            timeRewardDialog.updateTime(roomTimeInfo, mic_count)
        }
        bottomView?.setViewTime(mic_count)
    }

    // called when the user is pulled onto a mic
    fun handleEmbraceOnMic(micPosition: Int) {
        // Leaves the blind-date or couple-match queue, since the user is now seated. The mic
        // starts muted but marked to open, and the user is told they were pulled up.
        if (AvRoomDataManager.get().isBlindDateMode && AvRoomDataManager.get().myIsInQueue) {
            AvRoomDataManager.get().myIsInQueue = false
        }
        if (AvRoomDataManager.get().isCoupleMatching && AvRoomDataManager.get().myIsInQueue) {
            waitUpMicDialog.cancelQueuing(AuthModel.get().currentUid)
        }
        AvRoomDataManager.get().mIsNeedOpenMic = true
        AudioEngineManager.get().setMute(true)
        updateBottomMicState()
        updateMicButtonState()
        if (ActivityUtil.isValid(activity)) {
            val activity = activity as BaseMvpActivity<*, *>? ?: return
            activity.dialogManager.showOkDialog(
                getString(R.string.embrace_on_mic), true
            )
        }
    }

    val imageView: ImageView?
        get() = adminIconView

    /**
     * Only the first entry is shown; a null or empty list passes null.
     */
    override fun showH5Windows(dataList: List<H5WindowEventInfo?>?) {
        eventWebView?.setData(dataList?.getOrNull(0))
    }

    fun getAnimView(): AnimView? {
        return animView
    }

    /**
     * Sends the room link or the saved image to the friend chosen in SelectFriendActivity. A
     * missing session type defaults to 1 and missing data to 0. The image needs an existing file
     * and, from API 23, read storage permission; a denied permission sends nothing.
     */
    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK) {
            val account = data?.getStringExtra("EXTRA_TARGET_UID")
            val type = data?.getIntExtra("EXTRA_SESSION_TYPE", 1) ?: 0
            IMNetEaseManager.get().sendSharingRoomMessage(type, account)
        } else if (requestCode == REQUEST_CODE_SCREEN_SHOT && resultCode == Activity.RESULT_OK && currentRoomTag != null) {
            val account = data?.getStringExtra("EXTRA_TARGET_UID")
            val type = data?.getIntExtra("EXTRA_SESSION_TYPE", 1) ?: 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val permissionObs =
                        checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    permissionObs.subscribe { granted: Boolean ->
                        if (granted) {
                            val view = File(currentRoomTag)
                            if (!view.exists()) {
                                return@subscribe
                            }
                            IMNetEaseManager.get().sendSharingImgMessage(type, account, view)
                        }
                    }
                } else {
                    val view = File(currentRoomTag)
                    if (!view.exists()) {
                        return
                    }
                    IMNetEaseManager.get().sendSharingImgMessage(type, account, view)
                }
            } else {
                val view = File(currentRoomTag)
                if (!view.exists()) {
                    return
                }
                IMNetEaseManager.get().sendSharingImgMessage(type, account, view)
            }
        }
    }

    //全服礼物动画
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllServiceGiftEvent(event: AllServiceGiftEvent) {
        val luckGiftInfo = event.data
        if (!luckGiftInfo.isLuckyGift) {
            return
        }
        if (AvRoomDataManager.get().roomId != luckGiftInfo.roomUid) {
            return
        }
        vapQueueAnimView?.enqueue(luckGiftInfo.vap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAntiSpamEvent(event: AntiSpamEvent?) {
        ToastUtils2.show(
            getString(R.string.please_chat_politely)
        )
    }

    /**
     * Accepting passes the invitation data back to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBeInviteMicEvent(event: BeInviteMicEvent) {
        dialogManager.showOkCancelDialog(
            getString(R.string.invite_mic_tips, (event.data?.handleNick).toString()),
            getString(R.string.invite_mic_reject),
            getString(R.string.invite_mic_accept),
            object : DialogManager.OkCancelDialogListener {
                override fun onOk() {
                    // accept the invitation to the mic
                    getMvpPresenter()?.acceptInviteMic(event.data)
                }
            }
        )
    }

    //相亲房：处理-宣布配对成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateRoomAnnouncePickEvent(event: BlindDateRoomAnnouncePickEvent) {
        val blindDateRoomDataInfo = event.dataInfo
        if (blindDateRoomDataInfo == null || blindDateRoomDataInfo.uid <= 0 || blindDateRoomDataInfo.heartUid <= 0) {
            return
        }
        var sendMicTemp: View? = null
        var receiveMicTemp: View? = null
        val sendMicPosition = AvRoomDataManager.get().getMicPosition(blindDateRoomDataInfo.uid)
        val receiveMicPosition = AvRoomDataManager.get().getMicPosition(blindDateRoomDataInfo.heartUid)
        sendMicTemp = if (sendMicPosition == 9) {
            singleMicroView
        } else if (sendMicPosition >= 0
            && sendMicPosition <= (blindDateView?.recyclerView?.childCount ?: 0)
        ) {
            val converView = blindDateView?.recyclerView
                ?.getChildAt(sendMicPosition)
            converView?.findViewById<View>(R.id.micro_layout)
        } else {
            null
        }
        receiveMicTemp = if (receiveMicPosition == 9) {
            singleMicroView
        } else if (receiveMicPosition >= 0
            && receiveMicPosition <= (blindDateView?.recyclerView?.childCount ?: 0)
        ) {
            val converView = blindDateView?.recyclerView
                ?.getChildAt(receiveMicPosition)
            converView?.findViewById<View>(R.id.micro_layout)
        } else {
            null
        }
        blindDateView?.adapter?.markOpenSelect(blindDateRoomDataInfo.uid)
        getMvpPresenter()?.showHeartFlyAnimation(
            context,
            sendMicTemp,
            receiveMicTemp,
            parentLayout,
            blindDateRoomDataInfo
        )
        if (AuthModel.get().currentUid == blindDateRoomDataInfo.uid) {
            if (blindDateRoomDataInfo.matchSucc) {
                IMNetEaseManager.get().sendBlindDateRoomPickSuccessMessage(
                    blindDateRoomDataInfo,
                    1,
                    java.lang.String.valueOf(blindDateRoomDataInfo.heartUid)
                )
            }
        }
    }

    //相亲房：处理-帽子数据请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateRoomHatEvent(event: BlindDateRoomHatEvent) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return
        }
        if (AvRoomDataManager.get().mCurrentRoomInfo?.type != 6) {
            return
        }
        val blindDateRoomDataInfo = event.dataInfo ?: return
        if (blindDateRoomDataInfo.uid <= 0) {
            return
        }
        blindDateDataList.add(blindDateRoomDataInfo)
        val uid = AvRoomDataManager.get().getMicPosition(blindDateRoomDataInfo.uid)
        // Each gender holds one hat: the first existing hat of the same gender is removed before
        // the new one is stored under the wearer's seat. Example: a female hat at seat 2 and a new
        // female hat for a user at seat 5 leave one entry, at 5.
        val iterator = AvRoomDataManager.get().blindDateHatMap.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next().value
            if (next != null && next.gender == blindDateRoomDataInfo.gender) {
                iterator.remove()
                break
            }
        }
        AvRoomDataManager.get().putBlindDateHatData(uid, blindDateRoomDataInfo)
        blindDateView?.adapter?.notifyDataSetChanged()
        singleMicroView?.showHat()
        getMvpPresenter()?.showBlindDateRoomInfo(
            context,
            mvpLayout,
            parentLayout,
            blindDateDataList,
            mvpTitleText,
            mvpBgImage,
            mvpVipImage,
            mvpNameText,
            avatarImage
        )
    }

    //相亲房：处理-pick回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateRoomPickEvent(event: BlindDateRoomPickEvent) {
        val dataInfo = event.dataInfo ?: return
        blindDateView?.adapter?.updateInfo(dataInfo)
        val member = AvRoomDataManager.get()
            .getRoomQueueMemberInfoByMicPosition(AvRoomDataManager.POS_ROOM_VIP)?.mChatRoomMember
        if (member != null && dataInfo.uid == member.userId) {
            AvRoomDataManager.get().setVIPDateRoomDataInfo(dataInfo)
        }
    }

    //相亲房：处理-宣布VIP
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateRoomVipEvent(event: BlindDateRoomVipEvent) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return
        }
        if (AvRoomDataManager.get().mCurrentRoomInfo?.type != 6) {
            return
        }
        val blindDateRoomDataInfo = event.dataInfo
        if (blindDateRoomDataInfo == null) {
            return
        }
        if (blindDateRoomDataInfo.uid <= 0) {
            return
        }
        blindDateRoomDataInfo.isVIP = true
        blindDateDataList.add(blindDateRoomDataInfo)
        getMvpPresenter()?.showBlindDateRoomInfo(
            context,
            mvpLayout,
            parentLayout,
            blindDateDataList,
            mvpTitleText,
            mvpBgImage,
            mvpVipImage,
            mvpNameText,
            avatarImage
        )
        getMvpPresenter()?.updateMicVipSeat(blindDateRoomDataInfo.uid, singleMicroView, blindDateView)
    }

    private var gameListDialog: RoomGameListDialog? = null

    private var widgetManager: RoomWidgetManager? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlindDateRoomVipUpMicEvent(vipUpMicEvent: BlindDateRoomVipUpMicEvent) {
        getMvpPresenter()?.updateMicVipSeat(NumberParseUtils.parseLong(vipUpMicEvent.vipUid), singleMicroView, blindDateView)
    }

    /**
     * Routes the fragment's own clicks by view id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> exitRoom()
            R.id.iv_couples_match -> if (isCoupleMatchEntrance) {
                CoupleMatchConditionDialog(mContext).show()
            } else {
                MatchRuleDialog(mContext, true).show()
            }
            R.id.tv_simple_room_announcement, R.id.room_announcement_view -> {
                showRoomIntroduction()
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_SINGLES_NOTICE, "点击单人房公告总次数")
            }
            R.id.rl_party_game, R.id.iv_party_game -> showGameWebDialog()
            R.id.iv_expend_msg_view -> setMessageExpanded(true)
            R.id.iv_collapse_msg_view -> setMessageExpanded(false)
            R.id.room_rank_view -> {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_LIST_CONTRIBUTION)
                if (AvRoomDataManager.get().roomOwner != null && context != null) RoomRankListActivity.start(context!!, 0)
            }
            R.id.room_share -> shareRoom(null)
            R.id.tv_join_fans, R.id.v_medal, R.id.iv_medal -> toggleMedalPanel()
            R.id.cir_owner_avatar -> {
                val roomInfo =
                    AvRoomDataManager.get().mCurrentRoomInfo
                val event = ShowUserDialogEvent().setAccount(roomInfo?.uid.toString())
                onShowUserDialogEvent(event)
            }
            R.id.img_charge -> {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FIRST_RECHARGE)
                getMvpPresenter()?.showFirstChargeDialog()
            }
            R.id.img_join -> joinRoom()
            R.id.room_close -> showRoomDrawer()
            R.id.iv_party_game_close -> closePartyGame()
            R.id.vf_hour_rank -> if (context != null) {
                RoomHourRankActivity.start(context!!)
            }
            R.id.tv_daily_task -> {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_MISSION, "今日任务")
                getMvpPresenter()?.loadDailyTaskList()
            }
            R.id.tv_new_msg_ait_tip -> {
                nameText?.visibility = View.GONE
                messageView?.scrollToMention()
            }
            R.id.tv_new_msg_tip -> {
                messageView?.resumeAutoScroll()
                newMsgTextView?.visibility = View.GONE
            }
            R.id.tv_received_gift_msg, R.id.tv_expand_msg_gift -> receivedGiftDialog.show()
            R.id.input_send -> sendMessage()
            R.id.tv_game_type -> if (AvRoomDataManager.get().isManager) SwitchGameDialog(mContext).show()
            R.id.tv_action -> {
                var tips: String = getString(R.string.blind_date_end_status_tips)
                // Status the blind date moves to once the tip is confirmed
                var action = 2
                when (AvRoomDataManager.get().datingStatus) {
                    1 -> {
                        tips = getString(R.string.blind_date_start_status_tips)
                    }
                    2 -> {
                        tips = getString(R.string.blind_date_communication_status_tips)
                        action = 3
                    }
                    3 -> {
                        tips = getString(R.string.blind_date_heart_selection_status_tips)
                        action = 4
                    }
                    4, 5 -> {
                        tips = getString(R.string.blind_date_end_status_tips)
                        action = 5
                    }
                }
                dialogManager?.showOkCancelDialog(tips) { getMvpPresenter()?.changeDatingStatus(action) }
            }

            R.id.img_middle -> WebDialogFragment.newInstanceFromUrlWithFlags(UriProvider.getBlindDateRule(), false, true, false).showIn(parentFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events also arrive while the view is
        // being rebuilt.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container and not kept; views are found later from the root.
        val binding = FragmentRoomContentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        // Unregistering first stops events from reaching views that are being released.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        giftView?.release()
        effectPlayer?.let { if (it.isPlaying) {
            effectPlayer!!.stop()
            effectPlayer = null
        } }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        if (shareDialog?.isShowing == true) {
            shareDialog!!.dismiss()
            shareDialog = null
        }
        if (dailyTaskDialog?.isShowing == true) {
            dailyTaskDialog!!.dismiss()
            dailyTaskDialog = null
        }
        if (attentionDialog?.isShowing == true) {
            attentionDialog!!.dismiss()
            attentionDialog = null
        }
        clearDialogs()
        if (svgaDrawable != null) svgaDrawable!!.clear()
    }

    override fun onDestroyView() {
        onChatRoomInvalid()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterRoomEffectAnimationDataEvent(event: EnterRoomEffectAnimationEvent) {
        showEnterEffect(event.data.userInfo)
    }

    /**
     * Drops the finished entry from the manager's entrance queue and posts the next one, so
     * entrance effects play one after another.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterRoomEffectAnimationEndEvent(event: EnterRoomEffectAnimationEndEvent) {
        AvRoomDataManager.get().popEnterRoomEffectAnimationData()
        if (AvRoomDataManager.get().hasEnterRoomEffectAnimationData()) {
            EventBus.getDefault().post(AvRoomDataManager.get().peekEnterRoomEffectAnimationData())
        }
    }

    /**
     * Captures the uid and gift value state, builds the gift controller and more presenter, and
     * installs the effect end callback. Both presenters are null until this runs.
     */
    public override fun onFindViews() {
        currentUid = AuthModel.get().currentUid
        hasInitRoom = AvRoomDataManager.get().isShowGiftValue
        comboGiftManager = object : GiftSendController(context) {
            override fun onComboRequest(data: RoomGiftRequest) {
                val rvGift: RoomComboGiftView? = getComboGiftView()
                rvGift?.bindRequestData(data)
            }
        }
        activityPresenter = RoomMorePresenter(activity, comboGiftManager, dialogManager)
        svgaImageView?.visibility = View.GONE
        svgaImageView?.callback = object : AnimationEndCallback() {
            // When an effect ends, the busy flag clears and the head is dropped; the next effect
            // plays, and the view hides only if the queue was already empty.
            override fun onAnimationEnd() {
                effectPaused = false
                if (giftEffectQueue.isEmpty()) {
                    getGiftView()?.visibility = View.GONE
                } else {
                    giftEffectQueue.removeAt(0)
                    if (giftEffectQueue.isNotEmpty()) {
                        playGiftAnimation(giftEffectQueue[0])
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowRoomOwnerEvent(event: RoomAttentionEvent) {
        getMvpPresenter()?.followOwner(context, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftUpdateEvent(event: TriggerRelationHeadWearEffectEvent) {
        mvpPresenter?.requestRelationEffects(event.targetUids)
    }

    /**
     * Full-screen tips open an activity and half-screen tips a dialog in the child manager.
     * No-jump tips open a dialog in the parent manager; other kinds do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5EventTipsClickEvent(event: H5EventTipsClickEvent) {
        val notifyMessContentInfo = event.contentInfo
        if (notifyMessContentInfo.isFullScreen) {
            CommonWebViewActivity.start(context, notifyMessContentInfo.notifyUrl)
        } else if (notifyMessContentInfo.isHalfScreen) {
            WebDialogFragment.newInstanceFromUrl(notifyMessContentInfo.notifyUrl).showIn(childFragmentManager)
        } else if (notifyMessContentInfo.isNoJump) {
            WebDialogFragment.newInstanceFromUrlWithFlags(notifyMessContentInfo.notifyUrl, false, true, false).showIn(parentFragmentManager)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5OpenGiftDialogEvent(event: HourRankDismissEvent?) {
        activityPresenter?.onGiftClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHeartOpenEvent(event: HeartOpenEvent) {
        getMvpPresenter()?.announceHeart(event.uid)
    }

    override fun onInitArguments(arguments: Bundle?) {
        super.onInitArguments(arguments)
        if (arguments != null) {
            pendingFlag = arguments.getBoolean("is_room_min", false)
        }
    }

    /**
     * Reloads the ban flag from the cached user whenever a mute event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgMuteEvent(msgMuteEvent: MsgMuteEvent?) {
        val userInfo: UserInfo = UserModel.get().cacheLoginUserInfo ?: return
        banned = userInfo.isRoomChatMsgMute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyFansEvent(event: NotifyFansEvent) {
        dialogManager?.showConfirmDialog(getString(R.string.will_notify_your_fans_to_your_room_are_you_sure),
            getString(R.string.comfirm_notify), true) { getMvpPresenter()?.notifyFans() }
    }

    /**
     * Opens a fresh game list dialog. A showing copy is dismissed first, and a hidden one is
     * simply replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenRoomGameDialogEvent(event: OpenRoomGameDialogEvent?) {
        gameListDialog?.apply {
            if (this.isShowing) {
                this.dismiss()
                gameListDialog = null
            }
        }
        gameListDialog = RoomGameListDialog(requireContext())
        gameListDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenRoomIntroductionEvent(event: RoomIntroductionEvent) {
        if (event.isIntroductionEdit) {
            AvRoomDataManager.get().currentRoom?.run {
                RoomTitleEditActivity.start(activity, AvRoomDataManager.get().currentRoom.introduction)
            }
        } else {
            showRoomIntroduction()
        }
    }

    /**
     * Inflates the player on first use, then shows it only while the user holds a seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenRoomMusicEvent(event: OpenRoomMusicEvent?) {
        /**
         * 是否在麦上
         */
        var onMic = false
        /**
         * 在麦上时，才能显示
         */
        if (AvRoomDataManager.get().isOnMic(AuthModel.get().currentUid)) {
            onMic = true
        }
        if (musicPlayerView == null) {
            musicPlayerView = musicPlayerStub?.inflate() as MusicPlayerView
        }

        musicPlayerView?.visibility = if (onMic) View.VISIBLE else View.GONE

        // 房间音乐
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_player, "房间播放器")
        musicPlayerView?.refresh()
    }

    /**
     * An ended PK hides the PK views and a started one shows them; any other state leaves them as
     * they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkDataUpdateEvent(event: PkDataUpdateEvent) {
        val data = event.getData()

        if (data.roomVO.isEndType) {
            pkOngoingView?.hide()
            pkTopView?.hide()
            pkBackgroundView?.visibility = View.GONE
        } else  if (data.roomVO.isStartType) {
            pkTopView?.show()
            pkBackgroundView?.visibility = View.VISIBLE
            pkOngoingView?.show()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkTimeFinishEvent(event: PkTimeFinishEvent) {
        pkOngoingView?.hide()
        pkTopView?.hide()
        pkBackgroundView?.visibility = View.GONE
    }

    /**
     * The queue count shows on extraView only in blind-date rooms, for non-super-admins who are
     * off mic or are managers. The bottom bar shows the waiting count whenever the room exists and
     * the count is above 0, and the wait dialog reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQueuingChangedEvent(event: QueuingChangedEvent) {
        val isRoomManager = AvRoomDataManager.get().isManager
        val micPosition = AvRoomDataManager.get()
            .getMicPosition(AuthModel.get().currentUid)
        if (event.queueCount > 0 && AvRoomDataManager.get().isBlindDateMode && !SuperAdminUtil.isSuperAdmin() && (micPosition <= -1 || isRoomManager)) {
            extraView?.visibility = View.VISIBLE
            extraView?.text = event.queueCount.toString()
        } else {
            extraView?.text = ""
            extraView?.visibility = View.GONE
        }


        val info: RoomInfo? = AvRoomDataManager.get().mCurrentRoomInfo
        if (info != null) {
            val isLoversRoom: Boolean = info.isLoverMatchingRoom

            if (event.queueCount > 0) {
                bottomView?.showTaskEntry()

                bottomView?.setWaitMicNum(event.queueCount)
            } else {
                bottomView?.hideWaitMicNum()
            }
            getWaitUpMicDialog().reload()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHourRankEvent(event: RefreshHourRankEvent) {
        showRoomRank(event.info)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Re-syncs seat controls, pushes a pending temp room into roomData, and refreshes gift
        // value if the setting changed while paused.
        refreshMicLayout()
        if (AvRoomDataManager.get().getTempRoom() != null) {
            Logger.d(TAG, "tempRoom: " + AvRoomDataManager.get().getTempRoom())
            AvRoomDataManager.get().getRoomData().updateValue(AvRoomDataManager.get().getTempRoom())
        }

        if (AvRoomDataManager.get().isInRoom() && hasInitRoom != AvRoomDataManager.get()
                .isShowGiftValue()
        ) {
            refreshGiftValueVisibility(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveNobleAllServiceNotificationEvent(event: AllServiceNotificationEvent) {
        // The five queue handlers share one pattern: enqueue, then try to play. playNextAnimation
        // returns at once while another banner is running.
        AvRoomDataManager.get().addAnimationQueue(event.allServiceInfo)
        playNextAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePartyGameEventFromPublicScreen(event: WatChRoomPartyGameEvent) {
        if (!AvRoomDataManager.get().isEntertainmentMode) return

        val currentGame = AvRoomDataManager.get().currentGame
        if (currentGame != null && !event.gameId.isBlank() && currentGame.gameId == event.gameId) {
            if (currentGame.isInGame() && !event.gameUrl.isBlank()) {
                // 先移除已显示的游戏窗口
                webDialogFragment?.let { webDialog ->
                    parentFragmentManager.beginTransaction()
                        .remove(webDialog)
                        .commitAllowingStateLoss()
                    webDialogFragment = null
                }
                webDialogFragment = WebDialogFragment.newGameInstance(event.gameUrl)
                webDialogFragment?.setCloseMode(2)
                webDialogFragment?.show(parentFragmentManager, gameDialogTag)
                gameName = event.gameName
                updateGameVisibility(true)
            }
        } else {
            toast(R.string.toast_game_is_over)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRoomLevelUpEvent(event: RoomLevelUpEvent) {
        AvRoomDataManager.get().addAnimationQueue(event.roomLevelUpInfo)

        playNextAnimation()
    }

    /**
     * Shows the first settlement message addressed to the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRoomRedBagSettlementEvent(event: RoomRedBagSettlementEvent) {
        for (result in event.info.userResult) {
            val (message, uid) = result
            if (uid == AuthModel.get().currentUid) {
                toast(message)
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRoomRelationLevelUpEvent(event: RoomRelationLevelUpEvent) {
        AvRoomDataManager.get().addAnimationQueue(event.data)

        playNextAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCoupleCardEvent(event: ReceiveRelationshipCardEvent) {
        // Relation type 1 opens the couple card dialog; every other type opens the general
        // relationship card dialog.
        if (event.result.relationType == 1) {
            ReceiveCoupleCardDialog(context, event.result).show()
        } else {
            ReceiveRelationshipCardDialog(mContext, event.result).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveNobleBarrageEvent(event: RoomBarrageEvent) {
        // Copies the barrage fields into the queue entry that nobleBarrageView displays.
        val info = RoomNobleBarrageInfo()
        info.url = event.url
        info.nobleIco = event.nobleIco
        info.nick = event.nick
        info.content = event.content
        info.startColor = event.startColor
        info.endColor = event.endColor
        AvRoomDataManager.get().addAnimationQueue(info)

        playNextAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomCardUpgradeEvent(event: RoomCardUpgradeEvent) {
        AvRoomDataManager.get().addAnimationQueue(event.info)
        playNextAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomBanTextEvent(event: RoomBanTextEvent) {
        // Only the banned user sees the dialog with the formatted unban time.
        if (event.banTextInfo.targetUid == AuthModel.get().currentUid) {
            getDialogManager()?.showCommonDialog(
                getString(
                    R.string.you_are_banned_and_will_unban_at,
                    DateUtils.format(
                        event.banTextInfo.muteEndTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                ), getString(R.string.label_common_close)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomBoxNotifyEvent(event: RoomBoxNotifyEvent) {
        AvRoomDataManager.get().addAnimationQueue(event.data)
        playNextAnimation()
    }

    /**
     * 活动入口点击
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEventClickEvent(event: ActivityMessage) {
        if (event.type == 2) {
            StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.event_entrance_to_activity,
                "点击房间活动入口的总次数"
            )
        }
        val act: ActivityInfo? = event.activityInfo
        if (act == null) return

        ChatRoomManager.getModel().activityClickLog("2", act.actId).subscribe()
        when (act.skipType) {
            2 -> if (act.isDialogWeb) {
                WebDialogFragment.newInstanceForActivities(
                    act,
                    (activityBanner?.adapter as RoomActAdapter).data
                ).showIn(parentFragmentManager)
            } else if (act.isFirstCharge) {
                mvpPresenter!!.showFirstChargeDialog()
            } else {
                ImJumpHelper.jumpByType(mContext, act.skipType, act.skipUrl.toString())
            }

            79 -> {
                val dlg = RoomGameWebDialogFragment.newInstance(act)
                dlg.showInManager(parentFragmentManager)
            }

            75 -> {
                // Team battles cannot start in rooms with a non-blank password, during a PK, or
                // while a battle is already running.
                if (AvRoomDataManager.get().getCurrentRoom().roomPwd != null &&
                    !AvRoomDataManager.get().getCurrentRoom().roomPwd.isBlank()
                ) {
                    VoiceApplication.showToast(getString(R.string.can_start_pk_with_private_room))
                    return
                }
                val pkDataInfo = PkModel.pkDataInfo
                if (pkDataInfo != null && pkDataInfo.isPkStart) {
                    VoiceApplication.showToast(getString(R.string.it_is_room_pk_now))
                    return
                }
                if (!TeamBattleModel.isBattle()) {
                    showTeamBattleSetting()
                } else {
                    //正在大乱斗
                    VoiceApplication.showToast(getString(R.string.it_is_team_pk_now))
                }
            }

            // an entry of no one game is the room's party game list
            76 -> if (act.gameId == null) EventBus.getDefault().post(OpenRoomGameDialogEvent()) else {
                EventBus.getDefault().post(
                    PlayRoomPartyGameEvent()
                        .setGameId(act.gameId.toString())
                        .setGameName(act.actName.toString())
                )
            }

            74 -> {
                pkModeView?.show()
                val pkDataInfo = PkModel.pkDataInfo
                if (pkDataInfo != null && pkDataInfo.isPkStart) {
                    pkTopView?.show()
                    pkBackgroundView?.visibility = View.VISIBLE
                    pkOngoingView?.show()
                } else {
                    pkTopView?.hide()
                    pkBackgroundView?.visibility = View.GONE
                    pkOngoingView?.hide()
                }

            }

            else -> ImJumpHelper.jumpByType(mContext, act.skipType, act.skipUrl.toString())
        }
        // Runs after every branch that does not return early.
        event.hasNewGame.let {
            bottomView?.setExtraViewVisible(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onRoomMicChangedEvent(event: RoomMicChangedEvent) {
        val beforeRoomInfo = event.beforeRoomInfo
        val afterRoomInfo = event.afterRoomInfo
        mvpPresenter?.onRoomMicChanged(beforeRoomInfo, afterRoomInfo)
        // Anchor and entertainment rooms also ask for RECORD_AUDIO, and the presenter is told only
        // when it is granted.
        if (afterRoomInfo.isAnchorMode || afterRoomInfo.isEntertainmentMode) {
            // 获得录音权限后再通知presenter
            checkPermission("android.permission.RECORD_AUDIO").subscribe { granted ->
                if (granted) {
                    mvpPresenter?.onAudioPermissionGranted()
                }
            }
        }
    }

    /**
     * Only managers in entertainment rooms can start a game; a blank id asks to retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomPartyGameItemClickEvent(event: PlayRoomPartyGameEvent) {
        if (!AvRoomDataManager.get().isEntertainmentMode) return

        if (AvRoomDataManager.get().isManager) {
            if (!event.gameId.isBlank()) {
                mvpPresenter?.startPartyGame(event)
            } else {
                toast(R.string.toast_try_it_again_later_pls)
            }
        } else {
            toast(R.string.toast_contact_manager_to_open_h5_game)
        }
    }

    private var ownerImageView: ImageView? = null

    /**
     * Cancels any running countdown. A cancel event clears the title; otherwise a new countdown
     * ticks every second, writing the remaining time into the title and exiting the room at the
     * end. Example: 90,000 ms shows 90 s on the first tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomSetAutoCloseTimeEvent(roomAutoCloseEvent: RoomAutoCloseEvent) {
        countDownTimer?.cancel()
        if (roomAutoCloseEvent.isCancelAutoClose) {
            countDownTimer = null
            activityPresenter?.setRoomTitle(null)
            toast(resources.getString(R.string.had_cancel_auto_close_room_timer))
            return
        }

        countDownTimer = object : CountDownTimer(roomAutoCloseEvent.millis, 1000) {
            override fun onFinish() {
                mvpPresenter?.exitRoom(context)
            }

            override fun onTick(millisUntilFinished: Long) {
                // The tick event is posted only when something subscribes to it.
                if (EventBus.getDefault().hasSubscriberForEvent(RoomAutoCloseCountDownEvent::class.java)) {
                    EventBus.getDefault().post(RoomAutoCloseCountDownEvent(millisUntilFinished))
                }

                activityPresenter?.setRoomTitle(app.util.DateUtils.formatDuration((millisUntilFinished / 1000).toInt()))
            }
        }.start()

        activityPresenter?.setRoomTitle(app.util.DateUtils.formatDuration(roomAutoCloseEvent.seconds))
        toast(resources.getString(R.string.had_set_auto_close_room_timer))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomWebEventClickEvent(h5WindowEvent: H5WindowEvent) {
        // H5 dialog links open in a web dialog, H5 first-charge links as a full-screen notice, and
        // every other link goes through the jump helper.
        val info = h5WindowEvent.info
        if (info.isH5() && info.isDialogWeb()) {
            WebDialogFragment.newInstanceFromUrl(info.skipUrl).showIn(parentFragmentManager)
            return
        }
        if (info.isH5() && info.isFirstCharge()) {
            showRoomNotice(info.skipUrl)
            return
        }
        ImJumpHelper.jumpByType(mContext, info.skipType, info.skipUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSendMsgBtnClickEvent(aitUser: SendMsgBtnClickEvent) {
        inputLayout?.visibility = View.VISIBLE
        inputEdit?.isFocusableInTouchMode = true
        inputEdit?.requestFocus()
        // 只有@的时候才处理
        aitUser.aitUser?.let {
            val ait = "@" + aitUser.aitUser!!.second + "\u2009"
            val spanMarker = SpannableString(ait)
            val color = ContextCompat.getColor(mContext, R.color.app_color)
            spanMarker.setSpan(SpanMarker(aitUser.aitUser!!.first, color, false), 0, spanMarker.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            inputEdit?.text!!.append(spanMarker)
        }

        // 显示键盘
        if (this.isResumed) {
            KeyboardUtils.showKeyboard(context, inputEdit)
        } else {
            inputEdit?.postDelayed({
                showKeyboard()
            }, 200)
        }
    }

    /**
     * Wires the bottom bar, owner view, input panel, keyboard watcher and every clickable child to
     * onClick. It also installs the new-message listener that switches between the new-message and
     * mention hints.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onSetListener() {
        //底部视图点击
        bottomView?.setBottomViewListener(activityPresenter)
        roomOwnerView?.setOnClickListener { view: View -> onStopTaskClick(view) }
        inputLayout?.setOnClickListener { view: View -> onHideInputClick(view) }
        KeyboardVisibilityWatcher.getInstance().attach(requireActivity(), roomListener)
        coverImageView?.setOnClickListener(this)
        shareImage?.setOnClickListener(this)
        ivCouple?.setOnClickListener(this)
        inputSendText?.setOnClickListener(this)
        dailyTaskText?.setOnClickListener(this)
        rankView?.setOnClickListener(this)
        flipperAnnouncement?.setOnClickListener(this)
        bannerLayout?.setOnClickListener(this)
        ivMicStatus?.setOnClickListener(this)
        medalView?.setOnClickListener(this)
        joinFansText?.setOnClickListener(this)
        adminIconView?.setOnClickListener(this)
        actionButton?.setOnClickListener(this)
        micBgImage?.setOnClickListener(this)
        emptyGiftView?.setOnClickListener(this)
        backImage?.setOnClickListener(this)
        giftIcon?.setOnClickListener(this)
        coupleMatchIcon?.setOnClickListener(this)
        bottomLayout?.setOnClickListener(this)
        gamePicture?.setOnClickListener(this)
        ivHeader?.setOnClickListener(this)
        bottomIcon?.setOnClickListener(this)
        collapseMsgImage?.setOnClickListener(this)
        expandMsgGiftText?.setOnClickListener(this)
        extraTextView?.setOnClickListener(this)
        expandMsgView?.setOnClickListener(this)
        newMsgTextView?.setOnClickListener(this)
        nameText?.setOnClickListener(this)
        anchorOwnerView?.setOnClickListener(this)

        messageView?.setOnNewMsgListener(object : MessageView.NewMsgListener {
            override fun onReachBottom() {
                getTitleTextView()?.visibility = View.GONE
                getSubTitleTextView()?.visibility = View.VISIBLE
            }

            override fun onNewMessageHidden() {
                getTitleTextView()?.visibility = View.VISIBLE
                getSubTitleTextView()?.visibility = View.GONE
            }

            override fun onMentionAbove() {
                getTitleTextView()?.visibility = View.GONE
                getSubTitleTextView()?.visibility = View.GONE
            }
        })


        inputEdit?.setEditableFactory(SpannableEditableFactory())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlindDateDialogEvent(blindDateDialogEvent: BlindDateDialogEvent) {
        WebDialogFragment.newInstanceFromUrlWithFlags(UriProvider.getBlindDateRule(), false, true, false).showIn(parentFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowFirstChargeDialogEvent(firstChargeDialogEvent: FirstChargeDialogEvent) {
        mvpPresenter?.showFirstChargeDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowGetMedalDialogEvent(medalEvent: ShareMedalEvent) {
        WebDialogFragment.newInstanceFromUrlWithFlags(medalEvent.url, false, true, false).showIn(parentFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowMedalViewEvent(medalViewEvent: MedalViewEvent) {
        ivMicStatus?.performClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowMicQueueDialogEvent(micQueueDialogEvent: MicQueueDialogEvent) {
        joinRoom()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRewardDetailEvent(rewardDetailEvent: RewardDetailEvent) {
        if (rewardCountdownDialog.isShowing) {
            rewardCountdownDialog.dismiss()
        }
        val timeInfo = AvRoomDataManager.get().roomTimeInfo ?: return
        timeRewardDialog.setListener(this)
        timeRewardDialog.show()
        timeRewardDialog.setTimeInfo(timeInfo)
    }

    /**
     * Managers request seat 8; others get no response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUpMicroDialogEvent(upMicroDialogEvent: UpMicroDialogEvent) {
        if (AvRoomDataManager.get().isManager) {
            mvpPresenter?.requestUpMic(8)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUserDialogEvent(userDialogEvent: ShowUserDialogEvent) {
        if (receivedGiftDialog.isShowing) {
            receivedGiftDialog.dismiss()
        }
        showUserInfoDialog(userDialogEvent.account)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowVipRuleEvent(vipRuleEvent: EmptyVipSeatClickEvent) {
        if (blindDateVipDialog == null) {
            blindDateVipDialog = BlindDateVipDialog(context)
        }
        blindDateVipDialog?.show()
    }

    /**
     * The received-gift and game list dialogs close whenever the screen stops.
     */
    override fun onStop() {
        super.onStop()
        receivedGiftDialog.dismiss()
        gameListDialog?.dismiss()
    }

    /**
     * Switching to blind-date, to a game room, or away from a blind-date room each asks for
     * confirmation first. Any other switch runs at once without taking members off their seats.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchRoomType(event: SwitchRoomTypeEvent) {
        if (event.type == RoomInfo.ROOM_BLIND_DATE) {
            dialogManager?.showConfirmDialog(getString(R.string.confirm_open_blind_date_room_tips), RoomSwitchTypeRefreshListener(this, event))
            return
        }
        if (event.type == RoomInfo.ROOM_TYPE_GAME) {
            dialogManager?.showConfirmDialog(getString(R.string.confirm_quit_open_game_room_tips), RoomSwitchTypeUpdateListener(this, event))
            return
        }
        val currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        if (currentRoomInfo != null && currentRoomInfo.type == RoomInfo.ROOM_BLIND_DATE) {
            dialogManager?.showConfirmDialog(getString(R.string.confirm_quit_blind_date_room_tips), RoomSwitchTypeResetListener(this, event))
            return
        }
        onSwitchRoomTypeEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMicBtnEvent(event: UpdateMicBtnEvent) {
        updateMicButtonState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRemoteMuteBtnEvent(event: UpdateRemoteMuteBtnEvent) {
        bottomView?.setRemoteMuteOpen(!AudioEngineManager.get().isRemoteMute)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipRequestUpMicEvent(requestUpMicEvent: VipRequestUpMicEvent) {
        val upMicAttachment = BlindDateRoomVipUpMicAttachment()
        upMicAttachment.vipUid = requestUpMicEvent.vipUid
        ChatRoomManager.getInstance().sendCustomMsg(upMicAttachment).subscribe()
    }

    fun getHeadWearView(): HeadWearView? {
        return headWearView
    }

    fun getMessageInput(): EditText? {
        return inputEdit
    }

    fun getInputLayout(): RelativeLayout? {
        return inputLayout
    }

    /**
     * Closes an open notice editor, then shows the user's own entrance effect and car effect. A
     * duke who hides the entrance gets neither, and the car effect is skipped in game mode.
     */
    open fun enterRoom() {
        if (EventBus.getDefault().hasSubscriberForEvent(RoomNoticeEditCloseEvent::class.java)) {
            EventBus.getDefault().post(RoomNoticeEditCloseEvent())
        }
        val userInfo = UserModel.get().cacheLoginUserInfo ?: return
        val nobleInfo = userInfo.nobleInfo
        // 隐身进场的贵族不展示进场效果
        if (nobleInfo != null && nobleInfo.isDukeLevel && nobleInfo.isHideEnter) {
            return
        }
        addEnterRoomEffect(userInfo)
        if (!AvRoomDataManager.get().isGameMode && userInfo.carInfo != null) {
            addGiftEffect(userInfo.carInfo?.effect)
        }
        // The presenter data refreshes 1000 ms later through parentLayout, while this fragment is
        // still added. If that view is null, no refresh happens.
        parentLayout?.postDelayed({ if (isAdded) refreshPresenterData(this) }, 1000)
    }

    override fun onRoomInfoClick() {}

    /**
     * Lucky-bag lines cut nicknames to 6 characters and other gifts to 8, and the text is rendered
     * from HTML. In game mode the text is updated but the line is not made visible.
     */
    protected fun showGiftInfo(history: ReceivedGiftHistory?) {
        val str = if (history?.luckyBag == true) {
            getString(
                    R.string.live_room_gift_info_luck_bag,
                    StringUtils.truncate(history.nick, 6),
                    StringUtils.truncate(history.targetNick, 6),
                    GiftNameFormatter.getLocalizedName(history.luckyBagName, history.luckyBagNameTw, history.luckyBagNameEn),
                    GiftNameFormatter.getLocalizedName(history.giftName, history.giftNameTw, history.giftNameEn),
                    history.giftCount)
        } else {
            getString(R.string.live_room_gift_info,
                    StringUtils.truncate(history?.nick, 8),
                    StringUtils.truncate(history?.targetNick, 8),
                    GiftNameFormatter.getLocalizedName(history?.giftName, history?.giftNameTw, history?.giftNameEn),
                    history?.giftCount)
        }
        val spanned = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT)
        expandMsgGiftText?.text = spanned
        emptyGiftView?.text = spanned
        if (AvRoomDataManager.get().isGameMode) {
            return
        }
        emptyGiftView?.visibility = View.VISIBLE
    }

    private var titleText: TextView? = null

    fun getSvgaImageView(): SVGAImageView? {
        return coupleEnterEffectSvga
    }

    /**公屏信息 */
    fun getMessageViewOwner(): MessageView? {
        return messageView
    }

    /**麦序位置 */
    fun getMicroViewOwner(): MicroView? {
        return microView
    }

    /**
     * Entertainment rooms only. A start shows the game bar and opens the game for listed members.
     * An in-game message opens it for its own user. An end for the current game hides the bar and
     * closes the dialog, except for the user who chose to play again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRoomPartyGameEvent(event: RoomPartyGameEvent) {
        if (!AvRoomDataManager.get().isEntertainmentMode) {
            return
        }
        val msgInfo = event.gameRoomMsgInfo
        if (msgInfo.isStart) {
            updateGameVisibility(true)
            val uidList = msgInfo.memberList
            if (!CollectionUtils.isEmpty(uidList)) {
                if (uidList.contains(AuthModel.get().currentUid)) {
                    if (webDialogFragment == null || !webDialogFragment!!.isVisible) {
                        showGameWebDialog()
                    }
                }
            }
        } else if (msgInfo.isInGame) {
            // 只处理自己的消息
            if (msgInfo.needDisplay && AuthModel.get().currentUid == msgInfo.uid) {
                if (webDialogFragment == null || !webDialogFragment!!.isVisible) {
                    showGameWebDialog()
                }
            }
        } else if (msgInfo.isEnd) {
            if (AvRoomDataManager.get().currentGame == null) {
                return
            }
            if (msgInfo.gameId != AvRoomDataManager.get().currentGame.gameId) {
                return
            }
            updateGameVisibility(false)
            if (msgInfo.isPlayOneMore && AuthModel.get().currentUid == msgInfo.uid) {
                return
            }
            if (webDialogFragment != null) {
                if (webDialogFragment!!.isVisible) {
                    webDialogFragment?.dismiss()
                }
                if (webDialogFragment != null) {
                    parentFragmentManager.beginTransaction().remove(webDialogFragment!!)
                            .commitAllowingStateLoss()
                }
                webDialogFragment = null
            }
        }
    }

    /**
     * Both branches reload the wait dialog. Its list is enabled only for managers and super
     * admins.
     */
    open fun onOwnerMicLeave() {
        if (AvRoomDataManager.get().myIsInQueue) {
            getWaitUpMicDialog().reload()
        } else {
            getWaitUpMicDialog().reload()
        }
        getWaitUpMicDialog().setAdapterEnabled(AvRoomDataManager.get().isManager || SuperAdminUtil.isSuperAdmin())
    }

    /**
     * Clears the saved image path, so the share dialog shares the room rather than an image, and
     * replaces any showing share dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareRoom(openShareDialogEvent: OpenShareDialogEvent?) {
        currentRoomTag = null
        if (shareDialog != null && shareDialog!!.isShowing) {
            shareDialog!!.dismiss()
        }
        shareDialog = RoomShareDialog(requireContext())
        shareDialog?.setListener(this)
        shareDialog?.show()
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_CLICK_SHARE)
    }

    override fun showToast(msg: String) {
        toast(msg)
    }

    fun getPkTopView(): PKTopView? {
        return pkTopView
    }

    open fun onOwnerMicRemoved() {
        getWaitUpMicDialog().setAdapterEnabled(AvRoomDataManager.get().isManager || SuperAdminUtil.isSuperAdmin())
        getWaitUpMicDialog().reload()
    }

    /**
     * Shows the share dialog and builds the share content from the room avatar, with a progress
     * dialog while it loads and a toast on error.
     */
    @SuppressLint("CheckResult")
    override fun shareCompleted() {
        ShareModel
                .showShareDialog(this)
        ShareModel
                .facebookShareContent(requireContext(), 1,
                        AvRoomDataManager.get().mCurrentRoomInfo?.getAvatar())
                .compose(RxHelper.bindContext<String>(context))
                .doOnSubscribe { disposable ->
                    dialogManager.showProgressDialog(
                            context
                    )
                }
                .doOnError { ToastUtils2.show(getString(R.string.md5_51df1122c0fd71b85f319b05606228da)) }
                .doFinally { dialogManager.dismissDialog() }
                .subscribe()
    }

    /**
     * The daily task entry shows only in anchor mode with at least one task.
     */
    override fun updateLiveTasks(data: List<LiveTask?>) {
        dailyTaskText?.visibility = if (AvRoomDataManager.get().isAnchorMode && data.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * With a saved image the friend screen opens in select mode, otherwise in pick mode;
     * onActivityResult then sends the matching share.
     */
    override fun onCopyLink() {
        if (shareDialog != null && shareDialog!!.isShowing) {
            shareDialog!!.dismiss()
        }
        if (currentRoomTag != null) {
            SelectFriendActivity.startForSelect(activity)
        } else {
            SelectFriendActivity.startForPick(activity)
        }
    }

    override fun hideRoomWindows() {
        ThreadUtils.post { clearInput() }
    }

    /**
     * In anchor mode a state change on the owner seat shows heat only while the owner is seated.
     */
    fun onMicPosStateChanged(micPosition: Int, state: Int) {
        if (micPosition == AvRoomDataManager.POS_ROOM_OWNER && AvRoomDataManager.get().isAnchorMode) {
            roomOwnerView?.setHeatViewState(AvRoomDataManager.get().isRoomOwnerOnMic)
        }
    }

    fun getRoomOwnerGiftValueView(): RoomOwnerGiftValueView? {
        return interactiveGiftValueView
    }

    /**
     * Helpers take the fragment as a parameter so the listener objects and menu items built
     * elsewhere can reach its private members.
     */
    companion object {

        /**
         * Seat 7 in a lover-matching room opens the wait dialog if it is not already open.
         * Blind-date rooms open the mic queue, and other rooms with a known owner open the rank
         * list of type 2.
         */
        private fun handleRoomRankClick(position: Int, fragment: BaseRoomFragment<*, *>) {
            when {
                AvRoomDataManager.get().currentRoom.isLoverMatchingRoom() && position == 7 -> {
                    if (!fragment.waitUpMicDialog.isShowing) {
                        fragment.waitUpMicDialog.show()
                    }
                }

                AvRoomDataManager.get().isBlindDateMode() -> fragment.joinRoom()
                AvRoomDataManager.get().roomOwner != null -> {
                    fragment.context?.let { ctx ->
                        RoomRankListActivity.start(ctx, 2)
                    }
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_rank, "房间榜")
                }
            }
        }

        /** A manager takes the empty seat he tapped himself. */
        private fun onSeatUpClicked(fragment: BaseRoomFragment<*, *>, position: Int, uid: Long) {
            fragment.toUpMicroPhone(position, uid.toString())
        }

        /** Confirmed: the room turns into a blind-date room, its members leave their seats. */
        @JvmStatic
        fun onBlindDateSwitchConfirmed(fragment: BaseRoomFragment<*, *>, event: SwitchRoomTypeEvent) {
            fragment.onRoomTypeSwitched(event)
        }

        /** Confirmed: the room turns into a game room, its members leave their seats. */
        @JvmStatic
        fun onGameRoomSwitchConfirmed(fragment: BaseRoomFragment<*, *>, event: SwitchRoomTypeEvent) {
            fragment.onRoomTypeSwitchConfirmed(event)
        }

        /** Confirmed: the blind-date room turns into another kind, its members leave their seats. */
        @JvmStatic
        fun onRoomModeSwitched(fragment: BaseRoomFragment<*, *>, event: SwitchRoomTypeEvent) {
            fragment.kickMicAndSwitchRoomType(event)
        }

        /** Confirmed: the host announces the heart choice of the member. */
        @JvmStatic
        fun onHeartOpenConfirmed(fragment: BaseRoomFragment<*, *>, member: ChatRoomMember) {
            fragment.mvpPresenter?.announceHeart(member.userId)
        }

        private fun onForbidMicClick(fragment: BaseRoomFragment<*, *>, position: Int) {
            fragment.mvpPresenter?.closeMicroPhone(position)
        }

        private fun onLockMicClick(fragment: BaseRoomFragment<*, *>, position: Int) {
            fragment.mvpPresenter?.lockMicroPhone(position)
        }

        private fun onActivityBannerClick(fragment: BaseRoomFragment<*, *>, info: ActivityInfo, position: Int) {
            val message = ActivityMessage().setActivityInfo(info).setEvent(2)
            fragment.onRoomEventClickEvent(message)
        }

        private fun onMicMuteClick(info: RoomMicInfo?, fragment: BaseRoomFragment<*, *>, position: Int) {
            if (info != null && info.isMicMute) {
                fragment.mvpPresenter?.openMicroPhone(position)
            } else {
                fragment.mvpPresenter?.closeMicroPhone(position)
            }
        }

        /**
         * Sends a quick message. Banned users and closed public screens are refused, and clicks
         * less than 2000 ms after the last send are dropped. The "too fast" toast shows at most
         * once for the adapter. Example: a send at 10,000 blocks a click at 11,500 and allows one
         * at 12,100.
         */
        private fun onChatSendClick(
            fragment: BaseRoomFragment<*, *>,
            lastClickTime: Ref.LongRef,
            showToast: Ref.BooleanRef,
            data: List<*>,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            if (fragment.banned) {
                fragment.toast(fragment.getString(R.string.you_are_banned))
                return
            }

            val elapsed = System.currentTimeMillis() - lastClickTime.element
            if (elapsed < 2000L) {
                if (!showToast.element) {
                    fragment.toast(fragment.getString(R.string.you_click_too_fast))
                    showToast.element = true
                }
                return
            }

            val roomInfo: RoomInfo? = AvRoomDataManager.get().mCurrentRoomInfo
            roomInfo?.let {
                if (it.isCloseScreen) {
                    fragment.toast(fragment.getString(R.string.room_msg_had_closed))
                    return
                }
            }

            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_BOTTOM_SEND_NEWS)

            fragment.mvpPresenter?.sendTextMessage(data[position] as CharSequence)

            // The timestamp is updated only after a send, so refused clicks do not push the next
            // allowed time back.
            lastClickTime.element = System.currentTimeMillis()
        }

        private fun onMicLockClick(info: RoomMicInfo?, fragment: BaseRoomFragment<*, *>, position: Int) {
            if (info != null && info.isMicLock) {
                fragment.mvpPresenter?.unLockMicroPhone(position)
            } else {
                fragment.mvpPresenter?.lockMicroPhone(position)
            }
        }

        private fun onCloseQuickMsgClick(closeView: ImageView, fragment: BaseRoomFragment<*, *>, view: View) {
            closeView.visibility = View.GONE
            fragment.quickMsgList?.visibility = View.GONE
            AvRoomDataManager.get().setClosedQuickMsg(true)
        }

        /**
         * Dismisses the dialog and ends the current game, passing the new game's info with the old
         * id.
         */
        @JvmStatic
        fun handleGameInfo(fragment: BaseRoomFragment<*, *>, gameInfo: GameInfo) {
            fragment.dialogManager?.dismissDialog()
            fragment.mvpPresenter?.notifyRoomPartyGameOver(
                AvRoomDataManager.get().currentGame.gameId,
                gameInfo
            )
        }

        /**
         * Reloads room info through the presenter; enterRoom calls it one second after entering.
         */
        private fun refreshPresenterData(fragment: BaseRoomFragment<*, *>) {
            fragment.mvpPresenter?.loadRoomInfo()
        }

        /**
         * Closes the medal panel and the input panel, then opens the gift panel.
         */
        private fun onMedalDismiss(fragment: BaseRoomFragment<*, *>) {
            fragment.medalFragment?.hideFragment()
            fragment.inputLayout?.visibility = View.GONE
            fragment.activityPresenter?.onGiftClick()
        }

        @JvmStatic
        fun refreshFragmentState(fragment: BaseRoomFragment<*, *>) {
            fragment.mvpPresenter?.handleConfirm()
        }
        /**
         * Request codes checked in onActivityResult: the first sends a room share, the second a
         * saved-image share.
         */
        private const val REQUEST_CODE_SHARE = 100
        private const val REQUEST_CODE_SCREEN_SHOT = 106
    }
}
