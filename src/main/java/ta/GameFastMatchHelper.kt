package ta

import android.app.Activity
import com.bralavan.melrevik.game.dialog.GameFastMatchInviteDialog
import com.dratavan.xchat_android_core.game.bean.GameFastMatchNotification

/**
 * Shows a fast-match request the server pushed to a room owner.
 */
object GameFastMatchHelper {
    fun show(activity: Activity, notification: GameFastMatchNotification) {
        GameFastMatchInviteDialog(activity, notification).show()
    }
}
