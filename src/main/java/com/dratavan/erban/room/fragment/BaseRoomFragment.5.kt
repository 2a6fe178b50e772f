package com.dratavan.erban.room.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import app.playertimer.RoomAudioMuter
import com.alibaba.fastjson.JSON
import com.my.onichat.R
import com.opensource.svgaplayer.SVGAImageView
import com.trello.rxlifecycle4.android.FragmentEvent
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder
import com.evveza.im.business.chatroom.constant.ChatRoomKickOutReason
import com.dratavan.erban.avroom.widget.BottomView
import com.dratavan.erban.avroom.widget.CouplingView
import com.dratavan.erban.avroom.widget.GameModeMicroView
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.avroom.widget.SingleMicroView
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.room.dialog.MicQueueDialog
import com.dratavan.erban.room.dialog.RoomRewardCountdownDialog
import com.dratavan.erban.room.dialog.RoomTimeRewardDialog
import com.dratavan.erban.room.pk.widget.PkBoxView
import com.dratavan.erban.room.pk.widget.PkOngoingView
import com.dratavan.erban.room.presenter.BaseRoomPresenter
import com.dratavan.erban.room.team_battle.widget.TeamBattleView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.widget.RoomBoxNotifyView
import com.dratavan.erban.room.widget.RoomLevelUpView
import com.dratavan.erban.room.widget.RoomNobleTextLayout
import com.dratavan.erban.ui.gift.widget.AllServiceNotifyView
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.erban.ui.widget.ShareHelper
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.im.custom.attachment.RoomSendMsgAttachment
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.RoomEvent
import com.dratavan.xchat_android_core.room.bean.AppMemberType
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg
import com.dratavan.xchat_android_core.room.model.MicQueueModel
import com.dratavan.xchat_android_library.utils.ToastUtils
import java.util.HashMap
import java.util.concurrent.TimeUnit
import app.listener.IndexListener
import logging.Logger
import network.NetworkHelper

open class BaseRoomFragment<V : RoomView, P : BaseRoomPresenter<V>> : BaseMvpFragment<V, P>(), RoomView, IndexListener, RoomShareDialog.RoomShareCallback, View.OnClickListener, RoomRewardCountdownDialog.RewardActionListener, RoomTimeRewardDialog.RoomTimeRewardListener, ComboCallback {

    private var bottomView: BottomView? = null
    private var svgaImageView: SVGAImageView? = null
    private var microView: MicroView? = null
    private var gameModeMicroView: GameModeMicroView? = null
    private var teamBattleView: TeamBattleView? = null
    private var micQueueDialog: MicQueueDialog? = null
    private var nobleTextLayout: RoomNobleTextLayout? = null

    var couplingView: CouplingView? = null
        private set
    private var messageView: MessageView? = null
    private var boxNotifyView: RoomBoxNotifyView? = null
    private var newMsgTextView: TextView? = null
    private var countView: TextView? = null
    private var coupleMatchIcon: ImageView? = null
    private var allServiceNotifyView: AllServiceNotifyView? = null
    private var dailyTaskText: TextView? = null

    private var singleMicroView: SingleMicroView? = null
    private var micBgImage: ImageView? = null
    private var giftSvgaImageView: SVGAImageView? = null

    private var levelUpView: RoomLevelUpView? = null
    private var pkOngoingView: PkOngoingView? = null
    private var extraView: TextView? = null
    private var tipText: TextView? = null

    private var pkBoxView: PkBoxView? = null
    private var nameText: TextView? = null

    private var currentUid: Long = 0
    private var mHasInitRoom: Boolean = false

