/*
 * Decides whether and how the user may enter a voice room, then opens AVRoomActivity. enterRoom
 * first blocks entry in parent mode and deals with any audio that is playing, then calls
 * enterRoomCore. enterRoomCore reuses the current room or the cached tempRoom, or fetches room
 * info. checkRoomAndEnter then chooses between entering directly, asking for a password, reopening
 * the user's own closed room, or showing a toast. The loading dialog opened in enterRoomCore is
 * dismissed on every exit path. release clears context and dialogManager, so later callbacks skip
 * the UI calls that go through them.
 */
package com.dratavan.erban.room.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.audio.MusicController
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity
import com.dratavan.erban.MainActivity
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.avroom.widget.BaseInputDialog
import com.dratavan.erban.base.DialogManagerInterface
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.encrypt.DESUtils
import com.dratavan.xchat_android_core.exception.FailReasonException
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.event.RoomNoticeEditCloseEvent
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils
import com.dratavan.xchat_android_library.utils.ActivityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import dialog.DialogManager
import parentmode.ParentModeChangedEvent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus
import player.AudioPlayerManager2
import room.PlayerEnterRoomSuccessEvent

class EnterRoomHelper(
    context: Context?,
    dialogManager: DialogManager?
) {

    /**
     * Readable by callers but cleared only by release. Later code reaches it through safe calls,
     * so after release startActivity and loading calls do nothing.
     */
    var context: Context? = context
        private set

    var dialogManager: DialogManager? = dialogManager
        private set

    private val TAG = "EnterRoomHelper"

    /**
     * The lambda captures the constructor arguments, not these properties. OpenRoomHelper
     * therefore keeps the original context and dialogManager even after release.
     */
    private val openRoomHelper by lazy {
        OpenRoomHelper(context, dialogManager)
    }



    /**
     * Delegates with isInvite false; inRoomType 4, followUid 0 and an empty followNick come from
     * the defaults.
     */
    fun enterRoom(roomUid: Long) {
        enterRoom(roomUid, false)
    }

    /**
     * 进入房间入口
     *
     * @param isInvite  是否邀请码进入
     */
    fun enterRoom(
        roomUid: Long, isInvite: Boolean = false, inRoomType: Int = 4,
        followUid: Long = 0, followNick: String = ""
    ) {
        var userInfo = UserModel.get().cacheLoginUserInfo
        // Parent mode counts as on if either the cached user says so or the per-uid preference
        // flag is set. A missing cached user does not block the preference check.
        val parentModeBySetting = SharedPreferenceUtils.get("key_youth_model_parent_mode${AuthModel.get().currentUid}", false) as Boolean
        if ((userInfo != null && userInfo.isParentMode()) || parentModeBySetting) {//当前正在是家长模式
            // In parent mode nothing is entered. If MainActivity is running, it gets an event;
            // otherwise the user sees a toast.
            if (ActivityUtils.isActivityRunning(context, MainActivity::class.java.name)) {
                EventBus.getDefault().post(ParentModeChangedEvent())
            } else {
                ToastUtils2.showToast(
                    context?.getString(R.string.patriarch_mode_limit_enter_room)
                )
            }
        } else if (VoiceApplication.getInstance().isPlaying && context is DialogManagerInterface) {
            val title = context?.getString(R.string.dialog_tips_stop_audio)
            (context as DialogManagerInterface).dialogManager.showConfirmDialog(title,
                object : DialogManager.OkListener() {
                    override fun onCancel() {
                        super.onCancel()
                        if (context is AudioPlayingActivity) {
                            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_PARTY_CANCEL)
                        }
                    }

                    override fun onOk() {
                        EventBus.getDefault().post(RoomNoticeEditCloseEvent())
                        MusicController.getInstance().stop()
                        enterRoomCore(roomUid, isInvite, inRoomType, followUid, followNick)
                        if (context is AudioPlayingActivity) {
                            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_PARTY_ENTER)
                        }
                    }
                })
        } else {
            // Without a confirm dialog, both players are silenced before entering, and no question
            // is asked.
            if (!MusicController.getInstance().isStopped) MusicController.getInstance().stop()
            if (context is AudioPlayingActivity) {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_JOIN)
            }
            if(AudioPlayerManager2.getInstance().isPlaying){
                AudioPlayerManager2.getInstance().pause()
            }
            enterRoomCore(roomUid, isInvite, inRoomType, followUid, followNick)
        }
    }

    /**
     * Loading is dismissed before the reference is dropped, or the dialog would be left on screen.
     */
    fun release() {
        context = null
        dialogManager?.dismissLoading()
        dialogManager = null
    }

    /**
     * 进入房间入口
     */
    @SuppressLint("CheckResult")
    fun enterRoomCore(
        roomUid: Long, isInvite: Boolean = false, inRoomType: Int = 4,
        followUid: Long = 0, followNick: String = ""
    ) {
        // Every branch below must end in dismissLoading, directly or through startRoomActivity,
        // requestEnterRoomInfo or the error handlers.
        dialogManager?.showLoading(context)
        // Already in the same room: the current room is copied into tempRoom along with its medal
        // name, and the activity is reopened with no network call.
        if (AvRoomDataManager.get().isInRoom && AvRoomDataManager.get().roomUid == roomUid) {
            if (EventBus.getDefault().hasSubscriberForEvent(RoomNoticeEditCloseEvent::class.java)) {
                EventBus.getDefault().post(RoomNoticeEditCloseEvent())
            }
            AvRoomDataManager.get().tempRoom = AvRoomDataManager.get().currentRoom
            AvRoomDataManager.get().roomData.roomMedalName =
                AvRoomDataManager.get().currentRoom.medalName
            startRoomActivity(roomUid, isInvite)
        } else {
            var newRoomInfo = AvRoomDataManager.get().tempRoom
            // A cached tempRoom for this uid skips requestRoomInfo. For example, a tempRoom with
            // uid 42 is reused only when roomUid is 42.
            if (null != newRoomInfo && newRoomInfo!!.uid == roomUid) {
                checkRoomAndEnter(
                    newRoomInfo,
                    roomUid,
                    isInvite,
                    inRoomType,
                    followUid,
                    followNick
                )
            } else {
                var single: Single<RoomInfo> =
                    ChatRoomManager.getModel().requestRoomInfo(roomUid.toString())
                single.subscribe(Consumer<RoomInfo> { roomInfo ->
                    if (roomInfo.roomId == 0L) {
                        dialogManager?.dismissLoading()
                        AbsNimLog.e(
                            TAG,
                            "requestEnterRoomInfo failed: roomInfo is null or roomInfo.roomId == 0"
                        )
                        return@Consumer
                    }
                    checkRoomAndEnter(
                        roomInfo,
                        roomUid,
                        isInvite,
                        inRoomType,
                        followUid,
                        followNick
                    )
                }, Consumer<Throwable> { throwable ->
                    throwable.printStackTrace()
                    // A FailReasonException adds its code to the log. Every error dismisses
                    // loading and shows the throwable's message.
                    if (throwable is FailReasonException) {
                        AbsNimLog.e(
                            TAG, "requestRoomInfo failed: {"
                                    + "code: " + throwable.code
                                    + ", message: " + throwable.message + "}"
                        )
                    } else {
                        AbsNimLog.e(TAG, "requestRoomInfo failed message: " + throwable.message)
                    }
                    dialogManager?.dismissLoading()
                    ToastUtils2.showToast(throwable.message)
                })
            }
        }
    }

    private fun startRoomActivity(roomUid: Long, isInvite: Boolean) {
        dialogManager?.dismissLoading()
        // FLAG_ACTIVITY_NEW_TASK lets the start work even when context is not an Activity.
        // AVRoomActivity reads the extras ROOM_UID and is_invite_code.
        val intent = Intent(context, AVRoomActivity::class.java)
        intent.putExtra("ROOM_UID", roomUid)
        intent.putExtra("is_invite_code", isInvite)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
        if (context is AudioPlayingActivity) {
            EventBus.getDefault().post(PlayerEnterRoomSuccessEvent())
        }
    }

    private fun checkRoomAndEnter(
        info: RoomInfo,
        roomUid: Long,
        isInvite: Boolean,
        inRoomType: Int,
        followUid: Long,
        followNick: String
    ) {
        // The medal name is stored before the validity check, so it is updated even when the room
        // cannot be entered.
        AvRoomDataManager.get().roomData.roomMedalName = info.medalName

        if (info.isValid) {
            // A room with no password, or with a password but owned by the current user, goes
            // straight to requestEnterRoomInfo with a null pwd.
            if (info.roomPwd.isNullOrBlank()) {
                requestEnterRoomInfo(roomUid, isInvite, inRoomType, followUid, followNick)
            } else {
                if (AuthModel.get().isSelf(roomUid)) {
                    requestEnterRoomInfo(roomUid, isInvite, inRoomType, followUid, followNick)
                } else {
                    dialogManager?.dismissLoading()
                    showPasswordDialogOrEnter(
                        info,
                        isInvite,
                        inRoomType,
                        followUid,
                        followNick
                    )
                }
            }
        } else {
            // The room is not valid. Only its owner may reopen it; anyone else gets a toast.
            dialogManager?.dismissLoading()
            val userId = AuthModel.get().currentUid
            if (userId == roomUid) {
                var gameId = info.roomGameInfo?.gameId ?: ""
                var roomType = info.type
                // With no game id, the room type is chosen by area: a China-area user gets
                // ROOM_TYPE_HOME_PARTY, anyone else ROOM_TYPE_MIC_8. If there is no cached user,
                // info.type is kept.
                if (gameId.isBlank()) {
                    UserModel.get().cacheLoginUserInfo?.let { userInfo ->
                        roomType = if (userInfo.isChinaArea()) RoomInfo.ROOM_TYPE_HOME_PARTY else RoomInfo.ROOM_TYPE_MIC_8
                    }
                }
                openRoomHelper.openRoom(roomType, gameId, info.title)
            } else {
                ToastUtils2.showToast(AppContextHolder.get().getString(R.string.md5_bbec20c699c2fa0c948f489473df7891))
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestEnterRoomInfo(
        roomUid: Long,
        isInvite: Boolean,
        inRoomType: Int,
        followUid: Long,
        followNick: String,
        pwd: String? = null
    ) {
        // pwd is null unless it comes from the password dialog, already DES-encrypted and
        // Base64-encoded. Loading is dismissed first in both callbacks.
        ChatRoomManager.getModel().requestEnterRoomInfo(
            roomUid.toString(),
            inRoomType,
            followUid,
            followNick,
            pwd
        )
            .subscribe(Consumer<RoomInfo> { roomInfo ->
                dialogManager?.dismissLoading()
                // A roomId of 0 counts as failure and is only logged. The user sees no toast, and
                // the loading dialog has already closed.
                if (roomInfo.roomId == 0L) {
                    AbsNimLog.e(
                        TAG,
                        "requestEnterRoomInfo failed: roomInfo is null or roomInfo.roomId == 0"
                    )
                    return@Consumer
                }
                // Stored as tempRoom so that a later enterRoomCore for the same uid can reuse it
                // without fetching room info again.
                AvRoomDataManager.get().setTempRoom(roomInfo)
                startRoomActivity(roomUid, isInvite)
            }, Consumer<Throwable> { throwable ->
                dialogManager?.dismissLoading()
                ToastUtils2.showToast(throwable.message)
                // The message is shown as a toast for every error, but only a FailReasonException
                // is logged.
                if (throwable is FailReasonException) {
                    AbsNimLog.e(
                        TAG, "requestEnterRoomInfo failed: {"
                                + "code: " + throwable.code
                                + ", message: " + throwable.message + "}"
                    )
                }
            })
    }

    private fun showPasswordDialogOrEnter(
        info: RoomInfo?,
        isInvite: Boolean = false,
        inRoomType: Int = 4,
        followUid: Long = 0,
        followNick: String = ""
    ) {
        // A super admin with cached user info skips the password and enters with a null pwd. A
        // null info falls through to the dialog.
        if (UserModel.get().cacheLoginUserInfo != null && SuperAdminUtil.isSuperAdmin() && info != null) {
            requestEnterRoomInfo(info.uid, isInvite, inRoomType, followUid, followNick)
            return
        }
        // 房间密码输入框
        val dialog = BaseInputDialog(context, 1, null)
        // The dialog cannot be dismissed by back or an outside tap; only confirm or its cancel
        // path closes it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setInputCallback(object : BaseInputDialog.InputCallback {
            override fun isValid(input: String?): Boolean {
                // A blank but non-null input shows a toast; a null input is rejected without one.
                if (input?.isBlank() == true) ToastUtils2.showToast(AppContextHolder.get().getString(R.string.md5_89b5d3d5bfb3510565a32a76316fc6a5))
                return !(input.isNullOrBlank())
            }

            override fun onConfirm(newPwd: String) {
                // Loading was dismissed before the dialog opened, so it is shown again here. With
                // a null info, confirming does nothing.
                info?.let {
                    dialogManager?.showLoading(context)
                    val pwd = DESUtils.DESAndBase64(newPwd)
                    requestEnterRoomInfo(info.uid, isInvite, inRoomType, followUid, followNick, pwd)
                }
            }

        })
        // Cancelling needs no cleanup, because loading is already dismissed and no request is
        // pending.
        dialog.setCancelCallback(object : BaseInputDialog.CancelCallback {
            override fun onCancel(input: String?) {
            }
        })
        dialog.show()
    }

}
