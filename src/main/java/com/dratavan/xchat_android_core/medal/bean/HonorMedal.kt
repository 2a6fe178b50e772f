/*
 * Holds one medal's data in mutable fields with defaults, and builds icon file names by appending
 * a level suffix and ".png" to honorIcon.
 */
package com.dratavan.xchat_android_core.medal.bean

data class HonorMedal(
    var uid: Long = 0,
    var honorId: Long = 0,
    var honorIcon: String = "",
    var honorName: String = "",
    var honorDesc: String = "",
    var upDesc: String = "",
    var category: String = "",
    var currentLevel: Int = 0,
    var currentValue: Int = 0,
    var firstLevel: Int = 0,
    var secondLevel: Int = 0,
    var thirdLevel: Int = 0,
    var hasUp: Boolean = false,
    var hasActivate: Boolean = false,
    var hasWear: Boolean = false,
    var used: Boolean = false,
    var hasExpire: Boolean = false,
    var expireDays: String = "",
    var firstDays: Int = 0,
    var secondDays: Int = 0,
    var thirdDays: Int = 0
) {
    /**
     * Case-sensitive exact match, so any other category, including empty, gives false.
     */
    fun isHonor(): Boolean = category == "HONOR"

    /**
     * For honorIcon "a" and currentLevel 2 this gives "a_2.png"; level 0 gives "a_0.png".
     */
    fun currentHonorIcon() = "${honorIcon}_$currentLevel.png"

    fun firstLevelIcon() = "${honorIcon}_1.png"

    fun secondLevelIcon() = "${honorIcon}_2.png"

    fun lastLevelIcon() = "${honorIcon}_3.png"

    /**
     * Always three names in level order 1, 2, 3, whatever currentLevel is.
     */
    fun getAllLevelIcon(): List<String> {
        return mutableListOf<String>().apply {
            add(firstLevelIcon())
            add(secondLevelIcon())
            add(lastLevelIcon())
        }
    }
}
