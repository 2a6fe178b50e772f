package com.dratavan.xchat_android_core.home.bean;

import com.solnobex.android.asmr.bean.MediaInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One rank list of the home recommendations (day, week or month): its name and its videos.
 */
@Data
public class HomeRankInfo implements Serializable {
    private int type;
    private String name;
    private List<MediaInfo> videoList;
}
