package com.dratavan.erban.box.bean

import com.dratavan.erban.room.dialog.SelectableTextItem

/** A voice timbre that a match can ask for. */
class TimbreInfo : SelectableTextItem {
    var timbreId: Int = 0
    var timbreName: String = ""

    override val text: String
        get() = timbreName

    override var selected: Boolean = false
}
