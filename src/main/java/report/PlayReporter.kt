package report

import com.bralavan.xchat_android_core.audio.model.AudioModel2

/** Tells the server when an audio starts and stops playing (API audio/duration). */
object PlayReporter {

    fun reportStart(mediaId: Long, uid: Long) {
        AudioModel2.getInstance().reportPlayStart(mediaId, uid).subscribe({}, {})
    }

    fun reportStop(mediaId: Long, uid: Long) {
        AudioModel2.getInstance().reportPlayEnd(mediaId, uid).subscribe({}, {})
    }
}
