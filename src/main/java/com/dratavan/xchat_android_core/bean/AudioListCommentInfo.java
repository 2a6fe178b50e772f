package com.dratavan.xchat_android_core.bean;

import lombok.Data;

/**
 * Server data: audio list comment info.
 */
@Data
public class AudioListCommentInfo {
    private String albumHotList;
    private String albumGeneralList;
}
