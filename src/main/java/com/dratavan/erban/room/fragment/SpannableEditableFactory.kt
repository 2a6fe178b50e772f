/*
 * Wraps the source in a SpannableStringBuilder with a MarkerSpanWatcher covering all of it. The
 * watcher is inclusive at both ends, so text typed at either edge stays covered.
 */
package com.dratavan.erban.room.fragment

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder

internal class SpannableEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence?): Editable {
        val sp = SpannableStringBuilder.valueOf(source)
        sp.setSpan(MarkerSpanWatcher(), 0, sp.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return sp
    }
}
