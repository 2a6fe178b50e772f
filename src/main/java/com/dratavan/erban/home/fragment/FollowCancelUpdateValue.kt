/*
 * Ignores its string argument and sets the shared room data's follow value to false.
 */
package com.dratavan.erban.home.fragment

import com.dratavan.xchat_android_core.manager.AvRoomDataManager

object FollowCancelUpdateValue : (String) -> Unit {
    override fun invoke(it: String) {
        AvRoomDataManager.get().roomData.updateFollowValue(false)
    }
}
