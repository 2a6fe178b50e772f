/*
 * Only prints the stack trace when a kick-down-mic message fails to send.
 */
package com.dratavan.erban.room.presenter

internal object KickDownMicCodeErrorHandler : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        t!!.printStackTrace()
    }
}
