/*
 * View callbacks that report ASMR playback state, title changes and the media list with its result
 * code.
 */
package app.asmr.view

import com.solnobex.android.asmr.bean.MediaInfo
import mvp.ToastView

interface AsmrPlayView : ToastView {
    fun onPlayStarted(name: String?)

    fun onTitleChanged(name: String?)

    fun onPlayPaused()

    fun onPlayStopped()

    fun onMediaList(list: List<MediaInfo>, code: Int)
}
