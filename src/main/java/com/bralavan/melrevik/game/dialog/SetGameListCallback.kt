/*
 * Success callback that replaces the invite dialog's game list with the fetched games through its
 * internal adapter.
 */
package com.bralavan.melrevik.game.dialog

import com.dratavan.xchat_android_core.game.bean.GameInfo

internal class SetGameListCallback(private val dialog: GameInviteSelectDialog) : Function1<List<GameInfo>, Unit>
{
    override fun invoke(list: List<GameInfo>)
    {
        dialog.adapter.setList(list)
    }
}
