/*
 * Collects the constant key names used when storing values through SP.
 */
package com.dratavan.xchat_android_core.utils.sp

/**
 * Shared Prefer的Key
 */
object SpKey {
    const val KEY_FACE_LIST = "FaceListInfo"

    const val KEY_ROOM_GAME_ID_RECORD = "key_room_game_id_list_record"

}
