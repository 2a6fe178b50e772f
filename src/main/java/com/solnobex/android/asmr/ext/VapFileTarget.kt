/*
 * Forwards each file Glide delivers to the wrapped emitter through onNext, where playVapFile's
 * subscriber starts playback.
 */
package com.solnobex.android.asmr.ext

import com.bumptech.glide.request.transition.Transition
import io.reactivex.rxjava3.core.ObservableEmitter
import app.animation.ImageTargetListener
import java.io.File

class VapFileTarget(private val it: ObservableEmitter<File>) : ImageTargetListener() {
    override fun onResourceReady(resource: File, transition: Transition<in File?>?) {
        it.onNext(resource)
    }
}
