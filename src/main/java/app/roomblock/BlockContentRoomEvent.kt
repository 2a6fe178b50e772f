/*
 * A block content variant that carries the id of one room.
 */
package app.roomblock

data class BlockContentRoomEvent(val roomId: Long) : BlockContent()
