package com.dratavan.xchat_android_core.im.custom.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment

/**
 * 匹配房成功
 */
class MatchingRoomSuccessAttachment : CustomAttachment(55, 554) {

}
