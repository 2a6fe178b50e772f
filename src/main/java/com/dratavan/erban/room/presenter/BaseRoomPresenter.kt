/*
 * Presenter for the voice room screen. Each public method starts one or more requests on
 * ChatRoomManager or another model and reports the outcome to the RoomView, mostly through
 * mvpView?., so nothing is shown once the view is gone. Room state lives in the AvRoomDataManager
 * singleton and is read or written there. The presenter itself holds only the unlock guard and
 * three timer subscriptions, each disposed before it is replaced. Some requests are bound to the
 * DESTROY event and end with the presenter; the rest run to completion, and many report through
 * the handler objects named at their subscribe call.
 */
package com.dratavan.erban.room.presenter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader
import com.bralavan.melrevik.core.red_bag.model.RedBagModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.erban.praise.FansLikeModel
import com.dratavan.erban.room.activity.LiveEndActivity
import com.dratavan.erban.room.service.RoomIntentService
import com.dratavan.erban.room.view.RoomView
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.bean.RoomQueueInfo
import com.dratavan.xchat_android_core.game.GameModel
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.game.event.PlayRoomPartyGameEvent
import com.dratavan.xchat_android_core.im.custom.attachment.RoomInfoAttachment
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.bean.RoomQueueMsgData
import com.dratavan.xchat_android_core.room.blind_date_room.BlindDateRoomModel
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.room.model.MicQueueModel
import com.dratavan.xchat_android_core.room.model.NobleModel
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.BaseInfo
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder
import com.my.onichat.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import logging.Logger

/**
 * The voice room's presenter: the mic seats (up, down, lock, mute, invitations, the queue), the
 * public screen's messages, the blind-date rounds and banners, and the room's timers (time tasks,
 * the follow recommendation, the first-charge offer).
 */
open class BaseRoomPresenter<V : RoomView> : BaseMvpPresenter<V>() {

    /** False while an unlock request is on its way, so a seat is not unlocked twice. */
    var unlockAllowed = true

    /**
     * Kept so startRoomTimers can dispose a pending follow timer before it starts a new one;
     * outside code reads it through getFollowRecommendTimer.
     */
    private var followRecommendTimer: Disposable? = null

    /**
     * Only one time-task countdown runs at a time, because startCountDownTime disposes the
     * previous one first.
     */
    private var countDownDisposable: Disposable? = null

    /**
     * The first-charge delay likewise runs once at a time; each startFirstChargeDelay call
     * disposes the pending one.
     */
    private var firstChargeDisposable: Disposable? = null

    /**
     * The signed-in uid as text, for calls that take the account as a String. It is read from
     * AuthModel on each access.
     */
    private val currentUid: String
        get() = AuthModel.get().currentUid.toString()

    /**
     * Null until a visitor first calls startRoomTimers. A timer that was disposed is still
     * returned.
     */
    fun getFollowRecommendTimer(): Disposable? = followRecommendTimer

    // ---------- mic seats ----------

