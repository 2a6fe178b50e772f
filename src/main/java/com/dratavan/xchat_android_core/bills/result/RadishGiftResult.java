package com.dratavan.xchat_android_core.bills.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bills.bean.GiftRecordListInfo;

/**
 * A page of bills.
 */
public class RadishGiftResult extends ServiceResult<GiftRecordListInfo> {
}
