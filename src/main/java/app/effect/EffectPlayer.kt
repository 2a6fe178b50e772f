package app.effect

/**
 * A player of a room effect (an entrance car or a gift): whether it plays, and stopping it.
 */
interface EffectPlayer {
    val isPlaying: Boolean

    fun stop()
}
