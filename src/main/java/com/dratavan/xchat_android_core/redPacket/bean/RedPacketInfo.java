package com.dratavan.xchat_android_core.redPacket.bean;

import lombok.Data;

/**
 * Server data: red packet info.
 */
@Data
public class RedPacketInfo {
}
