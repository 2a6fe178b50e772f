/*
 * Pairs share text with a topic; omitted topics become Topic(0L, "").
 */
package com.bralavan.melrevik.core.moments.bean

data class ShareTextInfo(val shareText: String = "",
                         val topic: Topic = Topic(0L, "")) {
    constructor(shareText: String) : this(shareText, Topic(0L, ""))
}
