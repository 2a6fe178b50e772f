package com.dratavan.xchat_android_core.room.relationship.event

import com.dratavan.xchat_android_core.room.relationship.bean.Relationship

/**
 * 关系头饰特效：发起人、性别、关系列表和头饰
 */
class RelationEffectEvent(val uid: Long, val gender: Int, val relations: MutableList<Relationship>?, val headwear: String?)
