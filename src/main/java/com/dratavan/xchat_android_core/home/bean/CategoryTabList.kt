/*
 * Holds one category tab's fields as a serializable value, each defaulting to zero or empty.
 */
package com.dratavan.xchat_android_core.home.bean

import java.io.Serializable

/**
 * Not a data class, so equality compares references, not field values.
 */
class CategoryTabList(
    val tag: Int = 0,
    val tagId: Int = 0,
    val name: String = "",
    val tagName: String = "",
    val tagPic: String = "",
    val tagType: Int = 0,
    val background: String = "",
    val tagBgPic: String = "",
    val tagDesc: String = "",
    val listName: String = "",
    val videoCount: Int = 0,
) : Serializable
