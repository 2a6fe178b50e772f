package span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Marks an @mention in a text: the user it names, drawn in [color], underlined when [underline].
 * A tap does nothing unless a subclass says what (the room's messages open the user's card).
 */
open class SpanMarker(val uid: Long, private val color: Int, private val underline: Boolean) : ClickableSpan() {

    override fun onClick(widget: View) {
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underline
    }
}
