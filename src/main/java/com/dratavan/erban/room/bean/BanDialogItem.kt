package com.dratavan.erban.room.bean

import bantext.BanTextItem

/** A chat-ban duration offered by the ban dialog, [seconds] long, checked when [checked]. */
class BanDialogItem(text: String, seconds: Int, checked: Boolean = false) : BanTextItem(text, seconds.toLong()) {
    init {
        isSelected = checked
    }
}
