/*
 * Keeps an in-memory record of the rooms each user has blocked. blockRoom stores the block time in
 * a Guava cache, and isRoomBlocked treats any stored nonzero time as blocked. An entry drops seven
 * days after it was written, or when the cache passes 1000 entries. All entries are lost when the
 * process ends.
 */
package app.roomblock

import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.dratavan.xchat_android_core.utils.K_TAG
import logging.Logger
import java.util.concurrent.TimeUnit

object BlockRoomManager {
    private val tag get() = K_TAG
    /**
     * For example, uid 7 and room 42 give "7_RoomId_42", which keeps each user's blocks separate.
     */
    private fun cacheKey(uid: Long, roomId: Long) = "${uid}_RoomId_${roomId}"

    private val cache = CacheBuilder.newBuilder()
        .maximumSize(1000)
        .expireAfterWrite(7, TimeUnit.DAYS)
        .removalListener<String, Long> {
            val key = it.key
            val value = it.value
            Logger.info(tag, "Removed: key = $key value = $value")
        }
        .recordStats()
        .build(object : CacheLoader<String, Long>() {
            override fun load(key: String): Long {
                return 0L
            }
        })

    private fun getBlockTime(key: String): Long {
        return cache.getIfPresent(key) ?: 0L
    }

    private fun putBlockTime(key: String, value: Long) {
        cache.put(key, value)
    }

    /**
     * 记录房间屏蔽记录
     */
    fun blockRoom(uid: Long, roomId: Long) {
        // A repeat block of the same room overwrites the time and restarts the seven-day expiry.
        putBlockTime(cacheKey(uid, roomId), System.currentTimeMillis())
        Logger.info(tag, "blockRoom: roomId = $roomId")
    }

    /**
     * 查询房间是否被屏蔽
     * 时间7天一过会自动被删除,屏蔽就会失效
     */
    fun isRoomBlocked(uid: Long, roomId: Long): Boolean {
        // The lookup reads without loading, so a lookup on an unblocked room adds no
        // entry.
        val value = getBlockTime(cacheKey(uid, roomId))
        if (value != 0L) {
            Logger.info(tag, "blocked roomId = ${roomId}  value = $value")
            return true
        }
        return false
    }

}
