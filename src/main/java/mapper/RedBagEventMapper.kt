package mapper

import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo
import redbag.RoomRedBagAppearEvent

/**
 * Turns a red bag found in the room into the event that shows it.
 */
class RedBagEventMapper {
    fun map(info: SendRedBagInfo): RoomRedBagAppearEvent = RoomRedBagAppearEvent().setInfo(info)
}
