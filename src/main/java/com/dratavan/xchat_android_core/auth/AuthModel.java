package com.dratavan.xchat_android_core.auth;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.evveza.im.WJSDK;
import com.evveza.im.business.CallBack;
import com.evveza.im.business.ErrorResult;
import com.evveza.im.business.auth.AuthServiceObserve;
import com.evveza.im.business.auth.constant.AuthStatusCode;
import com.evveza.im.business.message.MsgService;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.entity.AccountInfo;
import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.auth.entity.TicketInfo;
import com.dratavan.xchat_android_core.auth.event.GetCurrentUidEvent;
import com.dratavan.xchat_android_core.auth.event.KickOutEvent;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.auth.exception.AccountNotExistException;
import com.dratavan.xchat_android_core.auth.exception.BanAccountException;
import com.dratavan.xchat_android_core.auth.exception.ShowPhoneCodeException;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.LoginResult;
import com.dratavan.xchat_android_core.bean.response.result.RegisterResult;
import com.dratavan.xchat_android_core.bean.response.result.TicketResult;
import com.dratavan.xchat_android_core.encrypt.APIEncryptUtil;
import com.dratavan.xchat_android_core.encrypt.DESUtils;
import com.dratavan.xchat_android_core.encrypt.MD5Utils;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.im.custom.CustomAttachParser;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.room.bean.NimLoginError;
import com.dratavan.xchat_android_core.room.bean.RoomInviteInfo;
import com.dratavan.xchat_android_core.room.bean.BralaVanLoginError;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.event.NimSdkLoginSuccess;
import com.dratavan.xchat_android_core.utils.OldHttpErrorHandleUtil;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.DeviceIdUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.RandomStringUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import di.e_2;
import di.u_2;
import di.v_2;
import di.y_2;

import fi.j_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jk.c_2;

import okhttp3.ResponseBody;
import okhttp3.internal.platform.Platform;

import pk.f_2;
import pk.o_2;

import retrofit2.HttpException;
import retrofit2.Response;

public class AuthModel extends BaseModel implements IAuthModel {

    private static final String TAG = "AuthModel";
    public static final String ALLOW_NOTIFICATION = "allow_notification"; //是否允许通知
    public static final int CODE_BAN_ACCOUNT = 407;
    public static final int CODE_BAN_DEVICE = 408;
    private static final int CODE_SUPER_ADMIN = 999;
    //need sms
    private static final int CODE_SHOW_CODE = 107;
    //account not exist
    public final static int CODE_ACCOUNT_NOT_EXIST = 109;
    private static volatile AuthModel instance;
    boolean isInit = false;
    private Api api;
    private volatile AccountInfo currentAccountInfo;
    private volatile TicketInfo ticketInfo;
    private StatusCode statusCode;
    private AuthStatusCode authStatusCode;
    private ThirdUserInfo thirdUserInfo;
    private Platform wechat;
    private Platform qq;
    public static final int VERIFY_CODE_ERROR = 3002;
    public static final int ERROR_CODE_REMOVE_ACCOUNT = 3007;//账户已被注销
    public static final int CODE_HIT_YI_DUN = 24000;
    /**
     * 第三方登录 1: 微信登录 2:QQ登录
     */
    private static final int TYPE_WECHAT_LOGIN = 1;
    private static final int TYPE_QQ_LOGIN = 2;
    private static final int TYPE_FACEBOOK_LOGIN = 2;
    private static final int TYPE_GOOGLE_LOGIN = 1;

    private AuthModel() {
        api = zg.a_2.b(Api.class);
        currentAccountInfo = DemoCache.readCurrentAccountInfo();
        ticketInfo = DemoCache.readTicketInfo();
        if (currentAccountInfo == null) {
            currentAccountInfo = new AccountInfo();
        }
        if (ticketInfo == null) {
            ticketInfo = new TicketInfo();
        }
        isInit = true;
    }

