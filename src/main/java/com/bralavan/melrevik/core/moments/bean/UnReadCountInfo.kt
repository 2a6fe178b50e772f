/*
 * The same two values the unread-count attachment carries: a total and an avatar.
 */
package com.bralavan.melrevik.core.moments.bean

data class UnReadCountInfo(
    var total: Int = 0,
    var avatar: String = ""
)
