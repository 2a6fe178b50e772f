package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;

/**
 * The server's reply carrying a Boolean.
 */
public class BooleanResult extends ServiceResult<Boolean> {
}
