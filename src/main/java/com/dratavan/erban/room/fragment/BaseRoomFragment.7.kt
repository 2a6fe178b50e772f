package com.dratavan.erban.room.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import check.ActionChecker
import com.alibaba.fastjson.JSON
import com.my.onichat.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.home.adapter.RoomActAdapter
import com.dratavan.erban.room.dialog.BlindDateVipDialog
import com.dratavan.erban.room.dialog.MicQueueDialog
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.pk.widget.PKTopView
import com.dratavan.erban.room.pk.widget.PkBoxView
import com.dratavan.erban.room.pk.widget.PkOngoingView
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.widget.TeamBattleView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.GameModeOnlineView
import com.dratavan.erban.room.widget.RoomLevelUpView
import com.dratavan.erban.room.widget.RoomOnlineNumTextView
import com.dratavan.erban.room.widget.RoomOwnerGiftValueView
import com.dratavan.erban.room.widget.RoomOwnerView
import com.dratavan.erban.room.widget.RoomRankView
import com.dratavan.erban.room.widget.task.RoomDailyTaskListDialog
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.erban.utils.SvgaPlayHelper
import com.dratavan.tutu.music.widget.MusicPlayerView
import com.dratavan.xchat_android_core.gift.GiftModel
import com.dratavan.xchat_android_core.im.custom.attachment.RoomFollowOwnerAttachment
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.market_verify.MarketVerifyModel
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.net.MalformedURLException
import java.net.URL
import kotlin.jvm.internal.Ref
import app.listener.IndexListener
import app.room.menu.RoomMorePresenter
import media.svga.SvgaLoader

open class BaseRoomFragment<V : RoomView?, P : BaseRoomPresenter<V>?>() : BaseMvpFragment<V, P>(), RoomView, IndexListener, RoomShareDialog.RoomShareCallback, View.OnClickListener, RoomRewardCountdownDialog.RewardActionListener, RoomTimeRewardDialog.RoomTimeRewardListener, ComboCallback {


    private var activityBanner: Banner<ActivityInfo, RoomActAdapter>? = null
    private var activityIndicator: CircleIndicator? = null
    private var emptyGiftView: TextView? = null
    private var giftIcon: ImageView? = null
    private var hasInitRoom = false
    private var adminIconView: ImageView? = null
    private var onlineNumView: RoomOnlineNumTextView? = null
    private var backImage: ImageView? = null
    private var controlGroup: Group? = null
    private var bottomIcon: ImageView? = null
    private var anchorGiftValueView: RoomOwnerGiftValueView? = null
    private var interactiveGiftValueView: RoomOwnerGiftValueView? = null
    private var extraView: TextView? = null
    private var pkBackgroundView: View? = null
    private var blindDateGroup: Group? = null
    private var pkOngoingView: PkOngoingView? = null
    private var pkTopView: PKTopView? = null
    private var pkBoxView: PkBoxView? = null
    private var messageView: MessageView? = null
    private var bottomIcon2: ImageView? = null
    private var quickMsgList: RecyclerView? = null
    private var rankView: RoomRankView? = null
    private var dailyTaskDialog: RoomDailyTaskListDialog? = null
    private var dailyTaskText: TextView? = null
    private var microView: MicroView? = null
    private var gameModeMicroView: GameModeMicroView? = null
    private var gameModeOnlineView: GameModeOnlineView? = null
    private var nameText: TextView? = null
    private var statusText: TextView? = null
    private var roomOwnerView: RoomOwnerView? = null
    private var countView: TextView? = null
    private var actionButton: TextView? = null
    private var singleMicroView: SingleMicroView? = null
    private var teamBattleView: TeamBattleView? = null
    private var extraTextView: TextView? = null
    private var levelUpView: RoomLevelUpView? = null
    private var musicPlayerView: MusicPlayerView? = null
    private var micQueueDialog: MicQueueDialog? = null
    private var blindDateVipDialog: BlindDateVipDialog? = null
    private var activityPresenter: RoomMorePresenter? = null
    private var effectPaused = false
    private var animationPaused = false
    private var pendingFlag = false

    companion object

