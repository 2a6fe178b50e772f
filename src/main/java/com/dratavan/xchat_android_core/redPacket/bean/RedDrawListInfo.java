package com.dratavan.xchat_android_core.redPacket.bean;

import lombok.Data;

/**
 * Server data: red draw list info.
 */
@Data
public class RedDrawListInfo {
}
