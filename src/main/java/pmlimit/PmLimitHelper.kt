package pmlimit

import android.content.Context
import com.dratavan.erban.base.DialogManagerInterface

/**
 * Parental mode's room limit: the screen tells the user why, and once they have read it (or at
 * once, when the screen has no dialogs) the room is left.
 */
object PmLimitHelper {

    /** mustLeave: the dialog can't be dismissed without leaving. */
    @JvmStatic
    fun showLimitDialog(context: Context, message: String?, mustLeave: Boolean, onLeave: () -> Unit) {
        val dialogManager = (context as? DialogManagerInterface)?.dialogManager
        if (dialogManager == null) {
            onLeave()
            return
        }
        dialogManager.showOkDialog(message ?: "", !mustLeave) { onLeave() }
    }
}
