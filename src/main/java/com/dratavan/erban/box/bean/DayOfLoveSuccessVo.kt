/*
 * Description text plus a mutable list that defaults to a new empty ArrayList.
 */
package com.dratavan.erban.box.bean

data class DayOfLoveSuccessVo(
    val firstDesc: String = "",
    val dayOfLoverVos: MutableList<DayOfLoverVos> = ArrayList()
)
