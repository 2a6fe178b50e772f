package com.dratavan.xchat_android_core.home.event

/**
 * <p> 切换首页Tab </p>
 */
class SwitchMainSelectedTabEvent(var mainPosition: Int = 0,
                                 var tabPosition: Int = 0,
                                 var subTabPosition: Int = 0) {
}
