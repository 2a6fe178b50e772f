/*
 * Plays VAP animation sources one at a time, in the order they are enqueued, fitted to the view. A
 * shared playing flag gates playNext: enqueue and every completion or failure path call playNext,
 * which starts the next source only when nothing is playing.
 */
package com.dratavan.erban.avroom.widget

import android.content.Context
import android.util.AttributeSet
import app.animation.VapAnimListener
import com.netease.nim.uikit.common.ToastHelper
import com.solnobex.android.asmr.ext.playVapFile
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import java.util.LinkedList
import logging.Logger

class SampleVapQueueAnimView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : AnimView(context,
        attrs,
        defStyleAttr) {
    /**
     * Sources waiting to play, taken first in, first out.
     */
    private val queue = LinkedList<String>()
    private var playing = false

    init {
        scaleType = ScaleType.FIT_CENTER
        setAnimListener(object : VapAnimListener() {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                super.onFailed(errorType, errorMsg)
                playing = false
                ToastHelper.showToast(context, errorMsg)
                // Failure clears the flag before advancing; otherwise playNext would return early
                // and the queue would stall.
                playNext()
            }

            override fun onVideoComplete() {
                playing = false
                playNext()
            }

            override fun onVideoStart() {
                playing = true
            }
        })
    }

    private fun playNext() {
        if (playing) return
        val msg = queue.poll()
        // An empty queue polls null, so playback stops with the flag left false until the next
        // enqueue.
        if (msg.isNullOrBlank()) return
        // Set before the file is fetched, so a source enqueued before the player starts waits its turn.
        playing = true
        playVapFile(msg) {
            playing = false
            Logger.error("", it.message)
            ToastHelper.showToast(context, it.message)
            playNext()
        }
    }

    fun enqueue(source: String){
        queue.add(source)
        playNext()
    }
}