    /**
     * The share is always handled first. Types 5 and 6 then also open a report page, but only
     * while a room is present.
     */
    override fun onReport(shareType: Int) {
        ShareHelper.handleShare(this, shareType)

        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        when (shareType) {
            5 -> {
                // The room id is passed as both arguments.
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
            // Only the first matching level flag plays, so level one wins when more than one flag
            // is set.
            info.isEndAnimationLevelOne -> loadSvgaAnimation("https://img.kuaixiangwl.com/qianshouyisheng1.svga")
            info.isEndAnimationLevelTwo -> loadSvgaAnimation("https://img.kuaixiangwl.com/yuandingsansheng1.svga")
            info.isEndAnimationLevelThree -> loadSvgaAnimation("https://img.kuaixiangwl.com/zhenaiyongheng1.svga")
        }
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 1000
        couplingView?.startAnimation(animation)
        couplingView?.setSaveImgListener(object : CouplingView.SaveImgListener {
            override fun onSaveImgClick() {
                // The image is saved only after the storage write permission is granted. A denial
                // does nothing.
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { granted ->
                            if (granted) {
                                couplingView?.saveImg()
                            }
                        }
            }

            override fun onSaveImgSuccess(localUrl: String) {
                // The saved image path is stored before the share dialog opens.
                currentRoomTag = localUrl
                // Any share dialog already open is dismissed first, so only one is ever shown.
                if (shareDialog?.isShowing == true) {
                    shareDialog?.dismiss()
                }
                // This throws if the fragment is no longer attached to an activity.
                shareDialog = RoomShareDialog(activity!!)
                shareDialog?.setListener(this@BaseRoomFragment)
                shareDialog?.show()
            }
        })
        // Bound to the fragment's DESTROY event, so the coupling view is not released or hidden
        // after the fragment is destroyed.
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

    fun getPkOngoingView(): PkOngoingView? {
        return pkOngoingView
    }

    fun getGiftView(): SVGAImageView? {
        return svgaImageView
    }

    fun getGiftSvgaImageView(): SVGAImageView? {
        return giftSvgaImageView
    }

    fun syncGiftEffectFlag() {
        // The room's default is copied only when the user has not changed the gift effect setting.
        // With no room, the flag keeps its value.
        if (!AvRoomDataManager.get().haveSelfChange) {
            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get().mCurrentRoomInfo!!.isHasAnimationEffect
            }
        }
    }

    override fun hideRoomLoading() {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // A local message is added to the message list carrying the room owner as JSON under
        // "userInfo". With no current room nothing is added.
        val message = ChatRoomMessageBuilder.createCustomMessage(roomInfo.roomId, RoomSendMsgAttachment())
        val extensionMap = HashMap<String, String>()
        extensionMap["userInfo"] = JSON.toJSONString(AvRoomDataManager.get().roomOwner)
        // 携带房主信息
        message.localExt = extensionMap
        messageView?.addMessage(message)
    }

    fun getNobleTextLayout(): RoomNobleTextLayout? {
        return nobleTextLayout
    }

    protected fun updateMicButtonState() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // Audience role always shows a disabled, closed mic button, whatever the seat state.
            if (AudioEngineManager.get().isAudienceRole) {
                // 观众模式
                bottomView?.setMicBtnEnable(false)
                bottomView?.setMicBtnOpen(false)
            } else {
                var isUserMuteMic = false
                val memberInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(currentUid.toString())
                // The mute state counts only when the queue entry found by account also carries a
                // member whose user id equals currentUid.
                if (memberInfo != null && memberInfo.mChatRoomMember != null &&
                        currentUid == memberInfo.mChatRoomMember.getUserId().toLong()) {
                    if (memberInfo.mRoomMicInfo != null) {
                        if (memberInfo.mRoomMicInfo.isMicMute) {
                            isUserMuteMic = true
                        }
                    }
                }
                // A mic muted on the seat also mutes the audio engine and disables the button, so
                // local state matches the seat.
                if (isUserMuteMic) {
                    bottomView?.setMicBtnEnable(false)
                    bottomView?.setMicBtnOpen(false)
                    AudioEngineManager.get().setMute(true)
                } else {
                    bottomView?.setMicBtnEnable(true)
                    if (AudioEngineManager.get().isMute) {
                        bottomView?.setMicBtnOpen(false)
                    } else {
                        // Without record permission the engine is muted and the button is shown
                        // closed, even though the user had not muted.
                        val authorize = hasRecordAudioPermission()
                        if (!authorize) {
                            AudioEngineManager.get().setMute(true)
                        }
                        bottomView?.setMicBtnOpen(authorize)
                    }
                }
            }
        } else {
            // With no current room every mic control is turned off, including remote mute.
            bottomView?.setMicBtnEnable(false)
            bottomView?.setMicBtnOpen(false)
            bottomView?.setRemoteMuteOpen(false)
        }
    }

    override fun showRoomEntry() {
        updateMicButtonState()
        toast(R.string.kick_mic)
    }

    /**
     * The tapped seat index is passed straight to the up-mic request.
     */
    override fun onIndexChanged(index: Int) {   // 去上麦
        mvpPresenter?.requestUpMic(index)
    }

    protected fun onRoomEvent(event: RoomEvent?) {
        // A null event is ignored.
        if (event == null) return
        val eventType = event.event
        Logger.info(TAG, "onReceiveRoomEvent: $eventType")
        when (eventType) {
            1 -> {// 进入房间事件
                Logger.debug(TAG, "进入房间事件")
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
                // Entry passes false here and true to refreshGiftValueVisibility, the opposite of
                // the room update branch.
                setRoomDisplayed(false)
            }
            2 -> {
                val reason = event.reason
                // Only this kick reason triggers onChatRoomInvalid. The dialog, queue and member
                // cleanup below run for any reason.
                if (reason != null && reason.reason == ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                    onChatRoomInvalid()
                }
                if (isMicQueueDialogShowing()) {
                    micQueueDialog?.dismiss()
                }

                if (AvRoomDataManager.get().isBlindDateMode) {
                    // In blind date mode a pending queue application is cancelled for the current
                    // user.
                    if (AvRoomDataManager.get().myIsInQueue) {
                        MicQueueModel.get().cancelApplyForQueuing(AvRoomDataManager.get().roomUid, AuthModel.get().currentUid).subscribe()
                    }
                }
                // The member is removed after the queue cleanup.
                AvRoomDataManager.get().removeChatRoomMember(event.chatRoomMember)
            }
            4 -> {
                // A super admin kick always shows its own toast. Otherwise no toast is shown in
                // blind date mode.
                if (event.handlerRole == AppMemberType.SUPER_ADMIN.value) {
                    ToastUtils.show(mContext.resources.getString(R.string.kick_mic_by_s_admin))
                } else if (!AvRoomDataManager.get().isBlindDateMode) {
                    ToastUtils.show(mContext.resources.getString(R.string.kick_mic))
                }
            }
            22 -> {
                addEnterRoomEffect(event.userInfo)
            }
            39 -> {
                onMagicResponse(event.magicResponseInfo)
            }
            51 -> {
                if (AvRoomDataManager.get().isOwner(event.account)) {
                    onOwnerMicChanged(event.micPosition)
                }
            }
            35, 53 -> {
                onMultiGiftReceived(event.multiGiftReceiveInfo)
            }
            55 -> {
                onLuckyBagReceived(event.getLuckyBagReceiverInfo())
            }
            24 -> {
                mvpPresenter?.reloadRoomQueue()
                mvpPresenter?.updateRoomQueueInfo(event.roomQueueInfo)
                // The gift value reconnect runs only when the network is available and the owner
                // is not on the mic.
                if (NetworkHelper.isNetworkAvailable(mContext) && !AvRoomDataManager.get().isOwnerOnMic) {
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
                    // The member is looked up by the queue message's uid, turned into a string.
                    AvRoomDataManager.get().removeChatRoomMember(queueMsgAttachment.roomQueueMsgData?.uid.toString())
                }
            }
            6 -> {
                onMicPositionUpdate(event.micPosition)
                updateCoupleMatchIcon(event.micPosition)
            }
            7 -> {
                onMicPosStateChanged(event.micPosition, event.posState)
            }
            8 -> {
                onAccountMicUpdate(event.account)
            }
            9 -> {
                mvpPresenter?.closeLeaveModeIfMatch(event.micPosition, event.account)
                onMicUserChanged(event.micPosition)
                mvpPresenter?.syncMicState()
                updateCoupleMatchIcon(event.micPosition)
            }
            10 -> {// 房间更新事件
                Logger.debug(TAG, "房间更新事件")
                Logger.debug("UI", "ROOM_INFO_UPDATE, displayRoom")
                displayRoom()
                mvpPresenter?.loadBlindDateRoomData()
                refreshMicLayout()
                refreshRoomMics()
                refreshGiftValueVisibility(false)
                mvpPresenter?.updateLeaveMode()
                // A room update passes true here and false to refreshGiftValueVisibility, the
                // opposite of entry.
                setRoomDisplayed(true)
            }
            11 -> {
                if (AvRoomDataManager.get().isOwner(event.account)) {
                    // When the owner leaves the mic, the owner's queue is cancelled before the
                    // layout refresh.
                    mvpPresenter?.cancelMyQueue(false)
                    onOwnerMicLeave()
                }
                refreshMicLayout()
            }
            12 -> {
                // Here the layout is refreshed before the owner hook runs, the reverse of the
                // branch above.
                refreshMicLayout()
                if (AvRoomDataManager.get().isOwner(event.account)) {
                    onOwnerMicRemoved()
                }
            }
            32, 60 -> {
                refreshMicViews()
            }
            33 -> {
                // The car effect is skipped while the fragment is not resumed or the room is in
                // game mode. The return ends the whole event handling.
                if (!isResumed) {
                    return
                }
                if (AvRoomDataManager.get().isGameMode) {
                    return
                }
                Logger.debug(TAG, "RoomEvent.CAR_MEMBER_IN, " + event.carName + "-" + event.carEffect)
                playCarEffect(event.carEffect)
            }
            34 -> {
                onGiftReceived(event.giftReceiveInfo)
            }
            61 -> {
                mvpPresenter?.syncMicState()
                updateCoupleMatchIcon(event.micPosition)
            }
            62 -> {
                refreshMicViews()
                // The mic views are refreshed before the mic button state is recomputed.
                updateMicButtonState()
            }
        }
    }

    companion object
}
