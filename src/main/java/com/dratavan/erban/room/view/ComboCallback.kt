/*
 * Callback contract with a single hook for the end of a combo.
 */
package com.dratavan.erban.room.view

interface ComboCallback {
    fun onComboEnd()
}
