package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

/**
 * The server's reply carrying WalletInfo.
 */
public class WalletInfoResult extends ServiceResult<WalletInfo> {
}
