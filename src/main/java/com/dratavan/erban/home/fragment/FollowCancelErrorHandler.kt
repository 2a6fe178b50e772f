/*
 * Toasts the throwable's message on the user center fragment, then prints the stack trace.
 */
package com.dratavan.erban.home.fragment

class FollowCancelErrorHandler(
    private val fragment: UserCenterFragment
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        fragment.toast(it.message)
        it.printStackTrace()
    }
}
