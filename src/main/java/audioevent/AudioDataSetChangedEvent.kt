package audioevent

/**
 * The player's playlist changed (the mini player bar shows the current audio again).
 */
class AudioDataSetChangedEvent
