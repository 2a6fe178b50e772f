/*
 * Runs room entry and exit as queued background work: the two static helpers enqueue an "enter" or
 * "exit" intent carrying roomUid, and onHandleWork dispatches on that action. Entering first
 * leaves any different current room. It then enters the chat room and starts the audio channel
 * together, caches the login user's lover if that member is online, and finally calls joinAvRoom.
 * Room state shared across these steps lives in AvRoomDataManager, whose tempRoom is read as the
 * room to enter. Only the latest enter chain is held in disposable, so a new entry cancels an
 * unfinished one.
 */
package com.dratavan.erban.room.service

import app.notify.popup.ActivityStackManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.SparseArray
import androidx.core.app.JobIntentService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.bean.RoomQueueInfo
import com.dratavan.xchat_android_core.exception.FailReasonException
import com.dratavan.xchat_android_core.gift.GiftModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.RoomEvent
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import event.LoginStateEvent
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import logging.Logger
import roomevent.EnterRoomFailedEvent
import java.lang.ref.Reference

class RoomIntentService : JobIntentService() {
    /**
     * Subscription of the most recent enter chain, disposed and replaced on each entry; exit
     * chains started by exitRoom are never stored here.
     */
    private var disposable: Disposable? = null

    override fun onHandleWork(intent: Intent) {
        val action = intent.action
        val roomUid = intent.getLongExtra("roomUid", -1)
        // A missing roomUid (default -1) drops the work for both actions. For "enter" the uid only
        // gates the work, since the room itself comes from tempRoom; any other action does
        // nothing.
        if (roomUid == -1L) return else if ("enter" == action) {
            val roomInfo = AvRoomDataManager.get().tempRoom
            enterRoom(roomInfo)
        } else if ("exit" == action) {
            exitRoom(roomUid)
        }
    }

    @SuppressLint("CheckResult")
    fun exitRoom(roomUid: Long) {
        Logger.info("CORE", "exitRoom[$roomUid]")
        // On success this posts LoginStateEvent with state false and clears received-gift history;
        // a failure is only logged, so no listener learns that the exit failed.
        ChatRoomManager.getModel().exitRoom(roomUid)
            .subscribe({ aBoolean ->
                EventBus.getDefault().post(LoginStateEvent().setState(false))
                GiftModel.get().clearReceivedGiftHistory()
            }) { throwable: Throwable ->
                Logger.info("CORE", "exitRoom[$roomUid] failed: " + throwable.message)
            }
    }

    /**
     * Chooses between staying put, switching rooms and a fresh entry by comparing the requested
     * room with mCurrentRoomInfo; a null tempRoom ends the work before any state changes.
     */
    private fun enterRoom(currentRoomInfo: RoomInfo?) {
        if (currentRoomInfo == null) {
            Logger.info("CORE", "roomInfo is null")
            return
        }
        AvRoomDataManager.get().setHasBlindDateRoom(currentRoomInfo.isHasDating)
        val currentRoom: RoomInfo? = AvRoomDataManager.get().mCurrentRoomInfo
        val single: Single<SparseArray<RoomQueueInfo>>
        if (currentRoom != null) {
            // Same uid means no re-entry: the stored info is replaced only when leave mode differs
            // (e.g. current true, new false), and the method returns without touching disposable.
            if (currentRoom.uid == currentRoomInfo.uid) {
                Logger.info(
                    "CORE",
                    "currentRoom: " + currentRoom + ".isLeaveMode, roomInfo: " + currentRoomInfo + ".isLeaveMode"
                )
                if (currentRoom.isLeaveMode() != currentRoomInfo.isLeaveMode) {
                    AvRoomDataManager.get().mCurrentRoomInfo = currentRoomInfo
                }
                return
            }
            Logger.info(
                "CORE",
                "exit room[" + currentRoom.uid + "] before entering room[" + currentRoomInfo.uid + "]"
            )
            // Switching rooms does the exitRoom cleanup plus PK and team-battle clearing, then
            // enters the new room only after the exit succeeds; a failed exit skips flatMap and
            // reaches handleError.
            single = ChatRoomManager.getModel().exitRoom(currentRoom.uid)
                .flatMap { aBoolean ->
                    EventBus.getDefault().post(LoginStateEvent().setState(false))
                    GiftModel.get().clearReceivedGiftHistory()
                    PkModel.clear()
                    TeamBattleModel.clear()
                    enterRoomInternal(currentRoomInfo)
                }
        } else {
            single = enterRoomInternal(currentRoomInfo)
        }
        // Cancels an unfinished earlier entry so two chains cannot both reach joinAvRoom.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        // joinAvRoom runs only after the queue info and the lover lookup both succeed; any failure
        // along the chain goes to handleError instead.
        disposable = single.flatMap { it -> fetchLoverAndQueue(it) }
            .subscribe({
                ChatRoomManager.getInstance().joinAvRoom()
            }) { throwable: Throwable ->
                handleError(
                    throwable
                )
            }
    }

