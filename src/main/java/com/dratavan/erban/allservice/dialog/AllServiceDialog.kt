package com.dratavan.erban.allservice.dialog

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Base of the all-server push dialogs that AllServicePopupManager shows one at a time. Subclasses
 * fill their views in [init], which runs each time the dialog starts. Closing tells the manager
 * whether the push is done (finished) or, when the screen under it was destroyed before the user
 * entered the room from it, is to be shown again on the next screen.
 */
open class AllServiceDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    fun interface OnCloseListener {
        fun onClose(finished: Boolean)
    }

    /** The screen the dialog shows on (the activity AllServicePopupManager passes). */
    private val screen = context as? LifecycleOwner
    private var onCloseListener: OnCloseListener? = null
    private var enterRoom = false
    private var finished = true
    private val dismissAction = Runnable { closeDialog(true) }
    private val screenWatcher = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) closeDialog(enterRoom)
    }

    fun setOnCloseListener(listener: OnCloseListener?) {
        onCloseListener = listener
    }

    /** Set when the user leaves for a room from this dialog: the push then counts as done. */
    fun setEnterRoom(enterRoom: Boolean) {
        this.enterRoom = enterRoom
    }

    /** Closes the dialog as done; subclasses post it to close themselves after their time. */
    fun getDismissAction(): Runnable = dismissAction

    fun closeDialog(finished: Boolean) {
        this.finished = finished
        dismiss()
    }

    open fun init() {}

    override fun onStart() {
        super.onStart()
        screen?.lifecycle?.addObserver(screenWatcher)
        init()
    }

    override fun onStop() {
        super.onStop()
        screen?.lifecycle?.removeObserver(screenWatcher)
        onCloseListener?.onClose(finished)
    }
}
