package com.dratavan.xchat_android_core.im.custom.attachment

import com.dratavan.xchat_android_core.im.custom.CustomAttachment

/**
 * 情侣房提醒引导
 */
class CoupleRoomGuideAttachment(var giftUrl: String? = null) : CustomAttachment(55, 556) {

}
