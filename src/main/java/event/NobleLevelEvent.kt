package event

/**
 * A noble privilege the user's level does not reach: the noble's name and level it needs.
 */
class NobleLevelEvent(val nobleName: String, val level: Int)
