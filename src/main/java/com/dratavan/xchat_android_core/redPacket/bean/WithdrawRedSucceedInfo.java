package com.dratavan.xchat_android_core.redPacket.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: withdraw red succeed info.
 */
@Data
public class WithdrawRedSucceedInfo implements Serializable {
}
