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

    // A marker span whose length changed is dropped; if it shrank, its remaining text is deleted as a whole.
    // A marker that only moved keeps its span.
    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what is SpanMarker) {
            if (nend - nstart == oend - ostart) return
            text.removeSpan(what)
            // A shorter span means part of the marker was deleted; non-Editable text only loses the
            // span.
            if (nend - nstart < oend - ostart && text is Editable) {
                text.delete(nstart, nend)
            }
        }
    }

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) = Unit
}
