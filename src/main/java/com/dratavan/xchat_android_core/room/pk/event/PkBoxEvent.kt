/*
 * Holds a box payload, defaulting to a new PkBoxInfo; setData returns the event for chaining.
 */
package com.dratavan.xchat_android_core.room.pk.event

import com.dratavan.xchat_android_core.room.pk.bean.PkBoxInfo

class PkBoxEvent {

    private var dataValue = PkBoxInfo()
    fun getData() = dataValue

    fun setData(data: PkBoxInfo) = apply {
        dataValue = data
    }

}
