/*
 * Interface for a list item that has display text and a changeable selected flag.
 */
package com.dratavan.erban.room.dialog

interface SelectableTextItem {

    val text: String

    var selected: Boolean

}
