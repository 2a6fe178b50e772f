/*
 * Gift name, icon and count for a PK box, with the count held as text.
 */
package com.dratavan.xchat_android_core.room.pk.bean

data class PkBoxOpenInfo(var giftName: String = "",
                         var giftIcon: String = "",
                         var giftNum: String = "" )
