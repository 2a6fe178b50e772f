package ta

import android.app.Activity
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.xchat_android_core.game.bean.GameInviteInfo
import dialog.DialogManager

/**
 * Shows a game invitation; accepting it enters the inviter's room to play.
 */
object GameInviteHelper {
    fun show(activity: Activity, info: GameInviteInfo) {
        if (info.data.action != GameInviteInfo.TYPE_NORMAL) return
        DialogManager(activity).showOkCancelDialog(info.message) {
            AVRoomActivity.openRoom(activity, info.data.data.sendUid)
        }
    }
}
