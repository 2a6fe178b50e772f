/*
 * Left panel cover, entrance titles and a mutable list of anchor strings.
 */
package com.dratavan.erban.box.bean

data class DayLoveLeftVo(
    val coverLink: String = "",
    val coverTitle: String = "",
    val entranceTitle: String = "",
    val anchorList: MutableList<String> = mutableListOf()
)
