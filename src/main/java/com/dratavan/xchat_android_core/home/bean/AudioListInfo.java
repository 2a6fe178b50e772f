package com.dratavan.xchat_android_core.home.bean;

import com.solnobex.android.asmr.bean.MediaInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Server data: audiolist info, one category's audio on the category page.
 */
@Data
public class AudioListInfo implements Serializable {
    private int tagId;
    private String tagName;
    private List<MediaInfo> audioVos;
}
