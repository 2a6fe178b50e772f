/*
 * Connects Tencent's TRTC audio SDK to the BaseEngine contract used by the chat room layer.
 * enterChannel first builds the SDK instance through initEngine, which attaches a listener and
 * starts capture, and then joins the room by string id as audience. setRole later switches between
 * anchor and audience and starts or stops local capture. Listener callbacks turn SDK events into
 * RoomEvent posts through ChatRoomEventNotice: speaking mic positions, poor local network, lost
 * connection and music completion. Background music goes through the SDK's audio effect manager
 * under the one musicId. resetChannel and leaveChannel exit the room, destroy the shared SDK
 * instance and clear the mute, record and role fields.
 */
package com.dratavan.xchat_android_core.audio_engine.tencent

import android.content.Context
import android.os.Bundle
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager
import com.dratavan.xchat_android_core.audio_engine.BaseEngine
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.RoomEvent
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import logging.Logger

class TencentEngineManager(context: Context) : BaseEngine(context) {
    /**
     * Null until initEngine runs and null again after resetChannel or leaveChannel; most methods
     * check it first and silently do nothing while it is null.
     */
    private var tencentCloudEngine: TRTCCloud? = null
    private var listener: TRTCCloudListener? = null

    /**
     * Serves only as the monitor for synchronized in setChatRoomOnlineStatus; its integer value is
     * never read or changed.
     */
    private val lock = AtomicInteger(0)

    //聊天室是否进频道
    private var isChaRoomInChannel = false

    /**
     * setChatRoomOnlineStatus(true) re-enters the channel only while this is true, and clears it
     * after doing so.
     */
    private var isTimeout = false //是否掉线超时退出

    /**
     * One music id shared by every mixing call and the play observer, so only one background track
     * is addressed at a time; it stays 0 in this class.
     */
    private var musicId = 0
    /**
     * Path of the last track that started successfully. It stays empty until the first success,
     * and getAudioMixingDuration reads it.
     */
    private var musicFilePath = ""

