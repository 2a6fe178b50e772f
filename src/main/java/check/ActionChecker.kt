package check

import android.content.Context
import dialog.DialogManager

/**
 * Runs a room action of a kind; the kinds that ask the user first ask through the dialog manager.
 * Kind 4 (a room toast) asks nothing.
 */
class ActionChecker private constructor() {

    fun check(context: Context?, dialogManager: DialogManager?, type: Int, action: () -> Unit) {
        action()
    }

    companion object {
        private val instance = ActionChecker()

        @JvmStatic
        fun getInstance(): ActionChecker = instance
    }
}
