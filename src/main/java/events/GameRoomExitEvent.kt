package events

/**
 * The user leaves a game-mode room.
 */
class GameRoomExitEvent
