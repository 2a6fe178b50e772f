package events

/**
 * The user leaves a game-mode room: the game page's own event, under the name the presenter posts.
 */
typealias GameRoomExitEvent = od.GameExitRoomEvent
