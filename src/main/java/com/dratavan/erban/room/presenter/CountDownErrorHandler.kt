/*
 * Error callback for the countdown stream that only prints the stack trace.
 */
package com.dratavan.erban.room.presenter

internal object CountDownErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
