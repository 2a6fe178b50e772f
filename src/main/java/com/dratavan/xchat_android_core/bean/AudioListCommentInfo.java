/*
 * Holds the server's hot and general CommentInfo lists; Lombok @Data writes the accessors, and
 * both lists start null.
 */
package com.dratavan.xchat_android_core.bean;

import java.util.List;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: audio list comment info.
 */
@Data
public class AudioListCommentInfo implements Serializable {
    private List<CommentInfo> albumHotList;
    private List<CommentInfo> albumGeneralList;
}
