package event

import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo

/**
 * EventBus event: a room activity or game was picked (type 1 from the room game list, 2 from the
 * room's activity banner). The room screen opens it.
 */
class ActivityMessage {
    var activityInfo: ActivityInfo? = null
        private set
    var type = 0
        private set
    var hasNewGame = false
        private set

    fun setActivityInfo(activityInfo: ActivityInfo?): ActivityMessage {
        this.activityInfo = activityInfo
        return this
    }

    fun setType(type: Int): ActivityMessage {
        this.type = type
        return this
    }

    /** The same field as [setType], under the name the banner's click uses. */
    fun setEvent(type: Int): ActivityMessage = setType(type)

    fun setHasNewGame(hasNewGame: Boolean): ActivityMessage {
        this.hasNewGame = hasNewGame
        return this
    }
}
