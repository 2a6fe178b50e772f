/*
 * One prize wheel reward entry; its transient bitmap skips field serialization yet still counts in
 * equals.
 */
package com.dratavan.xchat_android_core.radish.signin.bean

import android.graphics.Bitmap

data class PrizeWheelItem(val signRewardConfigId: Int,
                          val signRewardName:String,
                          val icon:String,
                          val signRewardNumStr:String,
                          @Transient var bitmap: Bitmap? = null
)
