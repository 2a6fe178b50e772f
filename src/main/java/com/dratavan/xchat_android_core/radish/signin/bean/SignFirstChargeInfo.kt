/*
 * Pairs a first-charge price string with a list of named prize images.
 */
package com.dratavan.xchat_android_core.radish.signin.bean

data class SignFirstChargeInfo(val price:String,
                               val prizeList:MutableList<Prize>
){
    data class Prize(val prizeName: String, val prizeImgUrl: String)
}
