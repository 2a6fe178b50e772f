/*
 * Error consumer for the queue-size query that only prints the stack trace.
 */
package com.dratavan.erban.room.presenter

internal object QueryQueueSizeErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