    private String DESAndBase64(String pwd) {
        String pass = "";
        try {
            pass = DESUtils.DESAndBase64Encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pass;
    }

    private void cleanLogInfo() {
        xg.a_2.b(TAG, "clean LoginInfo");
        reset();
        c_2.c().m(new LogoutEvent());
    }

    public static AuthModel get() {
        if (instance == null) {
            synchronized (AuthModel.class) {
                if (instance == null) {
                    instance = new AuthModel();
                }
            }
        }
        return instance;
    }

    private Exception handleException(Exception e) {
        try {
            if (e instanceof HttpException) {
                Response<?> response = ((HttpException) e).response();
                if (response != null) {
                    //noinspection ConstantConditions
                    ResponseBody responseBody = response.d();
                    if (responseBody != null) {
                        //验证码
                        String json = responseBody.string();
                        LoginResult loginResult = (new Gson()).fromJson(json, LoginResult.class);
                        if (loginResult != null) {
                            if (loginResult.isVerifyCode()) {
                                return new ShowPhoneCodeException(loginResult.getMessage(),
                                        loginResult.isVerifyCode());
                            } else if (loginResult.getCode() == ERROR_CODE_REMOVE_ACCOUNT) {
                                return new FailReasonException(loginResult.getMessage(),
                                        loginResult.getCode());
                            } else {
                                return new RuntimeException(loginResult.getMessage());
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return e;
    }

    private void imLogin(AccountInfo accountInfo) {
        xg.a_2.b(TAG, "imLogin: accountInfo: " + accountInfo);
        nimSdkLogin();
        bralaVanSdkLogin();
    }

    private void imLogout() {
        NIMClient.getService(AuthService.class).logout();
        WJSDK.getService(com.evveza.im.business.auth.AuthService.class).logout(null);
    }

    static void initNotification(AuthModel authModel) {
        authModel.initNotificationConfig();
    }

    private void initNotificationConfig() {
        boolean allowNotification = (Boolean) SharedPreferenceUtils.get(ALLOW_NOTIFICATION, false);
        xg.a_2.b(TAG, "allow notification from sp: " + allowNotification);
        boolean res = allowNotification && NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        xg.a_2.b(TAG, "allow notification now: " + res);
        SharedPreferenceUtils.put(ALLOW_NOTIFICATION, res);
        NIMClient.toggleNotification(res);
        xg.a_2.b(TAG, "nim login onSuccess: ready to open push");
    }

    private y_2<String> onAutoLoginTicket(TicketResult result) throws Throwable {
        if (!result.isSuccess()) {
            return u_2.t(new Throwable(result.getMessage()));
        }
        //noinspection ConstantConditions
        ticketInfo = result.getData();
        DemoCache.saveTicketInfo(ticketInfo);

        return u_2.x(AppContextHolder.getApp().getString(R.string.md5_247a99c90ef8c676f5859f5a02cdf8b3));
    }

    private static void onAutoLoginSuccess(String s) throws Throwable {
        c_2.c().m(new LoginEvent());
    }

    private static y_2<String> bindPhoneResult(ServiceResult result) throws Throwable {
        if (!result.isSuccess()) {
            return u_2.t(new Throwable(result.getMessage()));
        }

        return u_2.x(AppContextHolder.getApp().getString(R.string.md5_5f7112bc88445f443987a2bc0a407039));
    }

    private static y_2<String> smsCodeResult(ServiceResult result) throws Throwable {
        if (!result.isSuccess()) {
            return u_2.t(new Throwable(result.getMessage()));
        }

        return u_2.x(AppContextHolder.getApp().getString(R.string.md5_58fa6c5fc5f71d5d8ad6b55765773c4b));
    }

    private static y_2<String> isBindPhoneResult(ServiceResult result) throws Throwable {
        if (!result.isSuccess()) {
            return u_2.t(new Throwable(result.getMessage()));
        }

        return u_2.x(AppContextHolder.getApp().getString(R.string.md5_b8d8baa94e228bc53f28237210f3c905));
    }

    private void loginInner(String account, String pwd, String code, String token,
                            boolean ignoreCancel, v_2 emitter) throws Throwable {
        try {
            String deviceId = DeviceIdUtils.getDeviceId(BasicConfig.INSTANCE.getAppContext());
            String pass = DESAndBase64(pwd);
            LoginResult result = api.login(account, deviceId, "your-client-id", account, pass, "password", "your-client-secret", code, token, ignoreCancel).d();

            xg.a_2.a("CORE", "login result: " + result);
            if (!result.isSuccess()) {
                if (result.getCode() == CODE_BAN_ACCOUNT
                        || result.getCode() == CODE_BAN_DEVICE) {
                    emitter.onError(new BanAccountException(result.getReason(), result.getDate()));
                } else if (result.getCode() == CODE_SHOW_CODE
                        || result.getCode() == CODE_SUPER_ADMIN) {
                    emitter.onError(new ShowPhoneCodeException(result.getMessage(), result.isVerifyCode()));
                } else if (result.getCode() == CODE_ACCOUNT_NOT_EXIST) {
                    emitter.onError(new FailReasonException(result.getMessage(), result.getCode()));
                } else {
                    emitter.onError(new Throwable(result.getMessage()));
                }
                return;
            }
            currentAccountInfo = result.getData();
            DemoCache.saveCurrentAccountInfo(currentAccountInfo);
            c_2.c().m(new GetCurrentUidEvent(true));
            xg.a_2.b("TP", "login --> imLogin");
            imLogin(currentAccountInfo);
        } catch (Exception e) {
            emitter.onError(handleException(e));
            return;
        }
        try {
            TicketResult ticket = requestTicket().d();
            if (!ticket.isSuccess()) {
                emitter.onError(new Throwable(ticket.getMessage()));
                return;
            }
            //noinspection ConstantConditions
            ticketInfo = ticket.getData();
            DemoCache.saveTicketInfo(ticketInfo);
        } catch (Exception e) {
            emitter.onError(OldHttpErrorHandleUtil.handle(e));
            return;
        }
        emitter.onSuccess(AppContextHolder.getApp().getString(R.string.md5_e970d4ebcff7d32cad20bd936513bb49));

    }

    private static void onLoginSuccess(String s) throws Throwable {
        c_2.c().m(new LoginEvent());
    }

    private y_2<String> logoutResult(ServiceResult result) throws Throwable {
        if (result.isSuccess()) {
            xg.a_2.b(TAG, "logout API returned, ready to clean loginInfo");
            cleanLogInfo();
            return u_2.x(result.getData() != null ? (String) result.getData() : "");
        } else {
            xg.a_2.b(TAG, String.format("logout error, code: %s, error: %s",
                    result.getCode(),
                    result.getMessage()));
            return u_2.t(new Throwable(result.getMessage()));
        }
    }

    private static y_2<String> modifyPwdResult(ServiceResult result) throws Throwable {
        if (result.isSuccess()) {
            return u_2.x(AppContextHolder.getApp().getString(R.string.md5_af5636ed80d4d44a138d1e868057aa54));
        } else {
            return u_2.t(new Throwable(result.getMessage()));
        }
    }

    private void nimLoginInner(LoginInfo info, v_2 emitter) throws Throwable {
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onException(Throwable exception) {
                        xg.a_2.b(TAG, "nim login error exception：" + exception.toString());
                        emitter.onError(new NimLoginError(getContext().getString(R.string.im_login_failed_exception, exception.toString()), 0));
                    }

                    @Override
                    public void onFailed(int code) {
                        xg.a_2.b(TAG, "nim login error code：" + code);
                        emitter.onError(new NimLoginError(getContext().getString(R.string.im_login_failed_code, code), code));
                    }

                    @Override
                    public void onSuccess(LoginInfo param) {
                        if (param == null) {
                            onException(new NimLoginError(getContext().getString(R.string.no_account_info), 0));
                            return;
                        }

                        NimUIKit.setAccount(param.getAccount()); // 缓存用户信息
                        DataCacheManager.buildDataCacheAsync(); // 构建缓存
                        NimUIKit.getImageLoaderKit().buildImageCache(); // 构建缓存

                        AuthModel.initNotification(AuthModel.this); // 初始化消息提醒配置

                        xg.a_2.b(TAG, "nim login onResult() called with: ");
                        emitter.onSuccess(200);
                    }
                });
    }

    private static void nimSdkLoginResult(Integer r, Throwable throwable) throws Throwable {
        if (throwable != null) {
            if (throwable instanceof NimLoginError) {
                NimLoginError error = (NimLoginError) throwable;
                Map<String, String> eventParam = new HashMap<>(1);
                eventParam.put("msg", error.getMessage());
                StatisticManager.Instance()
                        .onEvent(StatisticsProtocol.Event.EVENT_LOGIN_NIM_SDK,
                                AppContextHolder.getApp()
                                        .getString(R.string.md5_572e69961fa6f9ed58423c9e847be1d7),
                                eventParam);
            }
        } else {
            c_2.c().m(new NimSdkLoginSuccess());
        }
    }

    private static y_2<String> oneClickBindPhoneResult(ServiceResult result) throws Throwable {
        if (!result.isSuccess()) {
            return u_2.t(new Throwable(result.getMessage()));
        }

        return u_2.x(AppContextHolder.getApp().getString(R.string.md5_5f7112bc88445f443987a2bc0a407039));
    }

    private void oneClickLoginInner(String token, String yiDunToken, v_2 emitter) throws Throwable {
        try {
            LoginResult result = api.oneClickLogin(token, yiDunToken).d();

            if (!result.isSuccess()) {
                if (result.getCode() == CODE_BAN_ACCOUNT || result.getCode() == CODE_BAN_DEVICE) {
                    emitter.onError(new BanAccountException(result.getReason(), result.getDate()));
                } else if (result.getCode() == CODE_SHOW_CODE) {
                    emitter.onError(new ShowPhoneCodeException(result.getMessage(), result.isVerifyCode()));
                } else {
                    emitter.onError(new Throwable(result.getMessage()));
                }
                return;
            }
            currentAccountInfo = result.getData();
            DemoCache.saveCurrentAccountInfo(currentAccountInfo);
            c_2.c().m(new GetCurrentUidEvent(true));
            xg.a_2.b("TP", "oneClickLogin --> imLogin");
            imLogin(currentAccountInfo);
        } catch (Exception e) {
            emitter.onError(OldHttpErrorHandleUtil.handle(e));
            return;
        }
        try {
            TicketResult ticket = requestTicket().d();
            if (!ticket.isSuccess()) {
                emitter.onError(new Throwable(ticket.getMessage()));
                return;
            }
            //noinspection ConstantConditions
            ticketInfo = ticket.getData();
            DemoCache.saveTicketInfo(ticketInfo);
        } catch (Exception e) {
            emitter.onError(OldHttpErrorHandleUtil.handle(e));
            return;
        }
        emitter.onSuccess(AppContextHolder.getApp().getString(R.string.md5_e970d4ebcff7d32cad20bd936513bb49));
    }

    private static void onOneClickLoginSuccess(String s) throws Throwable {
        c_2.c().m(new LoginEvent());
    }

    private void saveBralaVanToken(String token) throws Throwable {
        xg.a_2.a(TAG, "doOnSuccess - userToken refreshed after requesting refreshBralaVanLoginToken");
        currentAccountInfo.setUserToken(token);
    }

    private static y_2<String> registerResult(RegisterResult result) throws Throwable {
        if (!result.isSuccess()) {
            if (result.getCode() == VERIFY_CODE_ERROR
                    || result.getCode() == CODE_HIT_YI_DUN) {
                return u_2.t(new FailReasonException(result.getMessage(), result.getCode()));
            }
            return u_2.t(new Throwable(result.getMessage()));
        }
        return u_2.x(AppContextHolder.getApp().getString(R.string.md5_6506a9ecaaf11ed618ec205394c1d5ce));
    }

    private interface Api {

        @f_2("oauth/token")
        u_2<LoginResult> login(
                @pk.t_2("phone") String header,
                @pk.t_2("version") String version,
                @pk.t_2("client_id") String cid,
                @pk.t_2("username") String username,
                @pk.t_2("password") String password,
                @pk.t_2("grant_type") String grant_type,
                @pk.t_2("client_secret") String secret,
                @pk.t_2("code") String verification,
                @pk.t_2("token") String accessToken,
                @pk.t_2("ignoreCancel") boolean ignoreCancel);

        @pk.e_2
        @o_2("acc/logout")
        u_2<ServiceResult<String>> logout(@pk.c_2("access_token") String accessToken);

        @o_2("sms/login/verify")
        u_2<ServiceResult<Object>> check(@pk.t_2("phone") String phone, @pk.t_2("code") String code);

        @o_2("sms/login/code")
        u_2<ServiceResult<String>> sendCode(@pk.t_2("phone") String phone, @pk.t_2("deviceInfo") String deviceInfo);

        @o_2("acc/register")
        u_2<RegisterResult> register(
                @pk.t_2("phone") String phone,
                @pk.t_2("smsCode") String smsCode,
                @pk.t_2("verifyCode") String vCode,
                @pk.t_2("password") String pwd,
                @pk.t_2("linkedmeChannel") String channel);

        @o_2("acc/verification/code")
        u_2<ServiceResult> requestSMSCode(@pk.t_2("phone") String phone,
                                          @pk.t_2("type") String type);

        @o_2("acc/third/login")
        u_2<LoginResult> thirdLogin(
                @pk.t_2("openid") String openid,
                @pk.t_2("unionid") String unionid,
                @pk.t_2("token") String token,
                @pk.t_2("type") String type,
                @pk.t_2("linkedmeChannel") String linkedmeChannel,
                @pk.t_2("yiDunToken") String yiDunToken,
                @pk.t_2("ignoreCancel") boolean ignoreCancel);

        @pk.e_2
        @o_2("acc/captcha/image")
        u_2<ResponseBody> getVerificationCode(
                @pk.c_2("phone") String phone,
                @pk.c_2("timestamp") long timestamp,
                @pk.c_2("nonce") String nonce,
                @pk.c_2("sign") String sign);

        @o_2("acc/pwd/reset")
        u_2<ServiceResult<String>> requestResetPsw(@pk.t_2("token") String token, @pk.t_2("newPwd") String newPsw);

        @f_2("acc/loginToken")
        u_2<ServiceResult<String>> refreshBralaVanLoginToken(@pk.t_2("uid") long uid);

        @f_2("invite/getroom")
        u_2<ServiceResult<RoomInviteInfo>> getRoomInvite(@pk.t_2("uid") String uid);

        /**
         * @param inviteCode 房间邀请码
         */
        @f_2("invite/getroom")
        u_2<ServiceResult<RoomInviteInfo>> getRoomInvite(@pk.t_2("uid") String uid, @pk.t_2("inviteCode") String inviteCode);

        @f_2("oauth/ticket")
        u_2<TicketResult> requestTicket(
                @pk.t_2("issue_type") String types,
                @pk.t_2("access_token") String accessToken);

        @o_2("withDraw/phoneCode")
        u_2<ServiceResult> getSMSCode(
                @pk.t_2("params") String params,
                @pk.t_2("sign") String sign);

        @o_2("withDraw/phone")
        u_2<ServiceResult> bindPhone(
                @pk.t_2("uid") String uid,
                @pk.t_2("token") String token,
                @pk.t_2("ticket") String ticket);

        @f_2("user/isBindPhone")
        u_2<ServiceResult> isBindPhone(@pk.t_2("uid") String uid);

        @o_2("acc/login/code")
        u_2<LoginResult> smsCodeLogin(@pk.t_2("phone") String phone,
                                      @pk.t_2("smsCode") String smsCode,
                                      @pk.t_2("token") String token);

        @o_2("acc/pwd/set")
        u_2<ServiceResult<String>> setLoginPwd(@pk.t_2("phone") String phone,
                                               @pk.t_2("newPwd") String newPwd,
                                               @pk.t_2("uid") String uid,
                                               @pk.t_2("ticket") String ticket);

        @o_2("acc/pwd/modify")
        u_2<ServiceResult<String>> changeLoginPwd(@pk.t_2("phone") String phone,
                                                  @pk.t_2("pwd") String oldPwd,
                                                  @pk.t_2("newPwd") String newPwd,
                                                  @pk.t_2("ticket") String ticket);

        @o_2("acc/oneclick/login")
        u_2<LoginResult> oneClickLogin(@pk.t_2("token") String token,
                                       @pk.t_2("yiDunToken") String yiDunToken);

        @o_2("withDraw/oneclick/phone")
        u_2<LoginResult> oneClickBindPhone(@pk.t_2("token") String token,
                                           @pk.t_2("uid") String uid);
    }

    private u_2<TicketResult> requestTicket() {
        return api.requestTicket("multi", currentAccountInfo.getAccess_token());
    }

    private u_2<String> thirdLogin(String openid, String unionid, String token, int type, String yiDunToken, boolean ignoreCancel) {
        return u_2.<String>g(emitter -> thirdLoginInner(openid, unionid, token, type, yiDunToken, ignoreCancel, emitter))
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e())
                .r(AuthModel::onThirdLoginSuccess);
    }

    private void thirdLoginInner(String openid, String unionid, String token, int type, String yiDunToken, boolean ignoreCancel, v_2 emitter) throws Throwable {
        try {
            LoginResult result = api.thirdLogin(openid, unionid, token, String.valueOf(type), null, yiDunToken, ignoreCancel).d();
            if (!result.isSuccess()) {
                if ((result.getCode() == CODE_BAN_ACCOUNT)
                        || (result.getCode() == CODE_BAN_DEVICE)) {
                    emitter.onError(new BanAccountException(result.getReason(), result.getDate()));
                } else {
                    emitter.onError(new Throwable(result.getMessage()));
                }
                return;
            }
            //noinspection ConstantConditions
            currentAccountInfo = result.getData();
            xg.a_2.b(TAG, "subscribe: accountInfo: " + result.getData());
            DemoCache.saveCurrentAccountInfo(currentAccountInfo);
            c_2.c().m(new GetCurrentUidEvent(true));
            xg.a_2.b("TP", "thirdLogin --> imLogin");
            imLogin(currentAccountInfo);

            TicketResult ticket = requestTicket().d();
            if (!ticket.isSuccess()) {
                emitter.onError(new Throwable(ticket.getMessage()));
                return;
            }
            //noinspection ConstantConditions
            ticketInfo = ticket.getData();
            DemoCache.saveTicketInfo(ticketInfo);
            emitter.onSuccess("");

        } catch (Exception e) {
            emitter.onError(OldHttpErrorHandleUtil.handle(e));
        }
    }

    private static void onThirdLoginSuccess(String s) throws Throwable {
        c_2.c().m(new LoginEvent());

    }

    private u_2<Integer> bralaVanLogin() {
        return u_2.g(this::bralaVanLoginInner);
    }

    private void bralaVanLoginInner(v_2 emitter) throws Throwable {
        xg.a_2.b(TAG, "chat room sdk type:" + InitialModel.get().getChatRoomSdkType());
        if (InitialModel.get().getChatRoomSdkType() == 2) {
            if (!TextUtils.isEmpty(currentAccountInfo.getUserToken())) {
                xg.a_2.b(TAG, "imLogin: bralavan login with user token");
                WJSDK.getService(com.evveza.im.business.auth.AuthService.class).login(currentAccountInfo.getUserToken(), new CallBack<String, ErrorResult>() {
                    @Override
                    public void onFail(ErrorResult errorResult) {
                        xg.a_2.b(TAG, "onFail: wu_jie_sdk_login_failed: " + errorResult);
                        emitter.onError(new BralaVanLoginError(getContext().getString(R.string.bralavan_sdk_login_failed_exception, errorResult), errorResult.getErrorCode()));
                    }

                    @Override
                    public void onSuccess(String result) {
                        xg.a_2.b(TAG, "onSuccess: wu_jie_sdk_login_succeed");
                        emitter.onSuccess(200);
                    }
                });
            } else {
                emitter.onError(new BralaVanLoginError("token is null", 0));
            }
        } else {
            xg.a_2.b(TAG, "imLogin: no need to login BralaVan SDK");
            emitter.onSuccess(200);
        }
    }

    private static void onBralaVanLoginResult(Integer result, Throwable throwable) throws Throwable {
        if (throwable != null) {
            if (throwable instanceof BralaVanLoginError) {
                BralaVanLoginError error = (BralaVanLoginError) throwable;
                Map<String, String> eventParam = new HashMap<>();
                eventParam.put("msg", error.getMessage());
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_BRALAVAN_SDK,
                        "无界 SDK 登录失败",
                        eventParam);
            }
            xg.a_2.b(TAG, "无界 SDK 登录失败：" + throwable.getMessage());
        } else {
            xg.a_2.b(TAG, "无界 SDK 登录结束：" + result);
        }
    }

    private static boolean shouldRetryBralaVanLogin(final AtomicInteger counter, final Throwable throwable) throws Throwable {
        return counter.getAndIncrement() != 4 &&
                throwable instanceof BralaVanLoginError &&
                Objects.equals(((BralaVanLoginError) throwable).getCode(), 200000001);
    }

    private mk.b_2 delayRetryBralaVanLogin(AtomicInteger counter, Throwable throwable) throws Throwable {
        System.out.println("delay retry by " + counter.get() + " second(s)");
        return refreshBralaVanLoginToken().Q();
    }

    private mk.b_2 retryBralaVanLoginFlow(e_2<? extends Throwable> throwableFlowable) throws Throwable {
        final AtomicInteger counter = new AtomicInteger();
        return throwableFlowable.P(throwable -> shouldRetryBralaVanLogin(counter, throwable))
                .o(throwable -> delayRetryBralaVanLogin(counter, throwable));
    }

    @Override
    public u_2<String> autoLogin() {
        if (currentAccountInfo == null || TextUtils.isEmpty(currentAccountInfo.getAccess_token())) {
            return u_2.t(new AccountNotExistException(AppContextHolder.getApp()
                    .getString(R.string.md5_99d2e1c299f58d7fa0d74070dd9e2f42)));
        }
        xg.a_2.b("TP", "autoLogin --> imLogin");
        imLogin(currentAccountInfo);
        return requestTicket()
                .L(15, TimeUnit.SECONDS)
                .B(1)
                .v(this::onAutoLoginTicket)
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e())
                .p(Throwable::printStackTrace)
                .r(AuthModel::onAutoLoginSuccess);
    }

    @Override
    public u_2<String> bindPhone(String phone) {
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return u_2.t(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_066a956e6d728a3a6b2dc7ea164aefde)));
        }
        return api.bindPhone(String.valueOf(currentAccountInfo.getUid()),
                phone, getTicket())
                .v(AuthModel::bindPhoneResult)
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e());
    }

    public u_2<String> facebookLogin(String token, String yiDunToken, boolean ignoreCancel) {
        return thirdLogin(null, null, token, TYPE_FACEBOOK_LOGIN, yiDunToken, ignoreCancel);
    }

    public AccountInfo getCurrentAccountInfo() {
        return currentAccountInfo;
    }

    @Override
    public long getCurrentUid() {
        return currentAccountInfo == null ? 0 : currentAccountInfo.getUid();
    }

    public String getLoginKey() {
        return currentAccountInfo == null ? "" : currentAccountInfo.getLoginKey();
    }

    @Override
    public u_2<ServiceResult<RoomInviteInfo>> getRoomInvite(String uid, String roomInviteCode) {
        if (TextUtils.isEmpty(roomInviteCode) || TextUtils.equals(roomInviteCode, "0")) {
            return api.getRoomInvite(uid)
                    .e(RxHelper.handleSchedulers());
        } else {
            return api.getRoomInvite(uid, roomInviteCode)
                    .e(RxHelper.handleSchedulers());
        }
    }

    @Override
    public u_2<String> getSMSCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        String encryption = "";
        String sign = "";
        try {
            encryption = APIEncryptUtil.encryptParams(params);
            sign = APIEncryptUtil.paramsToSign(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return api.getSMSCode(encryption, sign)
                .v(AuthModel::smsCodeResult)
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e());
    }

    @Override
    public ThirdUserInfo getThirdUserInfo() {
        return thirdUserInfo;
    }

    @Override
    public String getTicket() {
        if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0)
            return ticketInfo.getTickets().get(0).getTicket();
        else return "";
    }

    @Override
    public String getUserSig() {
        String userSig = currentAccountInfo.getUserSign();
        return TextUtils.isEmpty(userSig) ? "" : userSig;
    }

    @Override
    public u_2<ResponseBody> getVerificationCode(String phone) {
        long timestamp = System.currentTimeMillis() + InitialModel.get().getTimeDiff();
        String nonce = RandomStringUtils.generate(6);
        String sign = MD5Utils.getMD5String(phone + nonce + timestamp);
        return api.getVerificationCode(phone, timestamp, nonce, sign)
                .e(RxHelper.handleSchedulers());
    }

    public u_2<String> googleLogin(String token, String yiDunToken, boolean ignoreCancel) {
        return thirdLogin(null, null, token, TYPE_GOOGLE_LOGIN, yiDunToken, ignoreCancel);
    }

    @Override
    public u_2<String> isBindPhone() {
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return u_2.t(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_066a956e6d728a3a6b2dc7ea164aefde)));
        }
        return api.isBindPhone(String.valueOf(currentAccountInfo.getUid()))
                .v(AuthModel::isBindPhoneResult)
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e());
    }

    @Override
    public boolean isChatRoomSdkLogin() {
        return authStatusCode == AuthStatusCode.LOGINED;
    }

    @Override
    public boolean isImLogin() {
        return statusCode == StatusCode.LOGINED;
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(getTicket());
    }

    public boolean isSelf(long uid) {
        return uid == getCurrentUid();
    }

    @Override
    public u_2<String> login(String account, String pwd, String token) {
        xg.a_2.a("CORE", String.format("login: %s", account));
        return login(account, pwd, null, token, false);
    }

    @Override
    public u_2<String> logout() {
        xg.a_2.c(TAG, "logout ~~ ");
        xg.a_2.b(TAG, "logout -> exitRoom");
        ChatRoomManager.getModel().exitRoom(null);
        imLogout();
        return api.logout(currentAccountInfo.getAccess_token())
                .e(RxHelper.handleSchedulers())
                .v(this::logoutResult);
    }

    @Override
    public u_2<String> modifyLoginPwd(String phone, String oldPwd, String newPwd) {
        if (TextUtils.isEmpty(getTicket())) {
            return u_2.t(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_6b845e32e0fe4ca7e7b24710d9873d1e)));
        }
        return api.changeLoginPwd(phone, oldPwd, newPwd, getTicket()).v(AuthModel::modifyPwdResult)
                .e(new Transformer<>());
    }

    public u_2<Integer> nimLogin() {
        if (currentAccountInfo == null) {
            return u_2.t(
                    new NimLoginError(getContext().getString(R.string.no_account_info), 0));
        }

        xg.a_2.b(TAG, "account:" + currentAccountInfo.getUid());
        final LoginInfo info = new LoginInfo(String.valueOf(
                currentAccountInfo.getUid()),
                currentAccountInfo.getNetEaseToken());

        return u_2.g(emitter -> nimLoginInner(info, emitter));
    }

    @Override
    @SuppressLint("CheckResult")
    public void nimSdkLogin() {
        xg.a_2.b(TAG, "nim sdk login");
        nimLogin()
                .e(RxHelper.handleSchedulers())
                .E(AuthModel::nimSdkLoginResult);
    }

    @Override
    public u_2<String> oneClickBindPhone(String thirdToken) {
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return u_2.t(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_066a956e6d728a3a6b2dc7ea164aefde)));
        }
        return api.oneClickBindPhone(thirdToken, String.valueOf(currentAccountInfo.getUid()))
                .v(AuthModel::oneClickBindPhoneResult)
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e());
    }

    @Override
    public u_2<String> oneClickLogin(String token, String yiDunToken) {
        return u_2.<String>g(emitter -> oneClickLoginInner(token, yiDunToken, emitter))
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e())
                .r(AuthModel::onOneClickLoginSuccess);
    }

    public u_2<String> refreshBralaVanLoginToken() {
        return api.refreshBralaVanLoginToken(getCurrentUid())
                .e(RxHelper.handleStringData())
                .r(this::saveBralaVanToken);
    }

    @Override
    public u_2<String> register(String account, String smsCode, String vCode, String pwd) {
        pwd = DESAndBase64(pwd);
        return api.register(account, smsCode, vCode, pwd, null)
                .v(AuthModel::registerResult)
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e());
    }

    public void registerAuthServiceObserver(boolean register) {
        // IM信息观测
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(status -> onNimStatusChanged(register, status), register);

        // 无界 IM 观测
        WJSDK.getService(AuthServiceObserve.class).observeOnlineStatus(status -> onBralaVanStatusChanged(register, status), register);
    }

    public void registerCustomAttachmentParser() {
        // IM信息自定义解析类
        NIMSDK.getMsgService().registerCustomAttachmentParser(new CustomAttachParser());

        // 无界 IM 自定义解析类
        WJSDK.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        registerAuthServiceObserver(true);
    }

    private void onNimStatusChanged(boolean register, StatusCode status) {
        if (!register) {
            return;
        }
        statusCode = status;
        xg.a_2.b(TAG, "User status changed to: " + status);
        if (status.wontAutoLogin()) {
            switch (status) {
                case KICKOUT:
                case KICK_BY_OTHER_CLIENT:
                    reset();
                    c_2.c().m(new KickOutEvent());
                    break;
                case FORBIDDEN:
                    xg.a_2.b(TAG, "被服务器禁止登录");
                    ToastUtils2.show(AppContextHolder.getApp().getString(R.string.md5_c804d9d7a56fb6c0f6fc9d2554259369));
                    cleanLogInfo();
                    break;
                case PWD_ERROR:
                    xg.a_2.b(TAG, "用户名或密码错误");
                    break;
                default:
                    break;
            }
            xg.a_2.b(TAG, "nim online status changed, wontAutoLogin, ready to clean loginInfo");

        } else if (status.shouldReLogin()) {
            if (currentAccountInfo.getUid() != 0 && !isInit) {
                xg.a_2.b(TAG, "nim re-login");
                nimSdkLogin();
            }
        }
        isInit = false;
    }

    private void onBralaVanStatusChanged(boolean register, AuthStatusCode status) {
        if (!register) {
            return;
        }
        xg.a_2.b(TAG, "status in WJSDK: " + status);
        authStatusCode = status;
        switch (status) {
            case LOSE_CONNECTION:
                if (currentAccountInfo.getUid() != 0 && !isInit) {
                    xg.a_2.b(TAG, "bralavan sdk has lost connection");
                }
                break;
            case KICK_BY_SERVER:
            case KICK_BY_OTHER_CLIENT:
                reset();
                c_2.c().m(new KickOutEvent());
                xg.a_2.b(TAG, String.format("BralaVan SDK online status changed: %s, ready to clean loginInfo", status.getValue()));
                break;
        }
    }

    private void requestSmsCodeInner(String phone, int type, v_2 emitter) throws Throwable {
        try {
            ServiceResult result = api.requestSMSCode(phone, String.valueOf(type)).d();
            if (!result.isSuccess()) {
                emitter.onError(new Throwable(result.getMessage()));
                return;
            }
            emitter.onSuccess(AppContextHolder.getApp().getString(R.string.md5_41796f1a0dcc0254833da87ba40af4f5));
        } catch (Exception e) {
            emitter.onError(OldHttpErrorHandleUtil.handle(e));
        }
    }

    @Override
    public u_2<String> requestResetPsw(String phone, String psw) {
        String encyptPsw = DESAndBase64(psw);
        return api.requestResetPsw(phone, encyptPsw).e(RxHelper.handleCommon());
    }

    @Override
    public u_2<String> requestSMSCode(String phone, int type) {
        return u_2.<String>g(emitter -> requestSmsCodeInner(phone, type, emitter))
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e());
    }

    @Override
    public void reset() {
        xg.a_2.b(TAG, "reset accountInfo");
        currentAccountInfo = new AccountInfo();
        ticketInfo = new TicketInfo();
        thirdUserInfo = new ThirdUserInfo();
        DemoCache.saveCurrentAccountInfo(new AccountInfo());
        DemoCache.saveTicketInfo(new TicketInfo());
        DemoCache.saveThirdUserInfo(new ThirdUserInfo());
    }

    public u_2<String> sendLoginCode(String phone, String deviceInfo) {
        return api
                .sendCode(phone, deviceInfo)
                .y(new j_2<ServiceResult<String>, String>() {
                    @Override
                    public String apply(ServiceResult<String> result) throws Exception {
                        if (!result.isSuccess()) {
                            throw new RuntimeException(result.getMessage());
                        }
                        String data = result.getMessage();
                        return data == null ? "" : data;
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    public u_2<String> checkLoginCode(String phone, String code) {
        return api
                .check(phone, code)
                .y(new j_2<ServiceResult<Object>, String>() {
                    @Override
                    public String apply(ServiceResult<Object> result) throws Exception {
                        if (!result.isSuccess()) {
                            throw new RuntimeException(result.getMessage());
                        }
                        String data = result.getMessage();
                        return data == null ? "" : data;
                    }
                })
                .e(RxHelper.handleSchAndExce());
    }

    @Override
    public u_2<String> setLoginPwd(String phone, String pwd) {
        if (getCurrentUid() == 0) {
            return u_2.t(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_794e1eceb16b7fa09f862e32adca8391)));
        }
        if (TextUtils.isEmpty(getTicket())) {
            return u_2.t(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_6b845e32e0fe4ca7e7b24710d9873d1e)));
        }
        return api.setLoginPwd(phone, pwd, String.valueOf(getCurrentUid()), getTicket())
                .v(AuthModel::setLoginPwdResult)
                .e(new Transformer<>());
    }

    @Override
    public void setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }

    private static y_2<String> setLoginPwdResult(ServiceResult result) throws Throwable {
        if (result.isSuccess()) {
            return u_2.x(AppContextHolder.getApp().getString(R.string.md5_36b5deac40ee6effa1853cbddeed09d1));
        } else {
            return u_2.t(new Throwable(result.getMessage()));
        }
    }

    @Override
    public u_2<String> smsCodeLogin(String phone, String code, String accessToken) {
        return u_2.<String>g(emitter -> smsCodeLoginInner(phone, code, accessToken, emitter))
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e())
                .r(AuthModel::onSmsCodeLoginSuccess);
    }

    private void smsCodeLoginInner(String phone, String smsCode, String token, v_2 emitter)
            throws Throwable {
        try {
            LoginResult result = api.smsCodeLogin(phone, smsCode, token).d();

            if (!result.isSuccess()) {
                if (result.getCode() == CODE_BAN_ACCOUNT
                        || result.getCode() == CODE_BAN_DEVICE) {
                    emitter.onError(new BanAccountException(result.getReason(), result.getDate()));
                } else if (result.getCode() == CODE_SHOW_CODE) {
                    emitter.onError(new ShowPhoneCodeException(result.getMessage(), result.isVerifyCode()));
                } else {
                    emitter.onError(new Throwable(result.getMessage()));
                }
                return;
            }
            currentAccountInfo = result.getData();
            DemoCache.saveCurrentAccountInfo(currentAccountInfo);
            c_2.c().m(new GetCurrentUidEvent(true));
            xg.a_2.b("TP", "smsCodeLogin --> imLogin");
            imLogin(currentAccountInfo);
        } catch (Exception e) {
            emitter.onError(OldHttpErrorHandleUtil.handle(e));
            return;
        }
        try {
            TicketResult ticket = requestTicket().d();
            if (!ticket.isSuccess()) {
                emitter.onError(new Throwable(ticket.getMessage()));
                return;
            }
            //noinspection ConstantConditions
            ticketInfo = ticket.getData();
            DemoCache.saveTicketInfo(ticketInfo);

        } catch (Exception e) {
            emitter.onError(OldHttpErrorHandleUtil.handle(e));
            return;
        }

        emitter.onSuccess(AppContextHolder.getApp().getString(R.string.md5_e970d4ebcff7d32cad20bd936513bb49));
    }

    private static void onSmsCodeLoginSuccess(String s) throws Throwable {
        c_2.c().m(new LoginEvent());
    }

    @SuppressLint("CheckResult")
    @Override
    public void bralaVanSdkLogin() {
        xg.a_2.b(TAG, "bralavan sdk login");
        bralaVanLogin()
                .C(this::retryBralaVanLoginFlow)
                .e(RxHelper.handleSchedulers())
                .E(AuthModel::onBralaVanLoginResult);
    }

    @Override
    public u_2<String> login(String account, String pwd, String code, String token, boolean ignoreCancel) {
        xg.a_2.a("CORE", String.format("login: %s", account));
        return u_2.<String>g(emitter -> loginInner(account, pwd, code, token, ignoreCancel, emitter))
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .z(ci.b_2.e())
                .r(AuthModel::onLoginSuccess);
    }
}
