/*
 * Holds both sides of a bottle match, the picker and the thrower, each with profile and tacit
 * score, plus the bottle text and each side's count. Serializable, so the whole object can be
 * written out with Java serialization.
 */
package com.dratavan.xchat_android_core.im.custom.bean

import java.io.Serializable

data class BottleMatchInfo(
    val takeUser: User, // 捡瓶人
    val throwUser: User, // 扔瓶人
    val bottleText: String?, // 扔瓶文字
    val takeCount: Int, // 捡瓶者次数
    val throwCount: Int // 扔瓶者次数
) : Serializable {
    /**
     * Also Serializable, because the outer class stores two User fields that are serialized with
     * it.
     */
    data class User(
        val uid: Long,
        val nick: String,
        val gender: Int,
        val avatar: String, // 头像
        val birth: Long,
        val privatePhoto: MutableList<String>, // 私照
        val tacit: Int // 当前的默契度
    ) : Serializable {
        /**
         * 是不是男的
         */
        fun isMale(): Boolean {
            // Only gender 1 counts as male; any other value, such as 0 or 2, returns false.
            return gender == 1
        }
    }
}
