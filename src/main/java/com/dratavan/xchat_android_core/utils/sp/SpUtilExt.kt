/*
 * Stores and reads the face list JSON through SP, and an unset key reads back as an empty string.
 */
@file:JvmName("SpUtilExt")

package com.dratavan.xchat_android_core.utils.sp

inline fun getFaceListJson(): String? {
    return SP.instance.getString(
        SpKey.KEY_FACE_LIST,
        ""
    )
}

inline fun saveFaceListJson(faceInfo: String?) {
    SP.instance.put(SpKey.KEY_FACE_LIST, faceInfo)
}
