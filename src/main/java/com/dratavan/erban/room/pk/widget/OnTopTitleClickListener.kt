package com.dratavan.erban.room.pk.widget

import android.view.View

/**
 * Told by a pk panel when its top title is clicked (the panel closes) and when that title shows or
 * hides, so the host can hide or restore its own back view.
 */
interface OnTopTitleClickListener {
    fun onTopTitleClick(view: View)

    fun onTopTitleVisibilityChanged(isShow: Boolean)
}
