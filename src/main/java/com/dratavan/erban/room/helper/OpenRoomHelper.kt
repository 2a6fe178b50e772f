/*
 * Gets the current user into their own room. requestEnterRoomInfo fetches the user's room info and
 * passes it to enterRoom, which stores it as the temp room. A valid room is entered, except that a
 * non-game anchor is sent to the live notice editor. An invalid room gets a type chosen and is
 * passed to openRoom, whose successful or code-1500 result goes back into enterRoom. Each request
 * shows a progress dialog that its callback dismisses, and release clears the context and dialog
 * manager.
 */
package com.dratavan.erban.room.helper

import android.annotation.SuppressLint
import android.content.Context
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.room.activity.RoomLiveNoticeEditActivity
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.ToastUtils2 as ToastUtils
import dialog.DialogManager

/**
 * 打开或进入当前用户的房间
 */
class OpenRoomHelper(private var context: Context?, private var dialogManager: DialogManager?) {
    private val tag = "OpenRoomHelper"

    fun getDialogManager(): DialogManager? {
        return dialogManager
    }

    @SuppressLint("CheckResult")
    fun requestEnterRoom() {
        requestEnterRoomInfo()
    }

    @SuppressLint("CheckResult")
    fun openRoom(type: Int, gameId: String?, title: String?) {
        // Every branch of the callback below dismisses this progress dialog first.
        dialogManager?.showProgressDialog(context)
        ChatRoomManager.getModel()
                .openRoom(AuthModel.get().currentUid, type, gameId, title)
                .compose(RxHelper.bindContext(context))
                .subscribe { result, throwable ->
                    dialogManager?.dismissDialog()
                    // A stream error shows a fixed string-resource toast.
                    if (throwable != null) {
                        ToastUtils.show(AppContextHolder.getContext().getString(R.string.md5_2b52fa609c0810317d3856a0a69fca00))
                    } else if (result != null && result.isSuccess) {
                        enterRoom(result.data, title, gameId?.isNotEmpty() == true)
                    } else if (result != null && !result.isSuccess) {
                        // Code 1500 is handled like success, so the returned room data is still
                        // entered. For example, with gameId "abc" it is entered as a game room.
                        if (result.code == 1500) {
                            enterRoom(result.data, title, !gameId.isNullOrEmpty())
                        } else {
                            ToastUtils.show(result.error)
                        }
                    } else {
                        ToastUtils.show(AppContextHolder.getContext().getString(R.string.md5_974e748456cb43b86da3752a58294187))
                    }
                }
    }

    /**
     * After this, the ?. calls on dialogManager do nothing, so late callbacks show or dismiss no
     * dialog.
     */
    fun release() {
        context = null
        dialogManager?.dismissDialog()
        dialogManager = null
    }

    /**
     * isGameRoom defaults to false, so requestEnterRoom can route an anchor with a valid room to
     * the live notice editor.
     */
    @SuppressLint("CheckResult")
    fun requestEnterRoomInfo(isGameRoom: Boolean = false) {
        dialogManager?.showProgressDialog(context)

        ChatRoomManager.getModel()
                .requestRoomInfo(AuthModel.get().currentUid.toString())
                .compose(RxHelper.bindContext(context))
                .subscribe({
                    dialogManager?.dismissDialog()
                    enterRoom(it, null, isGameRoom = isGameRoom)
                }) {
                    // On failure the error is logged and toasted. A null message falls back to the
                    // string resource.
                    it.printStackTrace()
                    dialogManager?.dismissDialog()
                    AbsNimLog.e(tag, "requestRoomInfo error: ${it.message}")
                    ToastUtils.show(it.message ?: AppContextHolder.getContext().getString(R.string.md5_2b52fa609c0810317d3856a0a69fca00))
                }
    }

    /**
     * Outside game rooms, an anchor found in the cached login info stops at the live notice edit
     * screen. Otherwise the user's own uid room is entered, but only for a positive uid and a
     * BaseActivity context.
     */
    private fun enterCurrentRoom(isGameRoom: Boolean) {
        if (!isGameRoom) {
            UserModel.get().cacheLoginUserInfo?.let {
                if (it.isAnchor()) {//是发布者,去直播预告处填写
                    RoomLiveNoticeEditActivity.start(context)
                    return
                }
            }
        }
        val uid = AuthModel.get().currentUid
        if (uid <= 0) {
            return
        }
        if (context is BaseActivity) {
            (context as BaseActivity).handleEnterRoom(uid)
        }
    }

    private fun enterRoom(info: RoomInfo, title: String?, isGameRoom: Boolean) {
        // Stored before branching, so it is set in both the valid and the invalid case.
        AvRoomDataManager.get().setTempRoom(info)
        if (info.isValid) {
            enterCurrentRoom(isGameRoom)
        } else {
            // Invalid room, so a new one is opened. A missing game id becomes an empty string.
            val gameId = info.roomGameInfo?.gameId.orEmpty()
            var type = info.type
            // Without a game id, the type comes from the cached user: China-area users get
            // ROOM_TYPE_HOME_PARTY and others get ROOM_TYPE_MIC_8. With no cached user, the room's
            // own type is kept.
            if (gameId.isBlank()) {
                type = UserModel.get().cacheLoginUserInfo?.let { if (it.isChinaArea()) RoomInfo.ROOM_TYPE_HOME_PARTY else RoomInfo.ROOM_TYPE_MIC_8 }
                        ?: type
            }
            openRoom(type, gameId, title)
        }
    }
}
