package com.dratavan.erban.room.presenter

internal object RoomConfigError : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Config failure only prints the trace; the current game is untouched.
        p1.printStackTrace()
    }
}
