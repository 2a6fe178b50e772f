package com.dratavan.erban.room.fragment

import android.text.Editable
import android.text.SpanWatcher
import android.text.Spannable
import span.SpanMarker

/**
 * Makes a SpanMarker behave as one unit, so a partial edit removes it and its text together.
 */
internal class MarkerSpanWatcher : SpanWatcher {
    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) = Unit

    // A changed marker span is dropped; if it did not grow, its remaining text is deleted as a whole.
    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what is SpanMarker) {
            text.removeSpan(what)
            // nend <= oend means the span shrank or kept its end; non-Editable text only loses the
            // span.
            if (nend <= oend && text is Editable) {
                text.delete(nstart, nend)
            }
        }
    }

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) = Unit
}
