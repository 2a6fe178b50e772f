package heart

/**
 * The blind date's host announces the heart choice of the member [uid].
 */
class HeartOpenEvent(val uid: Long)
