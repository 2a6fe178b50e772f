/*
 * Nests a matching invitation as a task number, then a message with room uid and record id, then
 * the match conditions.
 */
package com.dratavan.xchat_android_core.im.custom.bean

data class CoupleMatchingInvitation(
    val taskNo: String,
    val messageVo: MessageVo
){
    data class MessageVo(
        val roomUid: Long,
        val recordId: Int,
        val condition: Condition
    ){
        /**
         * Plain values with no defaults or checks, so every field must be supplied.
         */
        data class Condition(
            val gender: Int,
            val timbre: String,
            val province: String,
            val city: String,
            val matchStatus: Int
        )
    }
}
