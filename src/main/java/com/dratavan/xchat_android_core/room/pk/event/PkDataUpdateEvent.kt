/*
 * Carries PK data, starting as a new PkDataInfo until setData replaces it and returns this.
 */
package com.dratavan.xchat_android_core.room.pk.event

import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo

class PkDataUpdateEvent {

    private var dataValue = PkDataInfo()
    fun getData() = dataValue

    fun setData(data: PkDataInfo) = apply {
        dataValue = data
    }

}
