/*
 * Prints the throwable and shows its message as a toast on the publish screen.
 */
package com.bralavan.melrevik.moments.publish.view

internal class MomentPublishHandleFinishToastError(
    private val activity: MomentPublishActivity
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        activity.toast(it.message)
    }
}
