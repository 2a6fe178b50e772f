package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.auth.entity.AccountInfo;

/**
 * The server's reply carrying AccountInfo.
 */
public class RegisterResult extends ServiceResult<AccountInfo> {
}
