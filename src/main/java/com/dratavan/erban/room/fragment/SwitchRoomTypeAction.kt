/*
 * Action that makes the fragment refresh its mic queue members and then clear its dialogs.
 */
package com.dratavan.erban.room.fragment

internal class SwitchRoomTypeAction(private val fragment: BaseRoomFragment<*, *>) : (() -> Unit) {
    override fun invoke() {
        refreshRoomQueues()
    }

    private fun refreshRoomQueues() {
        fragment.refreshMicQueueMembers()
        fragment.clearDialogs()
    }
}
