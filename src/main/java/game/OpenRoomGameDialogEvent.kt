package game

/**
 * Opens the room's game list.
 */
class OpenRoomGameDialogEvent
