/*
 * View contract extending RoomView with one extra call to show the room guide.
 */
package com.dratavan.erban.room.view

interface RoomGuideView : RoomView {

    /**
     * 显示房间引导
     */
    fun showRoomGuide()
}
