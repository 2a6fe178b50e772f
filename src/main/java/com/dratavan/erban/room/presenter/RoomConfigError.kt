/*
 * Error handler for the room config request; it only prints the stack trace.
 */
package com.dratavan.erban.room.presenter

internal object RoomConfigError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
