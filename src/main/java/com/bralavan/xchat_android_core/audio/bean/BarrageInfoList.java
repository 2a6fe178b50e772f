package com.bralavan.xchat_android_core.audio.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Server data: barrage info list.
 */
@Data
public class BarrageInfoList implements Serializable {
    private List<BarrageInfo> voList;
}
