/*
 * Builds a moment's display text and colours every match of the formatter's pattern with the text
 * view's default link colour.
 */
package content

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.bralavan.melrevik.core.moments.bean.MomentBean
import publishutil.MomentTextFormatter

/**
 * 时光正文的显示文本：@昵称 用正文控件的链接色标出
 */
object MomentTextBuilder {

    @JvmStatic
    fun build(moment: MomentBean, textView: TextView, horizontalGap: Int, verticalGap: Int): CharSequence {
        val text = SpannableStringBuilder(MomentTextFormatter.format(moment, -1))
        val matcher = MomentTextFormatter.getPattern().matcher(text)
        while (matcher.find()) {
            // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at a match's edges uncoloured; the
            // colour is read from textView for each match.
            text.setSpan(ForegroundColorSpan(textView.linkTextColors.defaultColor), matcher.start(), matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
