/*
 * Holds a user's uid, gender, headwear and a relations list that may be null.
 */
package com.dratavan.xchat_android_core.room.relationship.bean

/**
 * 关系头饰特效的数据
 */
class RelationHeadWearEffectDataInfo {
    var uid: Long = 0
    var gender: Int = 0
    var headwear: String? = null
    var relations: MutableList<Relationship>? = null
}
