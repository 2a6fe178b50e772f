package com.dratavan.xchat_android_core.redPacket.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: red packet info.
 */
@Data
public class RedPacketInfo implements Serializable {
}