    protected fun refreshGiftValueVisibility(needInit: Boolean) {
        // CP rooms drop every gift value observer and return before any view visibility is
        // touched, so both gift value views keep whatever state they had.
        if (AvRoomDataManager.get().isCpRoom) {
            GiftValueMrg.get().clearObserver()
            return
        }
        if (AvRoomDataManager.get().isShowGiftValue && AvRoomDataManager.get().isInteractiveMode) {
            interactiveGiftValueView?.visibility = View.VISIBLE
        } else {
            interactiveGiftValueView?.visibility = View.GONE
        }
        // The anchor view shows only when neither interactive nor anchor mode is on, so it is
        // never visible together with the interactive view.
        if (AvRoomDataManager.get().isShowGiftValue && !AvRoomDataManager.get().isInteractiveMode && !AvRoomDataManager.get().isAnchorMode) {
            anchorGiftValueView?.visibility = View.VISIBLE
        } else {
            anchorGiftValueView?.visibility = View.GONE
        }
        // && binds tighter than ||, so needInit alone forces a toggle; otherwise it toggles only
        // when a room exists and isShowGiftValue differs from the value recorded in hasInitRoom,
        // so repeated calls with the same value do not reopen or close gift values twice.
        if ((needInit || AvRoomDataManager.get().currentRoom != null && hasInitRoom != AvRoomDataManager.get().isShowGiftValue)) {
            hasInitRoom = AvRoomDataManager.get().isShowGiftValue
            GiftValueMrg.get().openOrCloseGiftValue()
        }
    }

    override fun showRoomToast(type: Int, value: String?) {
        // The toast is shown only if the checker lets the action through.
        ActionChecker.getInstance().check(mContext, dialogManager, 4) {
            showRoomToastType(type, value)
        }
    }

    protected fun hasRecordAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    override fun onComboEnd() {
        // A finished combo clears the pause and resumes any queued animations.
        animationPaused = false
        processAnimationQueue()
    }

