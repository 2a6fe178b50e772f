/*
 * Receives SVGA parse results for a room background view: on success the view is shown and plays
 * the decoded animation, and on error it is hidden. A null view makes both do nothing.
 */
package com.dratavan.erban.room.helper

import android.view.View
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class RoomBackgroundCallback(private val view: SVGAImageView?) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        view?.visibility = View.VISIBLE
        val drawable = SVGADrawable(videoItem)
        view?.setImageDrawable(drawable)
        view?.startAnimation()
    }

    override fun onError() {
        view?.visibility = View.GONE
    }
}
