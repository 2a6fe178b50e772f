package od

/**
 * The room's seats were set to another layout (its room type).
 */
class RoomSeatModeEvent(val type: Int)
