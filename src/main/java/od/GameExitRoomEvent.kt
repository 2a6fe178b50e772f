package od

/**
 * The user leaves the game room: its game page is told and closed.
 */
class GameExitRoomEvent
