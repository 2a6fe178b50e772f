package od

/**
 * EventBus event: the room's seat mode picked in the seat setting dialog (the room type it
 * switches to).
 */
class RoomSeatModeEvent(val type: Int)
