/*
 * Declares two settings requests, one toggling automatic chat matching and one toggling location
 * display, each returning a Single of the server response.
 */
package com.dratavan.xchat_android_core.settings;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;

import io.reactivex.rxjava3.core.Single;

public interface ISettingsModel extends IModel {

    /**
     * 选择是否自动匹配
     */
    Single<ServiceResult> chatMatching(boolean isMatching);

    /**
     * 显示地址信息
     */
    Single<ServiceResult<String>> showLocation(long currentUid, boolean showLocation);
}
