/*
 * count and unreadCount echo total; the one-argument form uses type 0 and a null avatar.
 */
package momentevent

/**
 * 关注动态未读数变化
 */
class MomentUnreadCountEvent(val total: Int, val type: Int, val avatar: String?) {

    constructor(total: Int) : this(total, 0, null)

    val count: Int get() = total

    val unreadCount: Int get() = total
}
