package gift

/**
 * A room gift sent again in a combo: the gift, its receivers, the combo it counts in, the count,
 * the room and whether it went to the whole room.
 */
class RoomGiftRequest(
        val giftId: Int,
        val targetUid: List<Long>,
        val comboId: String?,
        val giftNum: Int,
        val roomUid: Long,
        val isWhole: Boolean
)