    /**
     * A tap on an empty seat: managers get the seat's menu, everyone else goes up.
     */
    fun requestUpMic(position: Int) {
        // A seat with no queue entry is ignored.
        val queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position) ?: return
        if (AvRoomDataManager.get().isManager) {
            mvpView?.updateMicInfo(queueInfo.mRoomMicInfo, position, AuthModel.get().currentUid)
            return
        }
        mvpView?.toUpMicroPhone(position, currentUid)
    }

    @SuppressLint("CheckResult")
    fun upMicOrShowGiftValue(micPosition: Int, uid: String?) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // With no uid the current user goes up himself; otherwise the given account is put on the
        // seat.
        val account = uid ?: currentUid
        ChatRoomManager.getModel().upMicroPhone(micPosition, account, roomInfo.roomId.toString(), false)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(UpMicDirectlyHandler(account, micPosition))
    }

    /** The room owner takes the owner's seat (-1). */
    @SuppressLint("CheckResult")
    fun ownerUpMic() {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        ChatRoomManager.getModel().upMicroPhone(AvRoomDataManager.POS_ROOM_OWNER, currentUid, roomInfo.roomId.toString(), false)
                .subscribe(RoomOwnerUpMicCallback)
    }

    @SuppressLint("CheckResult")
    fun downMicroPhone(position: Int, isKick: Boolean) {
        ChatRoomManager.getInstance().downMicroPhoneBySdk(position)
                .subscribe(DownMicCallback(currentUid, isKick, this))
    }

    @SuppressLint("CheckResult")
    fun kickDownMicCode(uid: Long, nick: String?) {
        ChatRoomManager.getInstance().kickMicroPhoneBySdk(uid, nick, AvRoomDataManager.get().roomId)
                .subscribe(KickDownMicCodeSuccessHandler, KickDownMicCodeErrorHandler)
    }

    @SuppressLint("CheckResult")
    fun lockMicroPhone(position: Int) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // Lock and unlock pass the room owner's uid from the room info and the login ticket, not
        // the current user's uid.
        ChatRoomManager.getModel().lockMicroPhone(position, roomInfo.uid.toString(), AuthModel.get().ticket)
                .subscribe({ Logger.info(TAG, "用户" + currentUid + "锁麦成功: " + it) },
                        { mvpView?.showToast(it.message) })
    }

    @SuppressLint("CheckResult")
    fun unLockMicroPhone(position: Int) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // Nothing in this class sets the flag back to true. Both handlers receive this presenter,
        // and until the flag is true again every further unlock tap, on any seat, is dropped.
        if (!unlockAllowed) return
        unlockAllowed = false
        ChatRoomManager.getModel().unLockMicroPhone(position, roomInfo.uid.toString(), AuthModel.get().ticket)
                .subscribe(UnlockMicSuccessHandler(currentUid, this), UnlockMicFailureHandler(currentUid, this))
    }

    @SuppressLint("CheckResult")
    fun openMicroPhone(position: Int) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        ChatRoomManager.getModel().openMicroPhone(position, roomInfo.uid)
                .subscribe(OpenMicroPhoneCallback(roomInfo))
    }

    @SuppressLint("CheckResult")
    fun closeMicroPhone(position: Int) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        ChatRoomManager.getModel().openOrCloseMicroPhone(position, 1, roomInfo.uid, roomInfo.roomId.toString())
                .subscribe(CloseMicCallback(roomInfo))
    }

    /** Accepts an invitation to the mic: the invited user goes up on the seat he was offered. */
    @SuppressLint("CheckResult")
    fun acceptInviteMic(data: RoomQueueMsgData?) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // A null invitation is ignored. The current user goes up on the seat that the message
        // names.
        data ?: return
        ChatRoomManager.getModel().upMicroPhone(data.micPosition, currentUid, roomInfo.roomId.toString(), true)
                .subscribe(InviteUpMicDirectlyCallback)
    }

    @SuppressLint("CheckResult")
    fun beInviteMic(micPosition: Int, action: () -> Unit) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // The invite message is sent only after taking the seat succeeds, so a failed up-mic sends
        // nothing.
        ChatRoomManager.getModel().upMicroPhone(micPosition, currentUid, roomInfo.roomId.toString(), true)
                .flatMap { ChatRoomManager.getInstance().sendInviteMicroMsg(BaseInfo(AuthModel.get().currentUid, UserModel.get().nick), micPosition) }
                .subscribe(InviteMicResultCallback(currentUid, action, micPosition))
    }

    @SuppressLint("CheckResult")
    fun beInviteMicReject(inviter: BaseInfo, micPosition: Int) {
        ChatRoomManager.getInstance().sendInviteMicRejectMsg(inviter, micPosition)
                .subscribe(InviteMicRejectCallback(inviter))
    }

    /** A manager puts the blind date's VIP on the VIP seat (9). */
    @SuppressLint("CheckResult")
    fun inviteOwnerUpMic(uid: Long) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // The VIP's profile is fetched first because the message step needs his nick. Then the VIP
        // himself, not the current user, is put on the VIP seat, and the result goes through
        // InviteMicSender with his uid and nick.
        UserModel.get().getUserInfo(uid)
                .flatMap { user ->
                    ChatRoomManager.getModel().upMicroPhone(AvRoomDataManager.POS_ROOM_VIP, uid.toString(), roomInfo.roomId.toString(), true)
                            .flatMap(InviteMicSender(BaseInfo(uid, user.nick), AvRoomDataManager.POS_ROOM_VIP))
                }
                .subscribe(InviteMicroPhoneSuccessHandler(uid), InviteMicroPhoneErrorHandler(uid))
    }

    /**
     * The VIP seat shows the announced VIP; a manager opens the seat for him and, while he is off
     * the mic, invites him onto it.
     */
    @SuppressLint("CheckResult")
    fun updateMicVipSeat(uid: Long, singleMicroView: View?, blindDateView: View?) {
        // A uid of 0 or less changes nothing.
        if (uid <= 0) return
        val manager = AvRoomDataManager.get()
        manager.vipUid = uid
        manager.putBlindDateVipData(AvRoomDataManager.POS_ROOM_VIP, uid)
        val micPosition = manager.getMicPosition(uid)
        // The single-seat view shows while the VIP is off every mic (position below 0) or already
        // on the VIP seat. Example: a VIP on seat 3 hides it.
        singleMicroView?.visibility = if (micPosition < 0 || micPosition == AvRoomDataManager.POS_ROOM_VIP) View.VISIBLE else View.GONE
        blindDateView?.invalidate()
        // Everything above runs for every member; only managers go on to request the VIP seat.
        if (!manager.isManager) return
        val roomInfo = manager.mCurrentRoomInfo ?: return
        // This unlock does not go through the unlockAllowed guard. The VIP's current position is
        // handed to the handler.
        ChatRoomManager.getModel().unLockMicroPhone(AvRoomDataManager.POS_ROOM_VIP, roomInfo.uid.toString(), AuthModel.get().ticket)
                .subscribe(UpVipMicSuccessHandler(micPosition, this, uid))
    }

    /** Tells the server who is on a mic now (the mic records). */
    fun syncMicState() {
        // Decided from the local seat data: a user on any mic reports up, everyone else reports
        // down.
        if (AvRoomDataManager.get().isOnMic(AuthModel.get().currentUid)) {
            ChatRoomManager.getModel().upMicForOurService()
        } else {
            ChatRoomManager.getModel().downMicForOurService()
        }
    }

    /** The room's mode changed: its seats are laid out anew, so members leave theirs. */
    fun onRoomMicChanged(before: RoomInfo, after: RoomInfo) {
        val position = AvRoomDataManager.get().getMicPosition(AuthModel.get().currentUid)
        // Only a change of room type moves anyone. Only a user at position 0 or above is sent
        // down, with isKick true; a negative position stays where it is.
        if (before.type != after.type && position >= 0) {
            downMicroPhone(position, true)
        }
    }

    /** The owner of a room in a mode with an owner's seat takes it once he may record. */
    fun onAudioPermissionGranted() {
        // Skipped when the owner is already on his seat, so a repeated grant does not send a
        // second up request.
        if (AvRoomDataManager.get().isRoomOwner && !AvRoomDataManager.get().isRoomOwnerOnMic) {
            ownerUpMic()
        }
    }

    // ---------- the mic queue ----------

    @SuppressLint("CheckResult")
    fun cancelMyQueue(isFinish: Boolean) {
        // The handlers take BaseRoomPresenter<RoomView>. The cast is unchecked because V is only
        // known to be some RoomView.
        @Suppress("UNCHECKED_CAST")
        val presenter = this as BaseRoomPresenter<RoomView>
        MicQueueModel.get().cancelApplyForQueuing(AvRoomDataManager.get().roomUid, AuthModel.get().currentUid)
                .subscribe(CancelQueueSuccess(isFinish, presenter), CancelQueueError(isFinish, presenter))
    }

    /** How many wait in the room's queue, and whether the user is one of them. */
    @SuppressLint("CheckResult")
    fun reloadRoomQueue() {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // Only rooms in queue mode or blind-date mode have a queue to count.
        if (!AvRoomDataManager.get().isRoomInQueuingMicMode(roomInfo) && !AvRoomDataManager.get().isBlindDateMode) return
        MicQueueModel.get().queryQueueSize()
                .subscribe(QueryQueueSizeHandler, QueryQueueSizeErrorHandler)
    }

    fun checkBlindDateQueue() {
        if (AvRoomDataManager.get().isBlindDateMode) reloadRoomQueue()
    }

    /** After the chat room reconnects, the seats are read again. */
    @SuppressLint("CheckResult")
    fun updateRoomQueueInfo(roomQueueInfo: RoomQueueInfo?) {
        // Errors are only printed; the view is not told.
        ChatRoomManager.getInstance().handleChatRoomReconnect(AuthModel.get().currentUid, roomQueueInfo)
                .subscribe({ }, { it.printStackTrace() })
    }

    // ---------- leave mode ----------

    /** A room left in leave mode: its owner's seat stays open for him while he is away. */
    @SuppressLint("CheckResult")
    fun syncLeaveMode() {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // Sent by members other than the owner, with the nick, gender and avatar held in the room
        // info.
        if (roomInfo.isLeaveMode && !AvRoomDataManager.get().isRoomOwner) {
            ChatRoomManager.getInstance().sendLeaveModeEvent(roomInfo.nick, roomInfo.gender, roomInfo.avatar)
        }
    }

    fun updateLeaveMode() {
        syncLeaveMode()
    }

    /** The owner back on his seat ends leave mode. */
    fun closeLeaveModeIfMatch(micPosition: Int, account: String?) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // All three conditions must hold: the seat is the owner's, the room is in leave mode, and
        // the account that went up is the owner's.
        if (micPosition == AvRoomDataManager.POS_ROOM_OWNER && roomInfo.isLeaveMode && AvRoomDataManager.get().isRoomOwner(account)) {
            ChatRoomManager.getInstance().closeLeaveMode().subscribe(GiftValueObserver())
        }
    }

    // ---------- the public screen ----------

    @SuppressLint("CheckResult")
    fun sendTextMessage(text: CharSequence?) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        // A null text is passed on as null, not as an empty string.
        ChatRoomManager.getInstance().sendTextMsg(roomInfo.roomId, text?.toString())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ message ->
                    ChatRoomManager.getInstance().addMessagesImmediately(message)
                    // Runs only after the send succeeds. The message goes on the public screen at
                    // once, the server is told about it, and the first-charge check runs. These
                    // are separate requests, so a failure in one does not stop the others.
                    ChatRoomManager.getModel().onSendRoomMsg(AuthModel.get().currentUid, roomInfo.uid)
                            .subscribe(SendMsgSyncLogger, { it.printStackTrace() })
                    UserModel.get().isFirstCharge()
                            .subscribe(SendMsgFirstChargeHandler(this), SendMsgFailureHandler(this))
                }, { mvpView?.showToast(it.message) })
    }

    @SuppressLint("CheckResult")
    fun sendNobleBarrage(text: String) {
        ChatRoomManager.getInstance().sendNobleBarrageMsg(text)
                .subscribe(NobleBarrageSentHandler, NobleBarrageFailureHandler)
    }

    @SuppressLint("CheckResult")
    fun sendNobleNotice(text: String) {
        NobleModel.sendNotice(text)
                .subscribe(NobleNoticeSentHandler, { mvpView?.showToast(it.message) })
    }

    /** Marks the public screen closed or open again for this user. */
    fun sendCloseScreenMessage(isClose: Boolean) {
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        val attachment = RoomInfoAttachment(20, 203)
        attachment.roomInfo = roomInfo
        val message = ChatRoomMessageBuilder.createCustomMessage(roomInfo.roomId, attachment)
        // Only closing sets a text; reopening adds the message without one.
        if (isClose) message.text = R.string.room_msg_had_closed.toText()
        ChatRoomManager.getInstance().addCloseScreenMessages(message)
    }

    @SuppressLint("CheckResult")
    fun loadRoomQuickMsg() {
        // No request is made while quick messages are turned off for the room.
        if (AvRoomDataManager.get().isClosedQuickMsg) return
        ChatRoomManager.getModel().loadRoomQuickMsg()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ mvpView?.showRoomTags(it) }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadSpeakPermit() {
        ChatRoomManager.getModel().getSpeakPermit()
                .subscribe({ Logger.info(TAG, "speak permit: $it") }, SpeakPermitErrorHandler)
    }

    // ---------- the room ----------

    /** Leaves the room for good: the user's queue place first, then the room and its screen. */
    open fun exitRoom(context: Context?) {
        // The exit starts first. A user in the queue then has his place cancelled with isFinish
        // true; anyone else only has the game entry hidden here.
        RoomIntentService.exitRoomStatic(context, AvRoomDataManager.get().roomUid)
        if (AvRoomDataManager.get().myIsInQueue) {
            cancelMyQueue(true)
        } else {
            mvpView?.hideGameEntry()
        }
    }

    @SuppressLint("CheckResult")
    fun followOwner(context: Context?, isExitRoom: Boolean) {
        // A null context skips the follow, because the callback is given the context.
        context ?: return
        FansLikeModel.getInstance().likeUser(AvRoomDataManager.get().roomUid, true)
                .subscribe(FollowOwnerCallback(isExitRoom, this, context))
    }

    @SuppressLint("CheckResult")
    fun notifyFans() {
        ChatRoomManager.getModel().notifyFans()
                .subscribe({ mvpView?.showToast(R.string.notify_fans_success.toText()) }, { mvpView?.showToast(it.message) })
    }

    @SuppressLint("CheckResult")
    fun cacheRoomOwner() {
        UserModel.get().getUserInfo(AvRoomDataManager.get().roomUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // The owner's info is stored both on the manager and as the room data's owner
                    // value.
                    AvRoomDataManager.get().roomOwner = it
                    AvRoomDataManager.get().roomData.updateRoomOwnerValue(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadRoomHeaderInfo() {
        ChatRoomManager.getModel().getRoomHeaderInfo()
                .subscribe(RoomHeaderInfoCallback)
    }

    /** The room's data shown after entering: its rank, activities and play centre, the follow. */
    @SuppressLint("CheckResult")
    fun loadRoomInfo() {
        val roomUid = AvRoomDataManager.get().roomUid
        @Suppress("UNCHECKED_CAST")
        val presenter = this as BaseRoomPresenter<RoomView>
        // Three loads start together and report independently: the user's rank in the room, the
        // floating activities and the play centre.
        ChatRoomManager.getModel().getMyRoomRank(roomUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(MyRoomRankSuccess(presenter), MyRoomRankError)
        // The activity list passes through CoupleMatchingActivityFilter before it is shown. A null
        // list is shown as an empty one.
        ChatRoomManager.getModel().loadActivities()
                .map(CoupleMatchingActivityFilter)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ mvpView?.showFloatingActivities(it.list ?: mutableListOf()) }, { it.printStackTrace() })
        ChatRoomManager.getModel().loadRoomPlayCenter()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ mvpView?.showActivityList(it.list ?: mutableListOf()) }, { it.printStackTrace() })
        // The owner does not query whether he follows his own room.
        if (!AvRoomDataManager.get().isRoomOwner) {
            FansLikeModel.getInstance().queryLikeStatus(AuthModel.get().currentUid, roomUid)
                    .subscribe({ AvRoomDataManager.get().roomData.updateFollowValue(it) }, { it.printStackTrace() })
        }
    }

    @SuppressLint("CheckResult")
    fun getRoomConfig(roomUid: Long) {
        GameModel.requestRoomConfig(roomUid)
                .subscribe(RoomConfigSuccess, RoomConfigError)
    }

    @SuppressLint("CheckResult")
    fun loadRedBagData() {
        RedBagModel.gainRedBagNum()
                .flatMap(QueryRedBagDataHandler)
                .subscribe(RedBagDataSuccessHandler, RedBagDataErrorHandler)
    }

    @SuppressLint("CheckResult")
    fun loadPkData() {
        // A failed pk load hides the pk view instead of showing an error.
        PkModel.getPkDataInfo(AvRoomDataManager.get().roomId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ mvpView?.showPkData(it) }, { mvpView?.hidePkView() })
    }

    @SuppressLint("CheckResult")
    fun requestRelationEffects(targetUids: List<Long>?) {
        // A null or empty target list makes no request.
        if (targetUids.isNullOrEmpty()) return
        RelationshipModel.getInstance().requestRelationEffect(AuthModel.get().currentUid, AvRoomDataManager.get().roomUid, targetUids)
                .subscribe({ }, { it.printStackTrace() })
    }

    /**
     * Switches the room's type; a room turned into a blind-date room tells its members so on the
     * public screen before [onSuccess] runs.
     */
    @SuppressLint("CheckResult")
    fun switchRoomType(type: Int, onSuccess: (() -> Unit)?) {
        // The notice step runs only after the type switch succeeds. Both the notice step and the
        // success handler get the requested type.
        ChatRoomManager.getModel().switchRoomType(type)
                .flatMap(BlindDateNoticeSender(type))
                .subscribe(BlindDateSendSuccessHandler(type, onSuccess), { mvpView?.showToast(it.message) })
    }

    // ---------- party games ----------

    @SuppressLint("CheckResult")
    fun startPartyGame(event: PlayRoomPartyGameEvent) {
        GameModel.getRoomGameDetail(event.gameId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ mvpView?.showPartyGame(it, event) }, RoomPartyGameStateError)
    }

    /** Ends the room's game; when another game was picked, it is opened next. */
    @SuppressLint("CheckResult")
    fun notifyRoomPartyGameOver(gameId: String, next: GameInfo?) {
        GameModel.roomPartyGameOver(gameId, AvRoomDataManager.get().roomUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // A next game with the same id as the one just ended is not opened again. With
                    // no next game, ending is all that happens.
                    if (next != null && next.gameId != gameId) mvpView?.showGameInfo(next)
                }, RoomPartyGameOverErrorToast)
    }

    // ---------- blind date ----------

    @SuppressLint("CheckResult")
    fun changeDatingStatus(status: Int) {
        BlindDateRoomModel.getInstance().updateProcess(status)
                .subscribe(RequestNextDatingProcessCallback(status, this))
    }

    @SuppressLint("CheckResult")
    fun selectHeart(targetUid: Long, isCheck: Boolean) {
        BlindDateRoomModel.getInstance().pick(targetUid, isCheck)
                .subscribe({ }, { mvpView?.showToast(it.message) })
    }

    @SuppressLint("CheckResult")
    fun announceHeart(targetUid: Long) {
        BlindDateRoomModel.getInstance().announcePick(targetUid)
                .subscribe({ }, { mvpView?.showToast(it.message) })
    }

    /** The round the blind date is in, as the server keeps it. */
    @SuppressLint("CheckResult")
    fun loadBlindDateRoomData() {
        // Outside blind-date mode the round is not loaded.
        if (!AvRoomDataManager.get().isBlindDateMode) return
        BlindDateRoomModel.getInstance().getData()
                .subscribe({ data ->
                    AvRoomDataManager.get().mCurrentRoomInfo?.datingStatus = data.status
                }, { it.printStackTrace() })
    }

    /** A heart flies from the picker's seat to the picked one; the pair's result shows after. */
    fun showHeartFlyAnimation(context: Context?, from: View?, to: View?, layout: ConstraintLayout?, info: BlindDateRoomDataInfo) {
        // If any view or the context is missing, the result is shown at once without the flight.
        if (context == null || from == null || to == null || layout == null) {
            mvpView?.showBlindDateRoomData(info)
            return
        }
        val heart = ImageView(context)
        heart.setImageResource(R.drawable.icon_match_heart)
        val size = context.resources.getDimensionPixelSize(R.dimen.dp_40)
        layout.addView(heart, ConstraintLayout.LayoutParams(size, size))
        // The heart has no constraints, so it sits at the layout's top-left, and its translations
        // are offsets from there. Subtracting the layout's window position turns the seats' window
        // positions into such offsets. Example: layout at x 50, from at x 150, to at x 450 moves
        // the heart from 100 to 400.
        val origin = IntArray(2).also { layout.getLocationInWindow(it) }
        val start = IntArray(2).also { from.getLocationInWindow(it) }
        val end = IntArray(2).also { to.getLocationInWindow(it) }
        val set = AnimatorSet()
        set.playTogether(
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, (start[0] - origin[0]).toFloat(), (end[0] - origin[0]).toFloat()),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, (start[1] - origin[1]).toFloat(), (end[1] - origin[1]).toFloat()))
        // The flight lasts 1.5 s. The end listener gets the heart, the layout and the info for
        // when the flight ends.
        set.duration = 1500
        set.addListener(BlindDateAnimEndListener(heart, layout, this, info))
        set.start()
    }

    /**
     * The banner of a new hat or VIP: the first of [list] shows for a while, then the next. A
     * banner already showing goes on to the rest of the list itself.
     */
    fun showBlindDateRoomInfo(context: Context?, layout: ConstraintLayout?, parentLayout: ConstraintLayout?,
                              list: MutableList<BlindDateRoomDataInfo>, titleView: TextView?, hatImage: ImageView?,
                              vipImage: ImageView?, nameView: TextView?, avatar: CircleImageView?) {
        if (context == null || layout == null || parentLayout == null || titleView == null || hatImage == null
                || vipImage == null || nameView == null || avatar == null) return
        // Returns without change when the list is empty or a banner is already visible.
        if (list.isEmpty() || layout.visibility == View.VISIBLE) return
        val info = list[0]
        titleView.text = if (info.isVIP) context.getString(R.string.vip_mvp) else context.getString(R.string.hat_level, info.hatLevel)
        hatImage.setImageResource(hatIcon(info))
        vipImage.visibility = if (info.isVIP) View.VISIBLE else View.GONE
        nameView.text = info.nick
        ImageLoader.loadCircleDefault(info.avatar, avatar)
        // Alpha is set to 0 before the view becomes visible, so the banner does not flash fully
        // opaque before the fade-in.
        layout.alpha = 0f
        layout.visibility = View.VISIBLE
        val show = ObjectAnimator.ofFloat(layout, View.ALPHA, 0f, 1f).setDuration(500)
        val hide = ObjectAnimator.ofFloat(layout, View.ALPHA, 1f, 0f).setDuration(500)
        // playSequentially starts the hide after the show ends, and the delay counts from then. So
        // a banner takes 0.5 s to fade in, stays 2.5 s, and takes 0.5 s to fade out: 3.5 s in all.
        hide.startDelay = 2500
        hide.addListener(RemoveViewAnimEndListener(layout, list, info, this, context, parentLayout, titleView,
                hatImage, vipImage, nameView, avatar))
        AnimatorSet().apply { playSequentially(show, hide) }.start()
    }

    private fun hatIcon(info: BlindDateRoomDataInfo): Int {
        // Any level other than 2 or 3, 0 included, uses the level-1 icons, and any gender value
        // other than 1 picks the female set.
        val male = info.gender == 1
        return when (info.hatLevel) {
            3 -> if (male) R.drawable.icon_male_hat_level_3 else R.drawable.icon_female_hat_level_3
            2 -> if (male) R.drawable.icon_male_hat_level_2 else R.drawable.icon_female_hat_level_2
            else -> if (male) R.drawable.icon_male_hat_level_1 else R.drawable.icon_female_hat_level_1
        }
    }

    // ---------- timers and tasks ----------

    /**
     * The room's clocks start on entering: the time task countdown, and for a visitor who does not
     * follow the owner, the owner's follow recommendation after five minutes (a public-screen
     * message and the follow sheet).
     */
    @SuppressLint("CheckResult")
    fun startRoomTimers() {
        val roomUid = AvRoomDataManager.get().roomUid
        // The task list is loaded again on every call. loadRoomTimeTaskReach calls this method
        // after a reward is received, which fetches the next task.
        ChatRoomManager.getModel().getRoomTimeTaskList(roomUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(RoomTimeTaskHandler(roomUid, this), RoomTimeTaskErrorHandler)
        // Disposed first, so a repeated call restarts the five minutes rather than running two
        // timers.
        followRecommendTimer?.dispose()
        // The owner gets no follow timer, though the disposal above still ends any earlier one.
        if (AvRoomDataManager.get().isRoomOwner) return
        followRecommendTimer = Single.timer(FOLLOW_RECOMMEND_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // Checked when the timer fires, not when it starts, so a user who followed in
                    // the meantime sees no change. Otherwise the room menu and the activity entry
                    // are hidden.
                    if (AvRoomDataManager.get().roomData.followLiveData?.value != true) {
                        mvpView?.hideRoomMenu()
                        mvpView?.hideActivityEntry()
                    }
                }, { it.printStackTrace() })
    }

    /** Counts a time task's seconds down to 0; then its reward can be claimed. */
    fun startCountDownTime(roomId: Long, taskId: Int, time: Long) {
        countDownDisposable?.dispose()
        // A time of 0 or less only stops the old countdown.
        if (time <= 0) return
        @Suppress("UNCHECKED_CAST")
        val presenter = this as BaseRoomPresenter<RoomView>
        Logger.info(TAG, "room[$roomId] task[$taskId] counts down $time s")
        // intervalRange(1, time, 1, 1, SECONDS) emits 1, 2, … up to time, one value per second
        // after a 1-second delay. Example: time 3 gives 1, 2 and 3 at 1 s, 2 s and 3 s. The total
        // is also handed to CountDownTickHandler. onBackpressureDrop discards ticks the main
        // thread has not taken yet.
        countDownDisposable = Flowable.intervalRange(1, time, 1, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(CountDownTickHandler(time, presenter), CountDownErrorHandler)
    }

    /** Claims a time task's reward once its time is up; the next task's clock starts after. */
    @SuppressLint("CheckResult")
    fun loadRoomTimeTaskReach(roomUid: Long, taskId: Int) {
        // Two steps in order: the receive request is sent only after the reach request succeeds,
        // and each step has its own error handler. The menu returns and the timers restart only
        // after receiving succeeds.
        ChatRoomManager.getModel().getRoomTimeTaskReach(roomUid, taskId)
                .subscribe({
                    ChatRoomManager.getModel().getRoomTimeTaskReceive(roomUid, taskId)
                            .subscribe({
                                mvpView?.showRoomMenu()
                                startRoomTimers()
                            }, RoomTimeTaskReceiveErrorHandler)
                }, RoomTimeTaskReachErrorHandler)
    }

    /** The anchor's tasks of the day, shown by the entry when there are any. */
    @SuppressLint("CheckResult")
    fun checkDailyTaskList() {
        // Only the owner of an anchor-mode room asks. The list is stored on the manager as well as
        // shown.
        if (!AvRoomDataManager.get().isAnchorMode || !AvRoomDataManager.get().isRoomOwner) return
        ChatRoomManager.getModel().getDailyLiveTaskList()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    AvRoomDataManager.get().roomLiveTaskList = it
                    mvpView?.updateLiveTasks(it)
                }, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun loadDailyTaskList() {
        // Unlike checkDailyTaskList, this has no mode or owner check and toasts its errors.
        ChatRoomManager.getModel().getDailyLiveTaskList()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ mvpView?.showLiveTaskList(it) }, { mvpView?.showToast(it.message) })
    }

    /** The first-charge offer, for a user who has not charged yet. */
    @SuppressLint("CheckResult")
    fun showFirstChargeDialog() {
        // Here only a non-empty charge URL is required; the delayed path in startFirstChargeDelay
        // also requires isCharge to be false.
        UserModel.get().isFirstCharge()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ if (!it.chargeUrl.isNullOrEmpty()) mvpView?.showRoomNotice(it.chargeUrl!!) }, FirstChargeErrorLogger)
    }

    /** A while after a user who has not charged speaks, the first-charge offer comes up. */
    fun startFirstChargeDelay() {
        // Each call disposes the pending delay, so the 60 seconds count from the latest call.
        firstChargeDisposable?.dispose()
        // Single.timer without a scheduler runs on RxJava's computation scheduler. After
        // FirstChargeRetryMapper turns the tick into the charge info, the result is moved to the
        // main thread before it reaches the view.
        firstChargeDisposable = Single.timer(FIRST_CHARGE_DELAY_SECONDS, TimeUnit.SECONDS)
                .map { true }
                .flatMap(FirstChargeRetryMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    if (!it.isCharge && !it.chargeUrl.isNullOrEmpty()) mvpView?.showRoomNotice(it.chargeUrl!!)
                }, FirstChargeErrorLogger)
    }

    /** The anchor confirmed closing his room: the server ends it, he leaves it and sees the live's summary. */
    @SuppressLint("CheckResult")
    fun handleConfirm() {
        // The room is left and the summary opened only after the server confirms the quit.
        // exitRoom gets a null context, and the summary starts from the application context, which
        // is why FLAG_ACTIVITY_NEW_TASK is added.
        ChatRoomManager.getModel().quitRoomForOurService()
                .subscribe({
                    exitRoom(null)
                    val context = BasicConfig.INSTANCE.appContext
                    context.startActivity(Intent(context, LiveEndActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }, { mvpView?.showToast(it.message) })
    }

    /**
     * Looks up a string resource through the application instance, so texts can be built without a
     * view or activity context.
     */
    private fun Int.toText(): String = com.solnobex.android.asmr.app.VoiceApplication.instance.getString(this)

    companion object {
        private const val TAG = "LiveRoomPresenter"
        // 300 s, the five minutes before the follow timer fires.
        private const val FOLLOW_RECOMMEND_SECONDS = 300L
        private const val FIRST_CHARGE_DELAY_SECONDS = 60L
    }
}
