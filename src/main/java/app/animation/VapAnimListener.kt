/*
 * A base listener for VAP playback that logs failures, completion and destruction. Start and
 * per-frame render do nothing, so subclasses override only the events they need.
 */
package app.animation

import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import logging.Logger

/**
 * vap监听回调
 */
open class VapAnimListener : IAnimListener {
    private val tag = "VapAnimListener"

    override fun onFailed(errorType: Int, errorMsg: String?) {
        Logger.error(tag, "onFailed: $errorType, $errorMsg")
    }

    override fun onVideoComplete() {
        Logger.debug(tag, "onVideoComplete")
    }

    override fun onVideoStart() {
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
    }

    override fun onVideoDestroy() {
        Logger.debug(tag, "onVideoDestroy")
    }
}