    override fun showRoomTags(tags: List<String>) {
        // With no tags only the close icon is hidden; the quick message list keeps its current
        // visibility and adapter.
        if (tags.isEmpty()) {
            bottomIcon2?.visibility = View.GONE
        } else {
            quickMsgList?.let {
                it.visibility = View.VISIBLE
                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
                val quickMsgAdapter = RoomQuickMsgAdapter(tags)
                // These refs live in the click lambda, so the last click time and toast flag
                // persist across clicks on this adapter and reset only when tags are shown again.
                val lastClickTime = Ref.LongRef()
                val showToast = Ref.BooleanRef()
                quickMsgAdapter.setOnItemClickListener { adapter, view, position ->
                    onChatSendClick(this, lastClickTime, showToast, tags, adapter, view, position)
                }
                it.adapter = quickMsgAdapter
            }
            bottomIcon2?.apply {
                visibility = View.VISIBLE
                setOnClickListener { view ->
                    onCloseQuickMsgClick(this, this@BaseRoomFragment, view)
                }
            }
        }
    }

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
        // Box data is updated whether or not a PK is running.
        pkBoxView?.setData(pkDataInfo.dragonBoxMsgVo)
    }

    /**
     * The title itself is ignored; only the activity banner is hidden.
     */
    override fun showRoomTitle(titleName: String?) {
        activityBanner?.visibility = View.GONE
    }

    protected fun playGiftAnimation(svga: String) {
        // Empty or null-like empty strings skip decoding and leave effectPaused untouched.
        if (TextUtils.isEmpty(svga)) {
            return
        }
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            return
        }
        // effectPaused is raised before decoding starts and lowered here only on a decode error or
        // a malformed URL; a successful decode leaves it raised.
        effectPaused = true
        try {
            SvgaLoader.getInstance().parser.decodeFromURL(URL(svga), object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    SvgaPlayHelper.fitViewSize(svgaVideoEntity, getGiftView())
                    getGiftView()?.visibility = View.VISIBLE
                    // One loop only, and clearsAfterStop removes the last frame once it stops.
                    getGiftView()?.loops = 1
                    getGiftView()?.clearsAfterStop = true
                    getGiftView()?.setImageDrawable(SVGADrawable(svgaVideoEntity))
                    getGiftView()?.startAnimation()
                }

                override fun onError() {
                    effectPaused = false
                    getGiftView()?.visibility = View.GONE
                }
            })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            effectPaused = false
        }
    }

    override fun showRoomLoading() {
        // Loading the room finishes the hosting activity rather than showing a loading state.
        requireActivity().finish()
    }

    open fun exitRoom() {
        // A blind date user still in the queue must confirm first; the activity finishes only on
        // OK, and this path returns without stamping oldCurrentTimeMillis.
        if (AvRoomDataManager.get().isBlindDateMode && AvRoomDataManager.get().myIsInQueue) {
            dialogManager?.showOkCancelDialog(
                    getString(R.string.will_cancel_your_queue_after_exit_are_you_sure), false) {
                requireActivity().finish()
            }
            return
        }
        val roomTimeInfo = AvRoomDataManager.get().getRoomTimeInfo()
        // The leave time is stored before finish() so it is already set when the room closes.
        roomTimeInfo?.oldCurrentTimeMillis = System.currentTimeMillis()
        requireActivity().finish()
    }

    override fun hideRoomMenu() {
        val data = AvRoomDataManager.get().mCurrentRoomInfo
        val invisibleUser = AvRoomDataManager.get().roomOwner
        // The follow-owner message is added only when both the room info and the room owner are
        // known; otherwise nothing is shown or observed.
        if (data != null && invisibleUser != null) {
            val customAttachment = RoomFollowOwnerAttachment()
            val customChatRoomMessage = ChatRoomMessageBuilder.createCustomMessage(data.roomId, customAttachment)
            // The room owner's info travels with the message in its local extension
            val map = HashMap<String, String>()
            val json = JSON.toJSONString(invisibleUser)
            map["userInfo"] = json
            customChatRoomMessage.localExt = map
            messageView?.addMessage(customChatRoomMessage)

            AvRoomDataManager.get().roomData.followLiveData?.let { followLiveData ->
                val followAction = RecommendFollowAction(customAttachment, this, customChatRoomMessage, data)
                // The observer is bound to this fragment's lifecycle, so it stops receiving follow
                // events once the fragment is destroyed.
                followLiveData.observe(this) { invokeRxEvent(followAction, it) }
            }
        }
    }

    protected fun clearDialogs() {
        // Each dialog is dismissed only when showing; the references are kept for reuse.
        if (micQueueDialog != null && micQueueDialog!!.isShowing) {
            micQueueDialog!!.dismiss()
        }
        if (blindDateVipDialog != null && blindDateVipDialog!!.isShowing) {
            blindDateVipDialog!!.dismiss()
        }
    }

    override fun showFloatingActivities(activityInfos: List<ActivityInfo>?) {
        // During market checking the banner stays hidden even with activities present.
        if (activityInfos != null && !activityInfos.isEmpty() && !MarketVerifyModel.get().isMarketChecking) {
            val adapter = RoomActAdapter(activityInfos)
            activityBanner?.setAdapter(adapter)
            activityBanner?.setOnBannerListener { info, position -> onActivityBannerClick(this, info, position) }
            // Game mode hides the banner and indicator but still installs the adapter, so they can
            // be shown later without reloading.
            activityBanner?.setVisibility(if (AvRoomDataManager.get().isGameMode) View.GONE else View.VISIBLE)
            activityIndicator?.setVisibility(if (AvRoomDataManager.get().isGameMode) View.GONE else View.VISIBLE)
            // The indicator is its own view in the layout, so it is not attached into the banner.
            activityBanner?.setIndicator(activityIndicator, false)
            activityBanner?.setIndicatorSelectedColor(ContextCompat.getColor(requireContext(), R.color.color_66FFFFFF))
            // Normal and selected widths are equal, so the selected dot differs only by color.
            activityBanner?.setIndicatorNormalWidth(DensityUtils.dp2px(4f))
            activityBanner?.setIndicatorSelectedWidth(DensityUtils.dp2px(4f))
        } else {
            // INVISIBLE rather than GONE keeps the banner's space in the layout.
            activityBanner?.setVisibility(View.INVISIBLE)
            activityIndicator?.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * 房间显示
     */
    open fun showNormalRoomLayout() {
        teamBattleView?.hide()
        messageView?.setVisibility(View.VISIBLE)
        messageView?.setCollapsed(false)
        rankView?.setVisibility(View.VISIBLE)
        onlineNumView?.setVisibility(View.VISIBLE)
        backImage?.setVisibility(View.VISIBLE)
        // The emptyGiftView is shown only when the received gift history has entries and hidden
        // when it is null or empty.
        if (GiftModel.get().getReceivedGiftHistory().getValue().isNullOrEmpty()) {
            emptyGiftView?.setVisibility(View.GONE)
        } else {
            emptyGiftView?.setVisibility(View.VISIBLE)
        }
        activityBanner?.setVisibility(View.VISIBLE)
        microView?.setVisibility(View.GONE)
        giftIcon?.setVisibility(View.VISIBLE)
        // Daily tasks show only in anchor mode with a non-empty task list.
        dailyTaskText?.setVisibility(if (AvRoomDataManager.get().isAnchorMode && !CollectionUtils.isEmpty(AvRoomDataManager.get().roomLiveTaskList)) View.VISIBLE else View.GONE)

        //房主热力值只有上麦才显示
        roomOwnerView?.setHeatViewState(AvRoomDataManager.get().isRoomOwnerOnMic)

        // Blind date, admin, single mic and game mode views are all hidden so no widget from
        // another mode stays on screen.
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
        // The owner always sees the heat view, unlike the normal layout where it depends on the
        // owner being on mic.
        roomOwnerView?.setHeatViewState(true)
        // The daily task dialog is dismissed and dropped, so a later open creates a new one.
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
}
