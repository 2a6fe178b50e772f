package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;

/**
 * The server's reply carrying RedPacketInfo.
 */
public class ShareRedPacketResult extends ServiceResult<RedPacketInfo> {
}
