/*
 * Avatar, timbre and province for one anchor, all defaulting to empty strings.
 */
package com.dratavan.erban.box.bean

data class DayLoveAnchorInfo(
    val avatar: String = "",
    val timbre: String = "",
    val province: String = ""
)
