package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home audio rank type info.
 */
@Data
public class HomeAudioRankTypeInfo implements Serializable {
}
