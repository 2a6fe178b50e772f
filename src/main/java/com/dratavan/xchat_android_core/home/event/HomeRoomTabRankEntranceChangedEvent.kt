package com.dratavan.xchat_android_core.home.event

import com.dratavan.xchat_android_core.user.bean.UserInfo

/**
 * <p> 房间tab排行榜资格发生变化时，会更新Tab入口</p>
 */
data class HomeRoomTabRankEntranceChangedEvent(val userInfo: UserInfo?) {
}
