/*
 * Error handler for the room rank request; it only prints the stack trace.
 */
package com.dratavan.erban.room.presenter

internal object MyRoomRankError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
