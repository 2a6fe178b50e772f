/*
 * Derives a log tag of at most 23 characters from the runtime class of any object.
 */
package com.dratavan.xchat_android_core.utils

/**
 * 类名作为 TAG，最多 23 个字符
 */
val Any.K_TAG: String
    inline get() {
        // Anonymous classes have an empty simpleName, so the tail of the full name is kept, which
        // keeps the distinguishing "$1"-style suffix.
        return if (javaClass.isAnonymousClass) {
            val name = javaClass.name
            // last 23 chars
            if (name.length > 23) name.substring(name.length - 23, name.length) else name
        } else {
            val name: String = javaClass.simpleName
            // first 23 chars
            if (name.length > 23) name.substring(0, 23) else name
        }
    }
