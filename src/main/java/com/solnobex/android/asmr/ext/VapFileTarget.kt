package com.solnobex.android.asmr.ext

import com.bumptech.glide.request.transition.Transition
import di.o_2
import app.animation.ImageTargetListener
import java.io.File

class VapFileTarget(private val it: o_2<File>) : ImageTargetListener() {
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        // Emits the file; failures reach the emitter through VapFileRequestListener.
        it.onNext(resource)
    }
}
