/*
 * getData never returns null: it starts as a new PkBoxOpenInfo, and setData returns this for
 * chaining.
 */
package com.dratavan.xchat_android_core.room.pk.event

import com.dratavan.xchat_android_core.room.pk.bean.PkBoxOpenInfo

class PkBoxOpenEvent {

    private var dataValue = PkBoxOpenInfo()
    fun getData() = dataValue

    fun setData(data: PkBoxOpenInfo) = apply {
        dataValue = data
    }

}
