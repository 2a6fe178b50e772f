/*
 * A room list adapter that listens on the default EventBus only while attached to a RecyclerView,
 * and deletes a room from its data with an animated removal when a block event carries that room's
 * id.
 */
package com.solnobex.android.asmr.block_content

import androidx.recyclerview.widget.RecyclerView
import com.dratavan.xchat_android_core.room.bean.IRoomInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import logging.Logger
import org.greenrobot.eventbus.ThreadMode
import app.roomblock.BlockContentRoomEvent

open class FilterUserBlockRoomAdapter<T : IRoomInfo> @JvmOverloads constructor(layoutId: Int, data: List<T>? = null) :
    BaseRecyclerViewAdapter<T>(layoutId, data) {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        EventBus.getDefault().register(this)
    }

    /**
     * Removes the room matching [BlockContentRoomEvent] from the list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockContentRoomEvent(event: BlockContentRoomEvent) {
        // Scans from the end and stops at the first match, so only the last entry with that roomId
        // is removed; an empty list does nothing.
        for (index in data.size - 1 downTo 0) {
            if (event.roomId == data[index].roomId) {
                Logger.log("UI", "Removed room from list. index: $index roomId: ${event.roomId}")
                data.removeAt(index)
                notifyItemRemoved(index)
                break
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Pairs with the register in onAttachedToRecyclerView.
        EventBus.getDefault().unregister(this)
    }
}
