/*
 * Handles errors from loading temp data. An empty Room result just means nothing was saved yet and
 * is logged at debug level, while any other error prints its stack trace.
 */
package com.bralavan.melrevik.moments.publish.view

import android.util.Log

import androidx.room.rxjava3.EmptyResultSetException

internal object MomentPublishLoadTempDataError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        when (it) {
            is EmptyResultSetException -> {
                Log.d(
                    MomentPublishActivity.TAG,
                    "loadTempData: EmptyResultSetException: Query returned empty result set"
                )
            }

            else -> {
                it.printStackTrace()
            }
        }
    }
}