    /**
     * Gets the shared TRTCCloud singleton and wires it up. enterChannel calls this on every entry,
     * so each entry sets a fresh listener and restarts local capture at music quality, even though
     * the room is joined as audience.
     */
    private fun initEngine(context: Context) {
        Logger.info(TAG, "Tencent Cloud version: " + TRTCCloud.getSDKVersion())
        tencentCloudEngine = TRTCCloud.sharedInstance(context)
        listener = TencentCloudListener(this)
        tencentCloudEngine?.setListener(listener)
        tencentCloudEngine?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC)
        // The 400 ms interval sets how often onUserVoiceVolume is called.
        tencentCloudEngine?.enableAudioVolumeEvaluation(400)
        tencentCloudEngine?.apply {
            // The observer is registered for musicId so that PlayObserver.onComplete fires for
            // tracks started by startAudioMixing.
            audioEffectManager?.setMusicObserver(musicId, PlayObserver())
        }
    }

    /**
     * Receives TRTC callbacks; the parts that touch engine state go through a weak reference to
     * the engine passed in, and do nothing once it is cleared.
     */
    private inner class TencentCloudListener(engine: BaseEngine) : TRTCCloudListener() {

        private val engineReference: WeakReference<BaseEngine> = WeakReference(engine)

        /**
         * A nonzero err means the switch failed, but this is only logged; isAudienceRole, already
         * set by setRole, is not changed back.
         */
        override fun onSwitchRole(err: Int, errMsg: String?) { // 主播和观众角色切换
            super.onSwitchRole(err, errMsg)
            Logger.info(TAG, "onSwitchRole: $err, $errMsg")
            if (err != 0) Logger.info(TAG, "Switching operation failed")
        }

        override fun onEnterRoom(result: Long) {
            super.onEnterRoom(result)
            Logger.info(TAG, "onEnterRoom: $result")

            engineReference.get()?.apply {
                if (result > 0) { // 如果result大于0时就会进入房间并返回进入房间所消耗的时间（单位毫秒）; 当result小于0则表示进入房间失败，对应的是TXLiteAVError中的错误码
                    Logger.info(TAG, "enter room succeed")
                    // The engine is marked as in the room only after the SDK confirms entry.
                    setInRoom(true)
                } else {
                    // A result of zero falls into this branch as well as negative codes; the whole
                    // chat room for channelId is exited, not just the audio room.
                    Logger.info(TAG, "enter room failed")
                    ChatRoomManager.getModel().exitRoom(channelId)
                }
            }
        }


        override fun onExitRoom(reason: Int) {
            super.onExitRoom(reason)
            Logger.debug(TAG, "onExitRoom() called with: reason = $reason")
        }

        /**
         * Rebuilds speakQueueMembersPosition on each report: it clears the list, maps each
         * reporting user id to a mic position and drops users without one (Int.MIN_VALUE). For
         * example, user A on mic 2 and user B in the audience give [2]. Event 13 is then posted
         * with that list.
         */
        override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
            super.onUserVoiceVolume(userVolumes, totalVolume)
            printVolume(userVolumes, totalVolume)
            AvRoomDataManager.get().currentRoom ?: return
            // An empty or null report returns before the clear, so the last posted positions stay
            // in the list.
            if (userVolumes == null || userVolumes.isEmpty()) return
            engineReference.get()?.apply {
                if (speakQueueMembersPosition.isNotEmpty())
                    speakQueueMembersPosition.clear()
                userVolumes.forEach {
                    val position = AvRoomDataManager.get().getMicPosition(it.userId)
                    if (position != Int.MIN_VALUE) {
                        speakQueueMembersPosition.add(position)
                    }
                }
                ChatRoomEventNotice.getInstance().chatRoomEventObservable
                        .onNext(RoomEvent().setEvent(13).setMicPositionList(speakQueueMembersPosition))
            }
        }

        override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
            super.onWarning(warningCode, warningMsg, extraInfo)
            Logger.info(TAG, "onWarning() called with: warningCode = $warningCode, warningMsg = $warningMsg, extraInfo = $extraInfo")
        }

        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            super.onError(errCode, errMsg, extraInfo)
            Logger.info(TAG, "onError:($errCode, $errMsg, $extraInfo)")
        }


        /**
         * Only a local quality value from 51 through 99 inclusive posts event 26. Values of 50 or
         * below or 100 and above are ignored, and remote qualities are never checked.
         */
        override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality?, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?) {
            super.onNetworkQuality(localQuality, remoteQuality)
            if (localQuality != null) {
                if (localQuality!!.quality in 51..99) {  // 当前频道音质差
                    Logger.debug(TAG, "onNetworkQuality() called with: localQuality = $localQuality, remoteQuality = $remoteQuality")
                    ChatRoomEventNotice.postRoomEvent(RoomEvent().setEvent(26))
                }
            }
        }

        override fun onStartPublishing(err: Int, errMsg: String?) {
            super.onStartPublishing(err, errMsg)
            Logger.info(TAG, "onStartPublishing() called with: err = $err, errMsg = $errMsg")
        }

        override fun onStopPublishing(err: Int, errMsg: String?) {
            super.onStopPublishing(err, errMsg)
            Logger.info(TAG, "onStopPublishing() called with: err = $err, errMsg = $errMsg")
        }

        /**
         * Event 27 tells the room layer the connection dropped; the engine does not rejoin from
         * here.
         */
        override fun onConnectionLost() {
            super.onConnectionLost()
            Logger.info(TAG, "onConnectionLost() called")
            ChatRoomEventNotice.postRoomEvent(RoomEvent().setEvent(27))
        }

        /**
         * Logs only when totalVolume is nonzero, so silent reports are skipped; a null list logs
         * as "users[]".
         */
        fun printVolume(list: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
            if (totalVolume != 0) {
                val sb = StringBuilder()
                sb.append("users[")
                list?.forEach { sb.append(it.userId).append(' ') }
                sb.append("], totalVolume: $totalVolume")
                Logger.debug(TAG, sb.toString())
            }
        }
    }

    /**
     * initEngine runs first so that the SDK instance, listener and capture exist before enterRoom.
     * The room is joined by string id (numeric roomId 0, strRoomId set to channelId) with the
     * userSig from AuthModel and the uid as TRTC user id.
     */
    override fun enterChannel(channelId: Long, uid: Long) {
        initEngine(context)
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = TencentAudioConstant.APPID
        params.userId = uid.toString()
        params.roomId = 0
        params.strRoomId = channelId.toString()
        params.userSig = AuthModel.get().userSig
        params.role = TRTCCloudDef.TRTCRoleAudience    //当前先指定为观众（不进行推流）
        // Entry completes asynchronously; onEnterRoom reports success or failure.
        tencentCloudEngine?.enterRoom(params, 3)
    }

    /**
     * Under the lock, coming back online after a timeout re-enters with the engine's stored
     * channelId and uid, reapplies the app-wide mute flags and clears isTimeout. With no engine it
     * returns early, leaving isTimeout and isChaRoomInChannel unchanged. Every other call only
     * records the status.
     */
    override fun setChatRoomOnlineStatus(status: Boolean) {
        Logger.info(TAG, "setChatRoomOnlineStatus status:$status")
        synchronized(lock) {
            if (status && isTimeout) {
                tencentCloudEngine ?: return
                enterChannel(channelId, uid)
                // Reapplied after enterChannel so that the new session matches
                // AudioEngineManager's remote and local mute flags.
                setRemoteMute(AudioEngineManager.get().isRemoteMute)
                setMute(AudioEngineManager.get().isMute)
                isTimeout = false
            }
            isChaRoomInChannel = status
        }
    }

    /**
     * The ASMR, AEC and loopback hooks are empty in this engine, and their queries always return
     * false.
     */
    override fun setASMRMode(asmr: Boolean) {
    }

    override fun setAEC(enable: Boolean) {
    }

    override fun isEnableAEC(): Boolean {
        return false
    }

    override fun isEnableLoopBack(): Boolean {
        return false
    }

    override fun switchAECMode() {
    }

    override fun isAECModeSoft(): Boolean {
        return false
    }

    /**
     * Returns before updating isMute when there is no engine, so the flag only tracks mutes
     * applied to a live session; setRole reads it to decide whether to start capture.
     */
    override fun setMute(mute: Boolean) {
        Logger.info(TAG, "setMute: $mute")
        tencentCloudEngine ?: return
        isMute = mute
        tencentCloudEngine?.muteLocalAudio(mute)
    }

    /**
     * Same guard as setMute; isRemoteMute is recorded only after the SDK call is made.
     */
    override fun setRemoteMute(mute: Boolean) {
        Logger.info(TAG, "setRemoteMute: $mute")
        tencentCloudEngine ?: return
        tencentCloudEngine?.muteAllRemoteAudio(mute)
        isRemoteMute = mute
    }

    /**
     * The uid string matches the userId format set in enterChannel. No per-user state is kept, so
     * resetChannel does not undo these mutes.
     */
    override fun setRemoteMute(uid: Long, mute: Boolean) {
        Logger.info(TAG, "setRemoteMute: $uid, $mute")
        tencentCloudEngine ?: return
        tencentCloudEngine?.muteRemoteAudio(uid.toString(), mute)
    }


    /**
     * Role 1 switches to anchor and starts capture only when not muted; role 2 switches to
     * audience and stops capture. Any other value makes no SDK call but still sets isAudienceRole
     * to false, and every call returns true; for example, setRole(3) leaves the SDK unchanged with
     * isAudienceRole false.
     */
    override fun setRole(role: Int): Boolean {
        Logger.info(TAG, "setRole: $role")
        when (role) {
            1 ->//主播
            {
                tencentCloudEngine?.switchRole(TRTCCloudDef.TRTCRoleAnchor)
                if (!isMute)
                    tencentCloudEngine?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC)
                else Logger.info(TAG, "isMute true, do not publish")
            }
            2 ->//观众
            {
                tencentCloudEngine?.switchRole(TRTCCloudDef.TRTCRoleAudience)
                tencentCloudEngine?.stopLocalAudio()
            }
        }
        isAudienceRole = (2 == role)
        return true
    }

    /**
     * Tears down the SDK only when an engine exists, stopping music before exitRoom while the
     * effect manager is still reachable. The fields are reset either way, so a second call leaves
     * the same state.
     */
    override fun resetChannel() {
        Logger.info(TAG, "resetChannel")
        if (tencentCloudEngine != null) {
            stopAudioMixing()
            tencentCloudEngine?.exitRoom()
            tencentCloudEngine = null
            TRTCCloud.destroySharedInstance()
        }
        listener = null
        isMute = false
        isRemoteMute = false
        needRecord = false
        inRoom = false
        isAudienceRole = true // 重置登录频道时都是观众
    }

    /**
     * Full teardown followed by a fresh initEngine, so the role returns to audience and the mute
     * flags to false; nothing here restores them.
     */
    override fun reEnterChannel(channelId: Long, uid: Long) {
        Logger.info(TAG, "reEnterChannel:$channelId, $uid")
        resetChannel()
        enterChannel(channelId, uid)
    }

    /**
     * Same cleanup as resetChannel but without the null check, so exitRoom is skipped on a null
     * engine while destroySharedInstance still runs.
     */
    override fun leaveChannel() {
        Logger.info(TAG, "leaveChannel~~~")
        stopAudioMixing()
        tencentCloudEngine?.exitRoom()
        tencentCloudEngine = null
        TRTCCloud.destroySharedInstance()
        listener = null
        isMute = false
        isRemoteMute = false
        needRecord = false
        inRoom = false
        isAudienceRole = true // 离开频道时都是观众
    }

    /**
     * Returns 0 only when startPlayMusic accepts the track, and -1 otherwise, including when there
     * is no engine. The track is published to remote listeners. musicFilePath and isMusicPlaying
     * change only on success, and a null filePath keeps the previous path.
     */
    override fun startAudioMixing(filePath: String?, loopback: Boolean, cycle: Int): Int {
        Logger.debug(TAG, "startAudioMixing() called with: filePath = $filePath, loopback = $loopback, cycle = $cycle")
        var ret = -1
        tencentCloudEngine?.apply {
            audioEffectManager?.apply {
                val audioMusicParam = TXAudioEffectManager.AudioMusicParam(musicId, filePath)
                audioMusicParam.publish = true
                // loopCount counts repeats after the first play, so cycle plays equal cycle - 1 repeats.
                if (cycle > 1) audioMusicParam.loopCount = cycle - 1
                if (startPlayMusic(audioMusicParam)) {
                    filePath?.apply {
                        musicFilePath = this
                    }
                    isMusicPlaying = true
                    ret = 0
                }
            }
        }
        return ret
    }

    /**
     * Returns 1 once the stop call is issued, unlike the 0 from a successful start, or -1 with no
     * engine.
     */
    override fun stopAudioMixing(): Int {
        Logger.debug(TAG, "stopAudioMixing() called")
        var ret = -1
        tencentCloudEngine?.apply {
            audioEffectManager?.apply {
                stopPlayMusic(musicId)
                ret = 1
            }
        }
        return ret
    }

    /**
     * Like stop and resume, returns 1 when the call was issued and -1 when no engine exists.
     */
    override fun pauseAudioMixing(): Int {
        Logger.debug(TAG, "pauseAudioMixing() called")
        var ret = -1
        tencentCloudEngine?.apply {
            audioEffectManager?.apply {
                Logger.debug(TAG, "pauseAudioMixing() called inner")
                pausePlayMusic(musicId)
                ret = 1
            }
        }
        return ret
    }


    override fun resumeAudioMixing(): Int {
        Logger.debug(TAG, "resumeAudioMixing() called")
        var ret = -1
        tencentCloudEngine?.apply {
            audioEffectManager?.apply {
                Logger.debug(TAG, "resumeAudioMixing() called inner")
                resumePlayMusic(musicId)
                ret = 1
            }
        }
        return ret
    }

    /**
     * Looks up the duration by the remembered file path rather than musicId, so it reflects the
     * last track that started successfully; the Long milliseconds are narrowed to Int.
     */
    override fun getAudioMixingDuration(): Int {
        Logger.debug(TAG, "getAudioMixingDuration() called")
        var ret = -1
        tencentCloudEngine?.apply {
            audioEffectManager?.apply {
                val durationInMS = getMusicDurationInMS(musicFilePath)
                ret = durationInMS.toInt()
                Logger.debug(TAG, "getAudioMixingDuration() called inner: $ret")
            }
        }
        return ret
    }

    /**
     * Position is queried by musicId, and the millisecond Long is narrowed to Int.
     */
    override fun getAudioMixingCurrentPosition(): Int {
        Logger.debug(TAG, "getAudioMixingCurrentPosition() called")
        var ret = -1
        tencentCloudEngine?.apply {
            audioEffectManager?.apply {
                val durationInMS = getMusicCurrentPosInMS(musicId)
                ret = durationInMS.toInt()
                Logger.debug(TAG, "getAudioMixingCurrentPosition() called inner: $ret")
            }
        }
        return ret
    }

    /**
     * Of its callbacks, only completion has an effect: it posts event 28 for any id and errCode,
     * so playback that ended with an error also reports as finished.
     */
    private inner class PlayObserver : TXAudioEffectManager.TXMusicPlayObserver {
        override fun onStart(id: Int, errCode: Int) {
            Logger.debug(TAG, "onStart() called with: id = $id, errCode = $errCode")
        }

        override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {
            Logger.debug(TAG, "onPlayProgress() called with: id = $id, curPtsMS = $curPtsMS, durationMS = $durationMS")
        }

        override fun onComplete(id: Int, errCode: Int) {
            Logger.debug(TAG, "onComplete() called with: id = $id, errCode = $errCode")
            ChatRoomEventNotice.postRoomEvent(RoomEvent().setEvent(28))
        }

    }


    /**
     * Sets only the music's publish volume, meaning the level remote users hear; with no engine,
     * nothing happens.
     */
    override fun adjustAudioMixingVolume(volume: Int) {
        Logger.debug(TAG, "adjustAudioMixingVolume() called with: volume = $volume")
        tencentCloudEngine?.apply {
            audioEffectManager?.apply {
                setMusicPublishVolume(musicId, volume)
            }
        }
    }

    /**
     * Sets the microphone capture volume through the effect manager; before enterChannel, or after
     * leaving, the call does nothing.
     */
    override fun adjustRecordingSignalVolume(volume: Int) {
        Logger.debug(TAG, "adjustRecordingSignalVolume() called with: volume = $volume")
        tencentCloudEngine?.apply {
            audioEffectManager?.apply {
                setVoiceCaptureVolume(volume)
            }
        }
    }

    companion object {
        /**
         * One tag shared by every log line in this engine.
         */
        private const val TAG = "CORE"
    }
}
