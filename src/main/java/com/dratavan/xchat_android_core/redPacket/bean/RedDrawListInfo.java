package com.dratavan.xchat_android_core.redPacket.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: red draw list info.
 */
@Data
public class RedDrawListInfo implements Serializable {
}
