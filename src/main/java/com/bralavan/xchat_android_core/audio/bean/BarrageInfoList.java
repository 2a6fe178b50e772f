package com.bralavan.xchat_android_core.audio.bean;

import lombok.Data;

/**
 * Server data: barrage info list.
 */
@Data
public class BarrageInfoList {
}
