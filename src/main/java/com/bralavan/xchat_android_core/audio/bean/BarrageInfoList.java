package com.bralavan.xchat_android_core.audio.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: barrage info list.
 */
@Data
public class BarrageInfoList implements Serializable {
}
