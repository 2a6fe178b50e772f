/*
 * Pairs the left and right panel data; either side may be null.
 */
package com.dratavan.erban.box.bean

data class DayLoveInfo(
    val leftVO: DayLoveLeftVo? = null,
    val rightVO: MatchInfo? = null,
    val anchorFlag: Boolean = false
)
