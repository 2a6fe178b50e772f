package event

/**
 * The fast-matched game has started.
 */
class GameFastMatchEvent2
