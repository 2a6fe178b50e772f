package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.auth.entity.AccountInfo;

/**
 * The log-in reply: the account, or why it was refused (a ban reason and date, or that the SMS code is needed).
 */
public class LoginResult extends ServiceResult<AccountInfo> {
    private String reason;
    private long date;
    private boolean verifyCode;

    public String getReason() {
        return reason;
    }

    public long getDate() {
        return date;
    }

    public boolean isVerifyCode() {
        return verifyCode;
    }
}
