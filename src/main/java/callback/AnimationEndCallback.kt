package callback

import com.opensource.svgaplayer.SVGACallback

/**
 * An SVGA callback that cares only for the end of the animation: onFinished hands on to
 * [onAnimationEnd].
 */
abstract class AnimationEndCallback : SVGACallback {

    override fun onFinished() {
        onAnimationEnd()
    }

    open fun onAnimationEnd() {
    }
}
