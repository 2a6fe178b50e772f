/*
 * View contract for a page of voice matches, which may be null, or an error message.
 */
package app.home.view

import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo
import mvp.ToastView

interface VoiceMatchView2 : ToastView {
    fun showVoiceMatches(voiceMatches: List<VoiceMatchInfo>?, page: Int)
    fun showVoiceMatchError(msg: String?)
}