    private fun enterRoomInternal(currentRoomInfo: RoomInfo): Single<SparseArray<RoomQueueInfo>> {
        Logger.info("CORE", "currentRoom: $currentRoomInfo")
        // The room becomes current before the network call, so mCurrentRoomInfo already points at
        // the new room even if entering later fails.
        AvRoomDataManager.get().setCurrentRoom(currentRoomInfo)
        AvRoomDataManager.get().setClosedQuickMsg(false)
        AvRoomDataManager.get().setEnterRoomTime(System.currentTimeMillis())
        AvRoomDataManager.get().isCollected =currentRoomInfo.isCollection
        AvRoomDataManager.get().nick = currentRoomInfo.getNick()
        AvRoomDataManager.get().gender = currentRoomInfo.getGender()
        AvRoomDataManager.get().avatar = currentRoomInfo.getAvatar()
        StatisticManager.Instance().onEvent(
            StatisticsProtocol.Event.EVENT_ROOM_LIST_TYPE,
            "区分房间类型:" + currentRoomInfo.getRoomTypeLable()
        )
        // Start time for the elapsed-milliseconds log written in doOnSuccess.
        var currentTime = System.currentTimeMillis()
        Log.e(
            "CORE",
            "enterRoom: start"
        )
        // zipWith succeeds only when both the chat-room entry and the audio start succeed; the
        // audio side's Int is discarded and the queue SparseArray from enterRoom is passed on.
        // Subscription and results are both on the main thread.
        return ChatRoomManager.getModel().enterRoom(currentRoomInfo, 0)
                // enter the chat room and the audio channel together, keeping the queue info
            .zipWith(Single.create<Int> { v: SingleEmitter<Int> ->
                initAudioAndJoinChannel(currentRoomInfo, v)
            }, { t: SparseArray<RoomQueueInfo>, _: Int -> t })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                Log.v(
                    "CORE",
                    "enterRoom: end : " + (System.currentTimeMillis() - currentTime)
                )
                // Clears received-gift history on every successful entry, including a fresh entry
                // that has no exit step doing it.
                GiftModel.get().clearReceivedGiftHistory()
            }
    }

    /**
     * Called when the zip subscribes the Single.create, so it runs on the main thread. It emits 1
     * as soon as enterChannel returns and does not wait for any channel callback.
     */
    private fun initAudioAndJoinChannel(
        currentRoomInfo: RoomInfo,
        v: SingleEmitter<Int>
    ) {
        Logger.debug(
            "CORE",
            "roomInfo.roomId: " + currentRoomInfo.roomId + ", AvRoomDataManager.get().roomId:" + AvRoomDataManager.get().roomId
        )
        // The logged-in uid is the identity used to enter the audio channel.
        val uid = AuthModel.get().currentUid
        AudioEngineManager.get().initRtcEngine(currentRoomInfo.audioEngineType())
        AudioEngineManager.get().enterChannel(currentRoomInfo.roomId, uid)
        v.onSuccess(1)
    }

    /**
     * Passes the queue array through unchanged. When loverUid is above 0, it fetches that one
     * member and caches it in roomMemberMap under its userId string, but only while online; a
     * loverUid of 0 or below skips the fetch.
     */
    private fun fetchLoverAndQueue(roomQueueInfoSparseArray: SparseArray<RoomQueueInfo>): SingleSource<SparseArray<RoomQueueInfo>> {
        val userInfo = UserModel.get().cacheLoginUserInfo!!
        return if (userInfo.loverUid > 0) {
            val loverUidList: MutableList<Long> = ArrayList()
            loverUidList.add(userInfo.loverUid)
            ChatRoomManager.getModel().fetchRoomMembersByIds(loverUidList)
                .flatMap { chatRoomMembers ->
                    for (chatRoomMember in chatRoomMembers) {
                        Logger.info(
                            "CORE",
                            "chatRoomMember: " + chatRoomMember.userId + " & " + chatRoomMember.nick + " & isOnline: " + chatRoomMember.isOnline
                        )
                        if (chatRoomMember.isOnline) {
                            AvRoomDataManager.get().roomMemberMap
                                .put(chatRoomMember.userId.toString(), chatRoomMember)
                        }
                    }
                    val queueInfoRxSingle = Single.just(roomQueueInfoSparseArray)
                    queueInfoRxSingle
                }
        } else {
            Single.just(roomQueueInfoSparseArray)
        }
    }

    /**
     * A FailReasonException forwards its own code, while any other error uses -1. Each is posted
     * only if something subscribes to EnterRoomFailedEvent. Only the non-FailReason path also
     * pushes RoomEvent 20 to the chat-room event observable.
     */
    private fun handleError(throwable: Throwable?) {
        throwable?.printStackTrace()
        if (throwable is FailReasonException) {
            if (EventBus.getDefault().hasSubscriberForEvent(EnterRoomFailedEvent::class.java)) {
                EventBus.getDefault().post(
                    EnterRoomFailedEvent().setCode(throwable.code).setMessage(throwable.message ?: "")
                )
            }
            return
        } else {
            if (EventBus.getDefault().hasSubscriberForEvent(EnterRoomFailedEvent::class.java)) {
                EventBus.getDefault().post(EnterRoomFailedEvent().setCode(-1).setMessage(throwable?.message ?: ""))
            }
        }
        ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
            .onNext(RoomEvent().setEvent(20))
    }

    companion object {
        /**
         * The context must be non-null. Both helpers use job id 1000 for this service.
         */
        fun enterRoomStatic(context: Context?, roomUid: Long) {
            val intent = Intent("enter")
            intent.putExtra("roomUid", roomUid)
            JobIntentService.enqueueWork(context!!, RoomIntentService::class.java, 1000, intent)
        }

        @JvmStatic
        fun exitRoomStatic(context: Context?, roomUid: Long) {
            val intent = Intent("exit")
            intent.putExtra("roomUid", roomUid)
            val mainActivity: Reference<Activity?>? = ActivityStackManager.getInstance().mainActivity
            // The context falls back in this order: the given one, then the main activity, then
            // the resumed activity. If all are null, the exit is logged and never enqueued.
            var tmpContext: Context? = context ?: if (mainActivity != null) mainActivity.get() else null
            if (tmpContext == null) tmpContext = ActivityStackManager.getInstance().resumedActivity.get()
            if (tmpContext == null) {
                Logger.info("CORE", "RoomIntentService.exit context is null, can not exit room")
            }
            if (tmpContext != null) {
                JobIntentService.enqueueWork(tmpContext, RoomIntentService::class.java, 1000, intent)
            }
        }
    }
}
