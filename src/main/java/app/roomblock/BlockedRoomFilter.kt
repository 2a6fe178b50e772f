package app.roomblock

import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.room.bean.IRoomInfo

/**
 * Removes, in place through the iterator, each room the current user has blocked; the uid is read
 * from AuthModel for each element. A null or empty collection is left unchanged.
 */
fun <E : IRoomInfo> removeBlockedRooms(collection: MutableCollection<E>?) {
    collection?.takeIf { !it.isNullOrEmpty() }?.let { col ->
        col.iterator().run {
            while (this.hasNext()) {
                this.next().let { r ->
                    if (BlockRoomManager.isRoomBlocked(uid = AuthModel.get().currentUid, roomId = r.roomId)) {
                        this.remove()
                    }

                }
            }
        }
    }
}
