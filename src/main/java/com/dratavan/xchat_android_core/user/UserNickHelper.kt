/*
 * Resolves a display nickname and hides invisible characters in it. A remark name, looked up in
 * the BusinessUserInfoProvider's map by uid, wins over the nick that is passed in. The result is
 * filtered through a regex that replaces each invisible separator with "?", so the caller gets a
 * non-null, visible string.
 */
package com.dratavan.xchat_android_core.user

import android.text.TextUtils

import com.netease.nim.uikit.api.NimUIKit
import com.dratavan.xchat_android_core.im.BusinessUserInfoProvider

import java.util.regex.Matcher
import java.util.regex.Pattern

object UserNickHelper {
    // 不可见字符
    private const val INVISIBLE_CHARS = "\\u2063"
    /**
     * The constant holds the regex escape as text, and Pattern, not Kotlin, turns it into the
     * character inside the class.
     */
    private const val NOT_VISIBLE_CHARS = "[$INVISIBLE_CHARS]"
    /**
     * This is the negated class, which matches any single character other than the invisible one.
     */
    private const val VISIBLE_CHARS = "[^$INVISIBLE_CHARS]"

    fun getNick(targetUid: Long): String {
        var nick = ""
        if (NimUIKit.getUserInfoProvider() != null) {
            // The remark map is keyed by the uid as a decimal string, and a blank entry counts as
            // no remark.
            val remarkNickName = (NimUIKit.getUserInfoProvider() as BusinessUserInfoProvider)
                .getRemarkNameMap()[targetUid.toString()]
            if (!remarkNickName.isNullOrBlank()) {
                nick = remarkNickName
            }

        }
        return nick
    }

    /**
     * 获取不打印字符的正则表达式，用来匹配不打印的字符
     *
     * @return 不可看的字符的正则表达式
     */
    fun getNotPrintableStringReg(): String {
        // NOT_VISIBLE_CHARS is a non-empty constant, so this returns the character class in every
        // case.
        return if (TextUtils.isEmpty(NOT_VISIBLE_CHARS)) {
            ""
        } else {
            NOT_VISIBLE_CHARS
        }
    }

    /**
     * 获取可以打印的字段
     *
     * @param text 输入字段
     * @return 返回过滤后的字段
     */
    fun getPrintableString(text: String): String {
        if (TextUtils.isEmpty(text)) {
            return ""
        }
        val reg: String = getNotPrintableStringReg()
        val pattern: Pattern = Pattern.compile(reg)
        val matcher: Matcher = pattern.matcher(text)
        // For example, "a" + invisible separator + "b" becomes "a?b".
        return matcher.replaceAll("?")
    }

    fun getPrintableStringReg(): String {
        return VISIBLE_CHARS
    }

    @JvmStatic
    fun getNick(nick: String?, targetUid: Long): String {
        var printNick = ""
        printNick = if (nick.isNullOrBlank()) {
            ""
        } else {
            nick
        }

        // A non-blank remark replaces the passed nick even when that nick is not blank.
        var remarkNickName = this.getNick(targetUid)
        printNick = if (remarkNickName.isBlank()) {
            printNick
        } else {
            remarkNickName
        }

        return getPrintableString(printNick)
    }

}
