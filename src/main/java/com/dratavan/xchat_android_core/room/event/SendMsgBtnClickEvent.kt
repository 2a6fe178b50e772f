/*
 * Click event for the send-message button, with an optional Long–String pair; type 1, the default,
 * means public screen and 2 means game answer.
 */
package com.dratavan.xchat_android_core.room.event

class SendMsgBtnClickEvent @JvmOverloads constructor(var aitUser: Pair<Long, String>? = null) {
    private var type = 1

    fun getType(): Int = type

    fun isPublicScreen(): Boolean = type == 1

    fun isGameAnswer(): Boolean = type == 2

    /**
     * Returns this so calls can be chained; any type other than 1 or 2 makes both predicates
     * false.
     */
    fun setType(type: Int): SendMsgBtnClickEvent {
        this.type = type
        return this
    }
}
