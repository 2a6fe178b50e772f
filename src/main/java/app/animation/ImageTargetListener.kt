/*
 * A Glide target that receives a downloaded image as a File and only logs each callback, so an
 * open subclass overrides these callbacks to actually use the file.
 */
package app.animation

import android.graphics.drawable.Drawable
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.dratavan.xchat_android_core.utils.K_TAG
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

open class ImageTargetListener : CustomTarget<File?>() {
    override fun onResourceReady(resource: File, transition: Transition<in File?>?) {
        AbsNimLog.i(K_TAG, "onResourceReady: $resource, $transition")
    }

    /**
     * Nothing from the resource is kept, so there is nothing to release when Glide clears the
     * load.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        AbsNimLog.i(K_TAG, "onLoadCleared: ")
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        AbsNimLog.w(K_TAG, "onLoadFailed")
    }
}
