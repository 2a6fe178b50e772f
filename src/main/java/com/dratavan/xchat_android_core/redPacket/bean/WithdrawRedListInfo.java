package com.dratavan.xchat_android_core.redPacket.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: withdraw red list info.
 */
@Data
public class WithdrawRedListInfo implements Serializable {
}
