package heart

/**
 * The blind date's host announces the heart choice of the member [uid].
 */
open class HeartOpenEvent(open val uid: Long)
