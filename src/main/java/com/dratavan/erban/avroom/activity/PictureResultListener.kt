/*
 * Receives picture-picker results and passes the chosen item's URI to the room settings screen;
 * cancelling only writes a debug log.
 */
package com.dratavan.erban.avroom.activity

import android.util.Log
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dratavan.xchat_android_core.utils.K_TAG
import mediautil.MediaUtils

class PictureResultListener(private val activity: RoomSettingActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: java.util.ArrayList<LocalMedia>) {
        // Only the first selected item is used, so any further selections are dropped.
        activity.onPictureSelected(MediaUtils.getUri(result[0]))
    }

    override fun onCancel() {
        Log.d(this.K_TAG, "onCancel: ")
    }
}
