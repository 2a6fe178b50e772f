/*
 * Per-key cache of a room ranking's top three users, filled by setTopThreeRankList and read by
 * key.
 */
package com.dratavan.xchat_android_core.manager;

import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间榜单前三名：各榜单页加载后按榜单 key 存下，房间顶部的前三名视图读取
 */
public class RoomRankDataManager {
    private final Map<String, List<RoomContributeUserInfo>> topThree = new HashMap<>();

    public static RoomRankDataManager get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        private static final RoomRankDataManager INSTANCE = new RoomRankDataManager();
    }

    private RoomRankDataManager() {
    }

    /**
     * Keeps at most the first three of the list under the key.
     */
    public void setTopThreeRankList(String key, List<RoomContributeUserInfo> list) {
        List<RoomContributeUserInfo> top = new ArrayList<>();
        // The first entries are copied into a new list, so later edits to the caller's list do not
        // reach it. Five entries keep indices 0 to 2, two entries keep both, and null stores an
        // empty list.
        if (list != null) top.addAll(list.subList(0, Math.min(3, list.size())));
        topThree.put(key, top);
    }

    public List<RoomContributeUserInfo> getTopThreeRankList(String key) {
        // A key never set gives null, while a key set with null gives an empty list.
        return topThree.get(key);
    }

    public void clearList() {
        topThree.clear();
    }
}
