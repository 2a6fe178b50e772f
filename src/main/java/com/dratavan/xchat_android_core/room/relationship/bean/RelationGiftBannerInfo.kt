package com.dratavan.xchat_android_core.room.relationship.bean

/**
 * 关系礼物 banner
 */
class RelationGiftBannerInfo(var price: Float = 0f, var desc: String = "", var discount: Float = 0f)
