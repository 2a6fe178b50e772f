/*
 * Gender filter option that can be used as a selectable list item.
 */
package com.dratavan.erban.box.bean

import com.dratavan.erban.room.dialog.SelectableTextItem

data class ConditionFilterInfo(
    val gender: Int = 0,
    val luckyGenderName: String = "",
    val roomGenderName: String = "",
    var timbreConditions: List<TimbreInfo> = listOf()
) : SelectableTextItem {
    override val text: String
        get() = roomGenderName
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    override var selected: Boolean = false
}
