/*
 * Regex helpers for mentions in moment text, all built around the U+2005 separator. format strips
 * the uid part from each stored mention and can also truncate the result.
 */
package publishutil

import com.bralavan.melrevik.core.moments.bean.MomentBean
import java.util.regex.Pattern

/**
 * 时光正文里的 @：编辑时是 "@昵称" + 分隔符，发出去的正文在其后再接 uid + 分隔符
 */
object MomentTextFormatter {

    const val AT_SEPARATOR = '\u2005'

    private val AT = Pattern.compile("@[^@$AT_SEPARATOR]+$AT_SEPARATOR")
    private val AT_WITH_UID = Pattern.compile("@[^@$AT_SEPARATOR]+$AT_SEPARATOR\\d+$AT_SEPARATOR")
    private val MENTION = Pattern.compile("@[^@\\s$AT_SEPARATOR]+")

    /** 编辑框里的一个 @昵称 */
    @JvmStatic
    fun atPattern(): Pattern = AT

    /** 正文里带 uid 的一个 @昵称 */
    @JvmStatic
    fun atWithUidPattern(): Pattern = AT_WITH_UID

    /** 聊天里的一个 @昵称（不带分隔符） */
    @JvmStatic
    fun getPattern(): Pattern = MENTION

    /**
     * 要显示的正文：每个 @ 只留昵称，去掉 uid；maxLength 大于 0 时截断到这个长度
     */
    @JvmStatic
    fun format(moment: MomentBean, maxLength: Int): CharSequence {
        val matcher = AT_WITH_UID.matcher(moment.content)
        val text = StringBuffer()
        while (matcher.find()) {
            val at = matcher.group()
            // Keeps the text before the first separator. For example, "@Ann" + separator + "42" +
            // separator + "hi" becomes "@Annhi". quoteReplacement stops a $ or \ in a name from
            // being read as a group reference.
            matcher.appendReplacement(text, java.util.regex.Matcher.quoteReplacement(at.substring(0, at.indexOf(AT_SEPARATOR))))
        }
        matcher.appendTail(text)
        // maxLength counts the UTF-16 chars of the already stripped text.
        return if (maxLength > 0 && text.length > maxLength) text.substring(0, maxLength) else text.toString()
    }

    @JvmStatic
    fun formatContent(moment: MomentBean): CharSequence = format(moment, -1)
}
