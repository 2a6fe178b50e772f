package com.dratavan.xchat_android_core.audio.bean;

import java.util.List;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: user production list info.
 */
@Data
public class UserProductionListInfo implements Serializable {
    private Author author;

    /** The author of a production and their tags. */
    @Data
    public static class Author implements Serializable {
        private List<Tag> tagList;
    }

    /** One tag of an author. */
    @Data
    public static class Tag implements Serializable {
        private String name;
        private int tag;
    }
}
