package com.dratavan.xchat_android_core.room.event

import com.dratavan.xchat_android_core.im.custom.bean.NotifyMessContentInfo

/**
 * <p> h5点击房间 teips 数据
 */
data class H5EventTipsClickEvent(val contentInfo: NotifyMessContentInfo)
