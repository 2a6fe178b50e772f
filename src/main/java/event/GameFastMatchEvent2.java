package event;

/**
 * Posted when the game of a room entered through fast match starts (the player's status turns to
 * playing): the fast-match countdown stops.
 */
public class GameFastMatchEvent2 {
}
