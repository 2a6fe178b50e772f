package com.dratavan.xchat_android_core.redPacket.bean;

import lombok.Data;

/**
 * Server data: withdraw red list info.
 */
@Data
public class WithdrawRedListInfo {
}
