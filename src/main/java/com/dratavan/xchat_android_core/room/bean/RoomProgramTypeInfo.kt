/*
 * convert copies only id and name from a settings tab. isSelected starts false, so marking a
 * selection is left to the caller.
 */
package com.dratavan.xchat_android_core.room.bean

/**
 * 开播节目类型（由房间标签转换而来）
 */
class RoomProgramTypeInfo {
    var id: Int = 0
    var name: String? = null
    var isSelected: Boolean = false

    companion object {
        @JvmStatic
        fun convert(tab: RoomSettingTabInfo): RoomProgramTypeInfo = RoomProgramTypeInfo().apply {
            id = tab.id
            name = tab.name
        }
    }
}
