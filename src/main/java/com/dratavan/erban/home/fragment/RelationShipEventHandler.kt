/*
 * Reacts to relationship events: only event code 2 starts a refresh of the current user's info,
 * subscribed with no result or error handler.
 */
package com.dratavan.erban.home.fragment

import com.dratavan.xchat_android_core.manager.RelationShipEvent
import com.dratavan.xchat_android_core.user.UserModel

object RelationShipEventHandler : (RelationShipEvent) -> Unit {
    override fun invoke(it: RelationShipEvent) {
        if (it.event == 2) {
            //刷新用户信息
            UserModel.get().updateCurrentUserInfo().subscribe()
        }
    }
}
