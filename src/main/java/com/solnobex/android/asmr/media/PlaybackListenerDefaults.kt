package com.solnobex.android.asmr.media

/**
 * The default bodies of AudioPlayerManager.PlaybackListener's optional callbacks, for Java
 * listeners that hand a callback on to its default.
 */
object PlaybackListenerDefaults {

    @JvmStatic
    fun onPlaybackStateChanged(listener: AudioPlayerManager.PlaybackListener, state: Int) = Unit
}
