/*
 * Holds the server's three author lists (hot, all and other) as PlayerInfo entries with
 * Lombok-generated accessors; each entry's itemType is what MultiItemEntity reports to a
 * multi-type list adapter.
 */
package com.dratavan.xchat_android_core.audio.bean;

import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: all player info.
 */
@Data
public class AllPlayerInfo implements Serializable {
    private List<PlayerInfo> authorHot;
    private List<PlayerInfo> authorAll;
    private List<PlayerInfo> authorOther;

    /** One player (author) in a list. */
    @Data
    public static class PlayerInfo implements MultiItemEntity {
        /**
         * Lombok's getter for this field supplies getItemType(), which picks the row layout in a
         * multi-item list.
         */
        private int itemType;
        private String head;
        private String name;
        private String title;
    }
}
