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
    public static class Author {
        private List<Tag> tagList;
    }

    /** One tag of an author. */
    @Data
    public static class Tag {
        private String name;
        private String tag;
    }
}
