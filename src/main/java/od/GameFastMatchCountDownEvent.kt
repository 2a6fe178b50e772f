package od

/**
 * The fast match's seconds left; 0 when it ran out, -1 when it stopped.
 */
class GameFastMatchCountDownEvent(val remaining: Int)
