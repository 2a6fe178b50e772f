package com.dratavan.erban.room.presenter

internal object MyRoomRankError : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Errors are only printed; the user sees nothing.
        p1.printStackTrace()
    }
}
