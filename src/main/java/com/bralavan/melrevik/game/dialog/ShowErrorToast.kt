/*
 * Error callback that prints the throwable's stack trace and shows its message as a short toast in
 * the given context.
 */
package com.bralavan.melrevik.game.dialog

import android.content.Context
import android.widget.Toast

internal class ShowErrorToast(private val context: Context) : Function1<Throwable, Unit>
{
    override fun invoke(e: Throwable)
    {
        e.printStackTrace()
        Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
    }
}
