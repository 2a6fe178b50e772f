package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.auth.entity.TicketInfo;

/**
 * The server's reply carrying TicketInfo.
 */
public class TicketResult extends ServiceResult<TicketInfo> {
}
