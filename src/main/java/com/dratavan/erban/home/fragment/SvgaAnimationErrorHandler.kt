/*
 * Error callback that only prints the throwable's stack trace and shows no message.
 */
package com.dratavan.erban.home.fragment

object SvgaAnimationErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
