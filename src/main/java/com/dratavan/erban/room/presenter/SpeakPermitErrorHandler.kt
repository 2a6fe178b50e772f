/*
 * Speak-permit failures are only printed to the stack trace.
 */
package com.dratavan.erban.room.presenter

internal object SpeakPermitErrorHandler : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        error!!.printStackTrace()
    }
}
