package com.dratavan.xchat_android_core.gift.event

/**
 * 送礼成功
 */
class SendGiftSuccessEvent
