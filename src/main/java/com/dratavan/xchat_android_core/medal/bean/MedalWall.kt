/*
 * Holds a medal list and a count not derived from it.
 */
package com.dratavan.xchat_android_core.medal.bean

data class MedalWall(
    var records: MutableList<HonorMedal> = mutableListOf(),
    var honorCount: Int = 0
)
