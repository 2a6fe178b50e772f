package com.dratavan.xchat_android_core.home.bean

/** One page of a list the server counts: the page's items and the total of all pages. */
class TotalList<T> {
    var list: List<T> = listOf()
    var total: Int = 0
}
