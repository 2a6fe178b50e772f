/*
 * Reports a failed Glide file load to the Observable emitter as an error.
 */
package com.solnobex.android.asmr.ext

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.File

class VapFileRequestListener(private val it: ObservableEmitter<File>) : RequestListener<File> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
        it.onError(e!!)
        // Returning true marks the failure as handled, so Glide does not call the target's
        // onLoadFailed.
        return true
    }

    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Returning false lets Glide deliver the file to the target.
        return false
    }
}
