/*
 * Plays VAP files in an AnimView after Glide downloads them. The request listener reports failures
 * and the target reports the file to an Observable emitter.
 */
@file:JvmName("VapExtKt")

package com.solnobex.android.asmr.ext

import android.annotation.SuppressLint
import com.bumptech.glide.Glide
import com.tencent.qgame.animplayer.AnimView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import app.animation.VapAnimListener
import java.io.File

@SuppressLint("CheckResult")
fun AnimView.playVapFile(url: String?, onFailed: ((Throwable) -> Unit)? = null) {
    Observable.create<File> {
        downloadVapFile(url, it)
    }.retry(2).subscribe({
        this.startPlay(it)
    }, {
        onFailed?.invoke(it)
    })
}

private fun AnimView.downloadVapFile(url: String?, it: ObservableEmitter<File>) {
    Glide.with(this)
            .asFile()
            .load(url)
            .listener(VapFileRequestListener(it))
            .into(VapFileTarget(it))
}

fun AnimView.playVapWhenIdle(url: String) {
    if (isRunning()) {
        setAnimListener(object : VapAnimListener() {
            override fun onVideoComplete() {
                super.onVideoComplete()
                // Clearing first makes the listener one-shot. A later call while running replaces
                // it, so only the latest url waits.
                setAnimListener(null)
                playVapFile(url)
            }
        })
    } else {
        playVapFile(url)
    }
}
