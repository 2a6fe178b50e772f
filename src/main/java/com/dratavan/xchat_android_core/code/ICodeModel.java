package com.dratavan.xchat_android_core.code;

import com.dratavan.xchat_android_core.base.IModel;

import io.reactivex.rxjava3.core.Single;

/**
 * Sends a verification code for a phone and business type.
 */
public interface ICodeModel extends IModel {

	/**
	 * 获取验证码
	 * @param phone        电话号码
	 * @param businessType 验证码业务类型
	 */
	Single<String> sendCode(String phone, int businessType);
}
