package com.dratavan.xchat_android_core.utils

/** A log tag for any object: its class's simple name. */
val Any.k_TAG: String
    get() = javaClass.simpleName
