/*
 * Error callback that only prints the stack trace and gives the user no feedback.
 */
package com.bralavan.melrevik.game.dialog

internal object PrintErrorCallback : Function1<Throwable, Unit>
{
    override fun invoke(e: Throwable)
    {
        e.printStackTrace()
    }
}
