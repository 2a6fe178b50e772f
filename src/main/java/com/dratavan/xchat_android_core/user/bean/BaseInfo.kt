/*
 * Pairs a uid with a nick whose getter returns "" for null, and also accepts the uid as a string.
 */
package com.dratavan.xchat_android_core.user.bean

import android.text.TextUtils

class BaseInfo @JvmOverloads constructor(var uid: Long = 0, nick: String? = "") {
    var nick: String? = nick
        get() = field ?: ""

    val groupType: Int = 0

    constructor(uid: String, nick: String?) : this(accountToUid(uid), nick) {}

    companion object {
        /**
         * For example, "42" gives 42, while "" and "abc" both give 0, the latter after printing a
         * stack trace.
         */
        private fun accountToUid(uid: String): Long {
            var result: Long = 0
            try {
                if (!TextUtils.isEmpty(uid)) {
                    result = uid.toLong()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }
    }
}
