/*
 * Callback that closes the given GameInviteSelectDialog when a room arrives, ignoring the room's
 * contents.
 */
package com.bralavan.melrevik.game.dialog

import com.dratavan.xchat_android_core.room.bean.RoomInfo

internal class DismissOnRoomSelected(private val dialog: GameInviteSelectDialog) : Function1<RoomInfo, Unit>
{
    override fun invoke(info: RoomInfo)
    {
        dialog.dismiss()
    }
}
