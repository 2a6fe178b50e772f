/*
 * Error callback that only prints the throwable's stack trace.
 */
package com.dratavan.erban.room.fragment

internal object InitiateErrorHandler : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        cause.printStackTrace()
    }
}
