/*
 * Consumes down and up touches that land at or past the end of a TextView's text, so
 * LinkMovementMethod never acts on them. All other touches go to LinkMovementMethod unchanged.
 */
package app.widget.text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * 实现点击 [TextView] 尾部时的默认行为
 */
internal object TrailingClickMovementMethod : LinkMovementMethod() {
	override fun onTouchEvent(widget: TextView, buffer: Spannable?, event: MotionEvent): Boolean {
		var x: Float
		var y: Float
		when (event.action) {
			MotionEvent.ACTION_DOWN,
			MotionEvent.ACTION_UP -> {
				x = event.x
				y = event.y
				// Padding is subtracted and scroll added to move the touch point into the text
				// layout's coordinates.
				x = x - widget.totalPaddingLeft
				y = y - widget.totalPaddingTop
				x = x + widget.scrollX
				y = y + widget.scrollY
				val layout = widget.layout
				val lineForVertical = layout.getLineForVertical(y.toInt())
				val offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, x)
				// Right of a line's last glyph, getOffsetForHorizontal returns that line's end
				// offset, and only the final line can reach text.length. For example, tapping
				// right of a 10-character single-line text yields 10, so the touch is consumed.
				if (offsetForHorizontal >= widget.text.length) return true
			}
		}
		return super.onTouchEvent(widget, buffer, event)
	}
}
