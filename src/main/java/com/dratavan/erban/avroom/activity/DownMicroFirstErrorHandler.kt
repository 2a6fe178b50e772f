/*
 * Prints the stack trace of any error passed in, and does nothing else.
 */
package com.dratavan.erban.avroom.activity

object DownMicroFirstErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
