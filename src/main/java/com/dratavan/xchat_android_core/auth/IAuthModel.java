/*
 * Declares the authentication model that the logic layer calls into. It pairs synchronous reads of
 * session state (third-party user info, login flags, current uid, ticket, user signature) with
 * RxJava Single operations for verification codes, the various login paths, registration,
 * passwords and phone binding. Each Single hands its subscriber one result or one error.
 */
package com.dratavan.xchat_android_core.auth;

import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomInviteInfo;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

/**
 * <p>  逻辑层桥接
 */
public interface IAuthModel extends IModel {

    /**
     * 获取用户信息
     */
    ThirdUserInfo getThirdUserInfo();

    /**
     * 赋值用户信息
     */
    void setThirdUserInfo(ThirdUserInfo info);

    /**
     * 是否已登录
     */
    boolean isLogin();

    /**
     * 是否已登录IM
     */
    boolean isImLogin();

    /**
     * 获取当前uid
     */
    long getCurrentUid();

    /**
     * 获取用户ticket
     */
    String getTicket();

    /**
     * Unlike the other code requests, this returns the raw OkHttp ResponseBody, so the caller must
     * read and close it.
     */
    Single<ResponseBody> getVerificationCode(String phone);

    /**
     * Takes a token plus a phone number, whereas the bind variant below takes only the token.
     */
    public Single<String> oneClickLogin(String token,String phone);

    public Single<String> oneClickBindPhone(String token);

    /**
     * The SDK logins here and below return void, so their outcome is not reported through this
     * interface.
     */
    void nimSdkLogin();

    void bralaVanSdkLogin();

    boolean isChatRoomSdkLogin();

    /**
     * The uid is passed as a String here, while getCurrentUid yields a long.
     */
    Single<ServiceResult<RoomInviteInfo>> getRoomInvite(String uid, String token);

    Single<String> autoLogin();

    Single<String> login(String phone, String verificationCode, String account);

    /**
     * This overload adds a third-party name, an invite code and an isThird flag, and is told apart
     * from the three-string login above by its parameter count.
     */
    Single<String> login(String account, String password, String thirdName, String invite, boolean isThird);

    Single<String> logout();

    /**
     * 获取短信验证码
     */
    Single<String> getSMSCode(String mobileNo);

    /**
     * 注册
     */
    Single<String> register(String mobileNo, String password,
                              String smsCode, String invite);

    /**
     * 重置登陆密码
     */
    Single<String> requestResetPsw(String mobileNo, String password);

    /**
     * 判断当前用户是否绑定手机号
     */
    Single<String> isBindPhone();

    /**
     * 绑定手机号
     */
    Single<String> bindPhone(String code);
    // 获取用户签名
    String getUserSig();

    /**
     * 获取短信验证码
     */
    Single<String> requestSMSCode(String phone, int type);

    /**
     * 验证码登陆
     *
     * @param phone    手机号
     * @param authCode 验证码
     */
    Single<String> smsCodeLogin(String phone, String authCode, String thirdType);

    /**
     * 修改登录密码
     *
     * @param oldPasswd 旧密码
     * @param newPasswd 新密码
     * @param phone     手机号
     */
    Single<String> modifyLoginPwd(
            String oldPasswd,
            String newPasswd,
            String phone
    );

    /**
     * 设置登录密码
     *
     * @param phone 手机号
     * @param pwd   密码
     */
    Single<String> setLoginPwd(String phone, String pwd);

    void reset();

}
