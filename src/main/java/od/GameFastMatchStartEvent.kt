package od

/**
 * The game room is minimised (its page goes on in the background).
 */
class GameFastMatchStartEvent
