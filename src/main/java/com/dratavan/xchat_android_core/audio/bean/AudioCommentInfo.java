/*
 * Holds audio comments as a hot list and a general list, plus a hotTotal count.
 */
package com.dratavan.xchat_android_core.audio.bean;

import java.util.List;

import lombok.Data;

@Data
public class AudioCommentInfo {
    private List<CommentInfo> hotList;
    private List<CommentInfo> generalList;
    private int hotTotal;
}
