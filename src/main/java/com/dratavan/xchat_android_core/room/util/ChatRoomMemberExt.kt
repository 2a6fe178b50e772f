package com.dratavan.xchat_android_core.room.util

import com.evveza.im.business.chatroom.entity.ChatRoomMember
import com.dratavan.xchat_android_core.user.bean.UserInfo

/**
 * 聊天室成员扩展信息里的用户资料
 */
fun ChatRoomMember.getUserInfo(): UserInfo? = ChatRoomExtUtil.getUserInfo(this)
