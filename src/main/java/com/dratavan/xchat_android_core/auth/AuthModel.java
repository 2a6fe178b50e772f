/*
 * Keeps the signed-in account and its access ticket in one shared instance, and runs every
 * sign-in, sign-out, phone-binding and password flow against the Retrofit `Api` declared below.
 * The constructor restores the account and ticket from `DemoCache`. Each account login stores the
 * returned account first, then starts the two IM SDK logins, then requests a ticket with the new
 * access token; a stored ticket is what `isLogin` checks. The two SDK online-status observers
 * write `statusCode` and `authStatusCode`, and on a kick they wipe the stored state through
 * `reset`. Results reach the rest of the app as Rx `Single`s and `EventBus` events.
 */
package com.dratavan.xchat_android_core.auth;

import org.reactivestreams.Publisher;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import logging.Logger;
import network.ServiceFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Query;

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

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import okhttp3.ResponseBody;
import okhttp3.internal.platform.Platform;

import retrofit2.http.GET;
import retrofit2.http.POST;

import retrofit2.HttpException;
import retrofit2.Response;

public class AuthModel extends BaseModel implements IAuthModel {

    private static final String TAG = "AuthModel";
    public static final String ALLOW_NOTIFICATION = "allow_notification"; //是否允许通知
    /**
     * Every login flow maps both ban codes to a `BanAccountException`, which carries the server's
     * reason and date instead of its message.
     */
    public static final int CODE_BAN_ACCOUNT = 407;
    public static final int CODE_BAN_DEVICE = 408;
    /**
     * Only the password login checks this code. It is handled like `CODE_SHOW_CODE`, so the caller
     * gets a `ShowPhoneCodeException`.
     */
    private static final int CODE_SUPER_ADMIN = 999;
    //need sms
    private static final int CODE_SHOW_CODE = 107;
    //account not exist
    public final static int CODE_ACCOUNT_NOT_EXIST = 109;
    /**
     * `volatile` is needed for the double-checked locking in `get()`. Without it, another thread
     * could see a reference to an instance that is not yet fully built.
     */
    private static volatile AuthModel instance;
    /**
     * Set at the end of construction and cleared by the first NIM status callback. While it is
     * set, a status that asks for a re-login is ignored, and so is the lost-connection log in the
     * other SDK's handler.
     */
    boolean isInit = false;
    private Api api;
    /**
     * Written on the IO thread by the login inner methods and read from the main thread, so
     * `volatile` keeps the reads current. The constructor and `reset` put an empty `AccountInfo`
     * here instead of null, but the login paths assign `result.getData()` directly.
     */
    private volatile AccountInfo currentAccountInfo;
    /**
     * `getTicket`, and through it `isLogin`, `modifyLoginPwd`, `setLoginPwd` and `bindPhone`, read
     * the first ticket in this object.
     */
    private volatile TicketInfo ticketInfo;
    /**
     * Last NIM online status seen by `onNimStatusChanged`. It stays null until the first callback,
     * so `isImLogin` is false until then.
     */
    private StatusCode statusCode;
    /**
     * Last status seen from `WJSDK` by `onBralaVanStatusChanged`. `isChatRoomSdkLogin` compares it
     * with `LOGINED`.
     */
    private AuthStatusCode authStatusCode;
    private ThirdUserInfo thirdUserInfo;
    private Platform wechat;
    private Platform qq;
    /**
     * `registerResult` turns this code and `CODE_HIT_YI_DUN` into a `FailReasonException`, so the
     * caller can branch on the numeric code.
     */
    public static final int VERIFY_CODE_ERROR = 3002;
    /**
     * When an HTTP error body carries this code, `handleException` returns a `FailReasonException`
     * that keeps the code.
     */
    public static final int ERROR_CODE_REMOVE_ACCOUNT = 3007;//账户已被注销
    public static final int CODE_HIT_YI_DUN = 24000;
    /**
     * 第三方登录 1: 微信登录 2:QQ登录
     */
    private static final int TYPE_WECHAT_LOGIN = 1;
    /**
     * These values go to the server as the `type` query string of `acc/third/login`, through
     * `String.valueOf` in `thirdLoginInner`.
     */
    private static final int TYPE_QQ_LOGIN = 2;
    private static final int TYPE_FACEBOOK_LOGIN = 2;
    private static final int TYPE_GOOGLE_LOGIN = 1;

    /**
     * The constructor is private, so the only way to get an instance is `get()`. Swapping null
     * cache reads for empty objects lets the getters below call methods on both fields without
     * first checking for null.
     */
    private AuthModel() {
        api = ServiceFactory.create(Api.class);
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

    /**
     * Returns "" when encryption throws. Login, register and reset then send an empty password
     * field instead of failing before the request.
     */
    private String DESAndBase64(String pwd) {
        String pass = "";
        try {
            pass = DESUtils.DESAndBase64Encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pass;
    }

    /**
     * Used after a successful logout call and when NIM reports `FORBIDDEN`. Unlike a kick, it
     * posts `LogoutEvent` rather than `KickOutEvent`.
     */
    private void cleanLogInfo() {
        Logger.info(TAG, "clean LoginInfo");
        reset();
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the second check stops two threads that both saw null from each building one.
     */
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

    /**
     * Turns a Retrofit `HttpException` into a domain error by parsing the error body as
     * `LoginResult`. A verify-code flag gives `ShowPhoneCodeException`, code 3007 gives
     * `FailReasonException`, and any other parsed body gives a `RuntimeException` with the server
     * message. Non-HTTP errors, a missing body, a body that parses to null, or any failure while
     * parsing return the original exception. Only `loginInner` uses it.
     */
    private Exception handleException(Exception e) {
        try {
            if (e instanceof HttpException) {
                Response<?> response = ((HttpException) e).response();
                if (response != null) {
                    //noinspection ConstantConditions
                    ResponseBody responseBody = response.errorBody();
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

    /**
     * Starts both SDK logins without waiting for either. Both read `currentAccountInfo`, not the
     * argument, which is only logged, so callers must store the new account before calling this.
     */
    private void imLogin(AccountInfo accountInfo) {
        Logger.info(TAG, "imLogin: accountInfo: " + accountInfo);
        nimSdkLogin();
        bralaVanSdkLogin();
    }

    /**
     * Signs out of the NIM SDK and of `WJSDK`. Nothing here waits for either sign-out to finish.
     */
    private void imLogout() {
        NIMClient.getService(AuthService.class).logout();
        WJSDK.getService(com.evveza.im.business.auth.AuthService.class).logout(null);
    }

    /**
     * Static entry point so the anonymous `RequestCallback` in `nimLoginInner` can apply the
     * notification settings on this instance.
     */
    static void initNotification(AuthModel authModel) {
        authModel.initNotificationConfig();
    }

    /**
     * Notifications stay on only when both the saved preference and the system permission allow
     * them. The combined value is saved back, so a preference of true with system notifications
     * turned off is stored as false and stays false later. The result is passed to
     * `NIMClient.toggleNotification`.
     */
    private void initNotificationConfig() {
        boolean allowNotification = (Boolean) SharedPreferenceUtils.get(ALLOW_NOTIFICATION, false);
        Logger.info(TAG, "allow notification from sp: " + allowNotification);
        boolean res = allowNotification && NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        Logger.info(TAG, "allow notification now: " + res);
        SharedPreferenceUtils.put(ALLOW_NOTIFICATION, res);
        NIMClient.toggleNotification(res);
        Logger.info(TAG, "nim login onSuccess: ready to open push");
    }

    /**
     * Used by `autoLogin` after the ticket request. A failed result becomes an error carrying the
     * server message. A success replaces the ticket in memory and in `DemoCache` before emitting
     * the fixed success text.
     */
    private SingleSource<String> onAutoLoginTicket(TicketResult result) throws Throwable {
        if (!result.isSuccess()) {
            return Single.error(new Throwable(result.getMessage()));
        }
        //noinspection ConstantConditions
        ticketInfo = result.getData();
        DemoCache.saveTicketInfo(ticketInfo);

        return Single.just(AppContextHolder.getApp().getString(R.string.md5_247a99c90ef8c676f5859f5a02cdf8b3));
    }

    /**
     * Runs after `observeOn(mainThread)`, so `LoginEvent` is posted on the main thread.
     */
    private static void onAutoLoginSuccess(String s) throws Throwable {
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Maps the binding result to the fixed success text, or to an error carrying the server
     * message.
     */
    private static SingleSource<String> bindPhoneResult(ServiceResult result) throws Throwable {
        if (!result.isSuccess()) {
            return Single.error(new Throwable(result.getMessage()));
        }

        return Single.just(AppContextHolder.getApp().getString(R.string.md5_5f7112bc88445f443987a2bc0a407039));
    }

    /**
     * Maps the withdrawal SMS request result to the fixed success text, or to an error carrying
     * the server message.
     */
    private static SingleSource<String> smsCodeResult(ServiceResult result) throws Throwable {
        if (!result.isSuccess()) {
            return Single.error(new Throwable(result.getMessage()));
        }

        return Single.just(AppContextHolder.getApp().getString(R.string.md5_58fa6c5fc5f71d5d8ad6b55765773c4b));
    }

    /**
     * A successful `isBindPhone` call gives a fixed text. The server's data field is not read.
     */
    private static SingleSource<String> isBindPhoneResult(ServiceResult result) throws Throwable {
        if (!result.isSuccess()) {
            return Single.error(new Throwable(result.getMessage()));
        }

        return Single.just(AppContextHolder.getApp().getString(R.string.md5_b8d8baa94e228bc53f28237210f3c905));
    }

    /**
     * Runs inside `Single.create` on the IO thread, which is why `blockingGet` is allowed here. It
     * has two phases: the account login, then the ticket request. Each failure branch emits one
     * error and returns, so the emitter finishes exactly once. The IM logins start between the
     * phases, so they run even if the ticket request then fails.
     */
    private void loginInner(String account, String pwd, String code, String token,
                            boolean ignoreCancel, SingleEmitter emitter) throws Throwable {
        try {
            String deviceId = DeviceIdUtils.getDeviceId(BasicConfig.INSTANCE.getAppContext());
            String pass = DESAndBase64(pwd);
            // The arguments match the `Api.login` parameters by position. The device id fills the
            // `version` field, the account fills both `phone` and `username`, and the password is
            // sent DES-encrypted and Base64-encoded.
            LoginResult result = api.login(account, deviceId, "your-client-id", account, pass, "password", "your-client-secret", code, token, ignoreCancel).blockingGet();

            Logger.debug("CORE", "login result: " + result);
            if (!result.isSuccess()) {
                // Server error codes map to exceptions as follows: 407 or 408 give a ban, 107 or
                // 999 give the phone-code prompt, 109 gives `FailReasonException` so the caller
                // can detect a missing account, and anything else gives a plain error with the
                // server message.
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
            // Must run before `requestTicket`, which reads the access token from
            // `currentAccountInfo`.
            currentAccountInfo = result.getData();
            DemoCache.saveCurrentAccountInfo(currentAccountInfo);
            // `GetCurrentUidEvent` is posted as soon as the uid is known, before the ticket
            // arrives. `LoginEvent` is posted only after the whole flow succeeds.
            EventBus.getDefault().post(new GetCurrentUidEvent(true));
            Logger.info("TP", "login --> imLogin");
            imLogin(currentAccountInfo);
        } catch (Exception e) {
            emitter.onError(handleException(e));
            return;
        }
        try {
            TicketResult ticket = requestTicket().blockingGet();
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
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Local account and ticket data are cleared only when the logout call succeeds. On success it
     * emits the server's data, or "" when that is null. A failure keeps the stored state, although
     * `logout()` has already signed out of both IM SDKs.
     */
    private SingleSource<String> logoutResult(ServiceResult result) throws Throwable {
        if (result.isSuccess()) {
            Logger.info(TAG, "logout API returned, ready to clean loginInfo");
            cleanLogInfo();
            return Single.just(result.getData() != null ? (String) result.getData() : "");
        } else {
            Logger.info(TAG, String.format("logout error, code: %s, error: %s",
                    result.getCode(),
                    result.getMessage()));
            return Single.error(new Throwable(result.getMessage()));
        }
    }

    private static SingleSource<String> modifyPwdResult(ServiceResult result) throws Throwable {
        if (result.isSuccess()) {
            return Single.just(AppContextHolder.getApp().getString(R.string.md5_af5636ed80d4d44a138d1e868057aa54));
        } else {
            return Single.error(new Throwable(result.getMessage()));
        }
    }

    /**
     * Bridges the NIM callback to the emitter. Both failure paths emit a `NimLoginError`: the
     * exception path with code 0, the failure path with the SDK's code. A success with a null
     * `LoginInfo` is sent to `onException`, so it also ends as code 0. A real success caches the
     * account for the UI kit, builds its caches, applies the notification settings, and then emits
     * 200.
     */
    private void nimLoginInner(LoginInfo info, SingleEmitter emitter) throws Throwable {
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onException(Throwable exception) {
                        Logger.info(TAG, "nim login error exception：" + exception.toString());
                        emitter.onError(new NimLoginError(getContext().getString(R.string.im_login_failed_exception, exception.toString()), 0));
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.info(TAG, "nim login error code：" + code);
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

                        Logger.info(TAG, "nim login onResult() called with: ");
                        emitter.onSuccess(200);
                    }
                });
    }

    /**
     * Called with the value or the error from `nimSdkLogin`. Only a `NimLoginError` is sent to
     * statistics, with its message under the "msg" key; other errors are ignored here. Success
     * posts `NimSdkLoginSuccess`.
     */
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
            EventBus.getDefault().post(new NimSdkLoginSuccess());
        }
    }

    private static SingleSource<String> oneClickBindPhoneResult(ServiceResult result) throws Throwable {
        if (!result.isSuccess()) {
            return Single.error(new Throwable(result.getMessage()));
        }

        return Single.just(AppContextHolder.getApp().getString(R.string.md5_5f7112bc88445f443987a2bc0a407039));
    }

    /**
     * Same two phases as `loginInner`, with a narrower error mapping. Codes 999 and 109 fall
     * through to a plain error, and errors from the account phase go through
     * `OldHttpErrorHandleUtil` rather than `handleException`.
     */
    private void oneClickLoginInner(String token, String yiDunToken, SingleEmitter emitter) throws Throwable {
        try {
            LoginResult result = api.oneClickLogin(token, yiDunToken).blockingGet();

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
            EventBus.getDefault().post(new GetCurrentUidEvent(true));
            Logger.info("TP", "oneClickLogin --> imLogin");
            imLogin(currentAccountInfo);
        } catch (Exception e) {
            emitter.onError(OldHttpErrorHandleUtil.handle(e));
            return;
        }
        try {
            TicketResult ticket = requestTicket().blockingGet();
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
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Updates the token in memory only; it is not written to `DemoCache`. The next
     * `bralaVanLoginInner` attempt reads it from `currentAccountInfo`.
     */
    private void saveBralaVanToken(String token) throws Throwable {
        Logger.debug(TAG, "doOnSuccess - userToken refreshed after requesting refreshBralaVanLoginToken");
        currentAccountInfo.setUserToken(token);
    }

    /**
     * A verify-code error or `CODE_HIT_YI_DUN` becomes a `FailReasonException`, so the caller can
     * tell these apart from other registration failures. Other failures carry only the server
     * message.
     */
    private static SingleSource<String> registerResult(RegisterResult result) throws Throwable {
        if (!result.isSuccess()) {
            if (result.getCode() == VERIFY_CODE_ERROR
                    || result.getCode() == CODE_HIT_YI_DUN) {
                return Single.error(new FailReasonException(result.getMessage(), result.getCode()));
            }
            return Single.error(new Throwable(result.getMessage()));
        }
        return Single.just(AppContextHolder.getApp().getString(R.string.md5_6506a9ecaaf11ed618ec205394c1d5ce));
    }

    private interface Api {

        @FormUrlEncoded
        @POST("oauth/token")
        Single<LoginResult> login(
                @Field("phone") String header,
                @Field("version") String version,
                @Field("client_id") String cid,
                @Field("username") String username,
                @Field("password") String password,
                @Field("grant_type") String grant_type,
                @Field("client_secret") String secret,
                @Field("code") String verification,
                @Field("token") String accessToken,
                @Field("ignoreCancel") boolean ignoreCancel);

        /**
         * Sends the access token as a form field.
         */
        @FormUrlEncoded
        @POST("acc/logout")
        Single<ServiceResult<String>> logout(@Field("access_token") String accessToken);

        /**
         * Used by `checkLoginCode`, which reads only the success flag and the message of the
         * `Object` result.
         */
        @POST("sms/login/verify")
        Single<ServiceResult<Object>> check(@Query("phone") String phone, @Query("code") String code);

        @POST("sms/login/code")
        Single<ServiceResult<String>> sendCode(@Query("phone") String phone, @Query("deviceInfo") String deviceInfo);

        @FormUrlEncoded
        @POST("acc/register")
        Single<RegisterResult> register(
                @Field("phone") String phone,
                @Field("smsCode") String smsCode,
                @Field("verifyCode") String vCode,
                @Field("password") String pwd,
                @Field("linkedmeChannel") String channel);

        /**
         * The numeric `type` is sent as a string; `requestSmsCodeInner` converts it with
         * `String.valueOf`.
         */
        @POST("acc/verification/code")
        Single<ServiceResult> requestSMSCode(@Query("phone") String phone,
                                          @Query("type") String type);

        @POST("acc/third/login")
        Single<LoginResult> thirdLogin(
                @Query("openid") String openid,
                @Query("unionid") String unionid,
                @Query("token") String token,
                @Query("type") String type,
                @Query("linkedmeChannel") String linkedmeChannel,
                @Query("yiDunToken") String yiDunToken,
                @Query("ignoreCancel") boolean ignoreCancel);

        /**
         * Returns the raw response body. The caller must supply the timestamp, nonce and sign,
         * which `getVerificationCode` builds.
         */
        @FormUrlEncoded
        @POST("acc/captcha/image")
        Single<ResponseBody> getVerificationCode(
                @Field("phone") String phone,
                @Field("timestamp") long timestamp,
                @Field("nonce") String nonce,
                @Field("sign") String sign);

        @FormUrlEncoded
        @POST("acc/pwd/reset")
        Single<ServiceResult<String>> requestResetPsw(@Field("token") String token, @Field("newPwd") String newPsw);

        /**
         * The new token comes back as the string data of the result; `refreshBralaVanLoginToken`
         * unwraps it and stores it.
         */
        @GET("acc/loginToken")
        Single<ServiceResult<String>> refreshBralaVanLoginToken(@Query("uid") long uid);

        /**
         * Same path as the overload below; this one leaves the invite code out entirely.
         */
        @GET("invite/getroom")
        Single<ServiceResult<RoomInviteInfo>> getRoomInvite(@Query("uid") String uid);

        /**
         * @param inviteCode 房间邀请码
         */
        @GET("invite/getroom")
        Single<ServiceResult<RoomInviteInfo>> getRoomInvite(@Query("uid") String uid, @Query("inviteCode") String inviteCode);

        /**
         * `requestTicket()` always passes "multi" as the issue type.
         */
        @GET("oauth/ticket")
        Single<TicketResult> requestTicket(
                @Query("issue_type") String types,
                @Query("access_token") String accessToken);

        /**
         * `getSMSCode` fills `params` with the encrypted phone map and `sign` with its signature.
         */
        @POST("withDraw/phoneCode")
        Single<ServiceResult> getSMSCode(
                @Query("params") String params,
                @Query("sign") String sign);

        @POST("withDraw/phone")
        Single<ServiceResult> bindPhone(
                @Query("uid") String uid,
                @Query("token") String token,
                @Query("ticket") String ticket);

        @GET("user/isBindPhone")
        Single<ServiceResult> isBindPhone(@Query("uid") String uid);

        /**
         * `smsCodeLoginInner` calls this on the IO thread and waits for the result with
         * `blockingGet`.
         */
        @POST("acc/login/code")
        Single<LoginResult> smsCodeLogin(@Query("phone") String phone,
                                      @Query("smsCode") String smsCode,
                                      @Query("token") String token);

        @FormUrlEncoded
        @POST("acc/pwd/set")
        Single<ServiceResult<String>> setLoginPwd(@Field("phone") String phone,
                                               @Field("newPwd") String newPwd,
                                               @Field("uid") String uid,
                                               @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("acc/pwd/modify")
        Single<ServiceResult<String>> changeLoginPwd(@Field("phone") String phone,
                                                  @Field("pwd") String oldPwd,
                                                  @Field("newPwd") String newPwd,
                                                  @Field("ticket") String ticket);

        /**
         * The result has the same `LoginResult` shape as the password login, so
         * `oneClickLoginInner` handles it the same way.
         */
        @POST("acc/oneclick/login")
        Single<LoginResult> oneClickLogin(@Query("token") String token,
                                       @Query("yiDunToken") String yiDunToken);

        @POST("withDraw/oneclick/phone")
        Single<LoginResult> oneClickBindPhone(@Query("token") String token,
                                           @Query("uid") String uid);
    }

    /**
     * Reads the access token when it is called, not when the `Single` is subscribed. The login
     * flows therefore call it only after storing the new account.
     */
    private Single<TicketResult> requestTicket() {
        return api.requestTicket("multi", currentAccountInfo.getAccess_token());
    }

    /**
     * Shared by `facebookLogin` and `googleLogin`, which pass null openid and unionid. The work
     * runs on the IO thread, and results are delivered on the main thread.
     */
    private Single<String> thirdLogin(String openid, String unionid, String token, int type, String yiDunToken, boolean ignoreCancel) {
        return Single.<String>create(emitter -> thirdLoginInner(openid, unionid, token, type, yiDunToken, ignoreCancel, emitter))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(AuthModel::onThirdLoginSuccess);
    }

    /**
     * Unlike the other login flows, both phases share one `try`, so a ticket failure and an
     * account failure are both handled by `OldHttpErrorHandleUtil`. It maps only ban codes to a
     * specific exception. The linkedme channel is passed as null, so it is left out of the
     * request. Success emits "" rather than a resource string.
     */
    private void thirdLoginInner(String openid, String unionid, String token, int type, String yiDunToken, boolean ignoreCancel, SingleEmitter emitter) throws Throwable {
        try {
            LoginResult result = api.thirdLogin(openid, unionid, token, String.valueOf(type), null, yiDunToken, ignoreCancel).blockingGet();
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
            Logger.info(TAG, "subscribe: accountInfo: " + result.getData());
            DemoCache.saveCurrentAccountInfo(currentAccountInfo);
            EventBus.getDefault().post(new GetCurrentUidEvent(true));
            Logger.info("TP", "thirdLogin --> imLogin");
            imLogin(currentAccountInfo);

            TicketResult ticket = requestTicket().blockingGet();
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
        EventBus.getDefault().post(new LoginEvent());

    }

    /**
     * `Single.create` runs `bralaVanLoginInner` again on every subscription. That lets `retryWhen`
     * make a fresh attempt, and each attempt reads the user token stored by the last refresh.
     */
    private Single<Integer> bralaVanLogin() {
        return Single.<Integer>create(this::bralaVanLoginInner);
    }

    /**
     * The login runs only when the chat-room SDK type is 2; any other type emits 200 at once. An
     * empty user token fails with code 0, which `shouldRetryBralaVanLogin` does not retry. SDK
     * failures carry the SDK's own error code.
     */
    private void bralaVanLoginInner(SingleEmitter emitter) throws Throwable {
        Logger.info(TAG, "chat room sdk type:" + InitialModel.get().getChatRoomSdkType());
        if (InitialModel.get().getChatRoomSdkType() == 2) {
            if (!TextUtils.isEmpty(currentAccountInfo.getUserToken())) {
                Logger.info(TAG, "imLogin: bralavan login with user token");
                WJSDK.getService(com.evveza.im.business.auth.AuthService.class).login(currentAccountInfo.getUserToken(), new CallBack<String, ErrorResult>() {
                    @Override
                    public void onFail(ErrorResult errorResult) {
                        Logger.info(TAG, "onFail: wu_jie_sdk_login_failed: " + errorResult);
                        emitter.onError(new BralaVanLoginError(getContext().getString(R.string.bralavan_sdk_login_failed_exception, errorResult), errorResult.getErrorCode()));
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.info(TAG, "onSuccess: wu_jie_sdk_login_succeed");
                        emitter.onSuccess(200);
                    }
                });
            } else {
                emitter.onError(new BralaVanLoginError("token is null", 0));
            }
        } else {
            Logger.info(TAG, "imLogin: no need to login BralaVan SDK");
            emitter.onSuccess(200);
        }
    }

    /**
     * Only a `BralaVanLoginError` is reported to statistics; every error is logged. A value only
     * appears after a successful attempt, possibly following retries.
     */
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
            Logger.info(TAG, "无界 SDK 登录失败：" + throwable.getMessage());
        } else {
            Logger.info(TAG, "无界 SDK 登录结束：" + result);
        }
    }

    /**
     * `getAndIncrement` returns 0, 1, 2 and 3 on the first four errors, so each of those can
     * retry. On the fifth error it returns 4 and the check fails. A retry also needs the error to
     * be a `BralaVanLoginError` whose code equals 200000001, so no other error is retried.
     */
    private static boolean shouldRetryBralaVanLogin(final AtomicInteger counter, final Throwable throwable) throws Throwable {
        return counter.getAndIncrement() != 4 &&
                throwable instanceof BralaVanLoginError &&
                Objects.equals(((BralaVanLoginError) throwable).getCode(), 200000001);
    }

    /**
     * The refresh result becomes the retry signal. Its emitted token makes `retryWhen` resubscribe
     * to `bralaVanLogin`, and a failed refresh ends the chain with that error. The printed number
     * is how many errors the counter has seen so far.
     */
    private Publisher delayRetryBralaVanLogin(AtomicInteger counter, Throwable throwable) throws Throwable {
        System.out.println("delay retry by " + counter.get() + " second(s)");
        return refreshBralaVanLoginToken().toFlowable();
    }

    /**
     * `retryWhen` calls this handler once per subscription, so each `bralaVanSdkLogin` call gets a
     * new counter starting at 0. When `takeWhile` stops, the handler flow completes and no further
     * attempt is made.
     */
    private Publisher retryBralaVanLoginFlow(Flowable<? extends Throwable> throwableFlowable) throws Throwable {
        final AtomicInteger counter = new AtomicInteger();
        return throwableFlowable.takeWhile(throwable -> shouldRetryBralaVanLogin(counter, throwable))
                .flatMap(throwable -> delayRetryBralaVanLogin(counter, throwable));
    }

    /**
     * Needs a stored access token, and fails right away with `AccountNotExistException` if there
     * is none. `imLogin` runs when this method is called, not when the result is subscribed. The
     * ticket request times out after 15 seconds and is retried once, so it makes at most two
     * attempts before the error reaches the caller.
     */
    @Override
    public Single<String> autoLogin() {
        if (currentAccountInfo == null || TextUtils.isEmpty(currentAccountInfo.getAccess_token())) {
            return Single.error(new AccountNotExistException(AppContextHolder.getApp()
                    .getString(R.string.md5_99d2e1c299f58d7fa0d74070dd9e2f42)));
        }
        Logger.info("TP", "autoLogin --> imLogin");
        imLogin(currentAccountInfo);
        return requestTicket()
                .timeout(15, TimeUnit.SECONDS)
                .retry(1)
                .flatMap(this::onAutoLoginTicket)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Throwable::printStackTrace)
                .doOnSuccess(AuthModel::onAutoLoginSuccess);
    }

    /**
     * Needs a non-zero uid. The `phone` argument fills the `token` query of `withDraw/phone`, and
     * the current ticket fills `ticket`; an empty ticket is sent as "".
     */
    @Override
    public Single<String> bindPhone(String phone) {
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return Single.error(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_066a956e6d728a3a6b2dc7ea164aefde)));
        }
        return api.bindPhone(String.valueOf(currentAccountInfo.getUid()),
                phone, getTicket())
                .flatMap(AuthModel::bindPhoneResult)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the shared third-party flow with only a token; the openid and unionid are null.
     */
    public Single<String> facebookLogin(String token, String yiDunToken, boolean ignoreCancel) {
        return thirdLogin(null, null, token, TYPE_FACEBOOK_LOGIN, yiDunToken, ignoreCancel);
    }

    public AccountInfo getCurrentAccountInfo() {
        return currentAccountInfo;
    }

    @Override
    public long getCurrentUid() {
        // Returns 0 when no account is stored. `setLoginPwd` and `isSelf` rely on 0 meaning "no
        // user".
        return currentAccountInfo == null ? 0 : currentAccountInfo.getUid();
    }

    /**
     * Returns "" only when the account is null. With the empty account that `reset` creates, the
     * result is whatever that object holds.
     */
    public String getLoginKey() {
        return currentAccountInfo == null ? "" : currentAccountInfo.getLoginKey();
    }

    @Override
    public Single<ServiceResult<RoomInviteInfo>> getRoomInvite(String uid, String roomInviteCode) {
        // An empty code or the literal "0" both mean "no code", and use the request without an
        // invite code.
        if (TextUtils.isEmpty(roomInviteCode) || TextUtils.equals(roomInviteCode, "0")) {
            return api.getRoomInvite(uid)
                    .compose(RxHelper.handleSchedulers());
        } else {
            return api.getRoomInvite(uid, roomInviteCode)
                    .compose(RxHelper.handleSchedulers());
        }
    }

    /**
     * Encrypts and signs the phone number. If either step throws, the request is still sent with
     * whichever of the two values is still "".
     */
    @Override
    public Single<String> getSMSCode(String phone) {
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
                .flatMap(AuthModel::smsCodeResult)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public ThirdUserInfo getThirdUserInfo() {
        return thirdUserInfo;
    }

    /**
     * Only the first ticket in the list is used. A null ticket object, a null list or an empty
     * list all give "".
     */
    @Override
    public String getTicket() {
        if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0)
            return ticketInfo.getTickets().get(0).getTicket();
        else return "";
    }

    @Override
    public String getUserSig() {
        // `currentAccountInfo` is read without a null check here. An empty signature is returned
        // as "".
        String userSig = currentAccountInfo.getUserSign();
        return TextUtils.isEmpty(userSig) ? "" : userSig;
    }

    /**
     * The timestamp is shifted by the server time difference from `InitialModel`. The sign is the
     * MD5 of phone, nonce and timestamp joined as text. For example, phone "123", nonce "abcdef"
     * and timestamp 1000 give the MD5 of "123abcdef1000".
     */
    @Override
    public Single<ResponseBody> getVerificationCode(String phone) {
        long timestamp = System.currentTimeMillis() + InitialModel.get().getTimeDiff();
        String nonce = RandomStringUtils.generate(6);
        String sign = MD5Utils.getMD5String(phone + nonce + timestamp);
        return api.getVerificationCode(phone, timestamp, nonce, sign)
                .compose(RxHelper.handleSchedulers());
    }

    public Single<String> googleLogin(String token, String yiDunToken, boolean ignoreCancel) {
        return thirdLogin(null, null, token, TYPE_GOOGLE_LOGIN, yiDunToken, ignoreCancel);
    }

    @Override
    public Single<String> isBindPhone() {
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return Single.error(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_066a956e6d728a3a6b2dc7ea164aefde)));
        }
        return api.isBindPhone(String.valueOf(currentAccountInfo.getUid()))
                .flatMap(AuthModel::isBindPhoneResult)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isChatRoomSdkLogin() {
        // This reflects only the last status callback; it is not queried from the SDK.
        return authStatusCode == AuthStatusCode.LOGINED;
    }

    @Override
    public boolean isImLogin() {
        // This reflects only the last status callback; it is not queried from the SDK.
        return statusCode == StatusCode.LOGINED;
    }

    @Override
    public boolean isLogin() {
        // "Logged in" means that a first ticket is stored. An account stored without a ticket
        // therefore counts as logged out.
        return !TextUtils.isEmpty(getTicket());
    }

    /**
     * With no account, `getCurrentUid` returns 0, so a uid of 0 also counts as self.
     */
    public boolean isSelf(long uid) {
        return uid == getCurrentUid();
    }

    @Override
    public Single<String> login(String account, String pwd, String token) {
        Logger.debug("CORE", String.format("login: %s", account));
        return login(account, pwd, null, token, false);
    }

    @Override
    public Single<String> logout() {
        Logger.warn(TAG, "logout ~~ ");
        Logger.info(TAG, "logout -> exitRoom");
        ChatRoomManager.getModel().exitRoom(null);
        imLogout();
        return api.logout(currentAccountInfo.getAccess_token())
                .compose(RxHelper.handleSchedulers())
                .flatMap(this::logoutResult);
    }

    @Override
    public Single<String> modifyLoginPwd(String phone, String oldPwd, String newPwd) {
        if (TextUtils.isEmpty(getTicket())) {
            return Single.error(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_6b845e32e0fe4ca7e7b24710d9873d1e)));
        }
        return api.changeLoginPwd(phone, oldPwd, newPwd, getTicket()).flatMap(AuthModel::modifyPwdResult)
                .compose(new Transformer<>());
    }

    /**
     * The `LoginInfo` is built when this is called, from the uid as a string and the stored
     * NetEase token. The SDK login itself starts on subscription. A null account fails with code
     * 0.
     */
    public Single<Integer> nimLogin() {
        if (currentAccountInfo == null) {
            return Single.error(
                    new NimLoginError(getContext().getString(R.string.no_account_info), 0));
        }

        Logger.info(TAG, "account:" + currentAccountInfo.getUid());
        final LoginInfo info = new LoginInfo(String.valueOf(
                currentAccountInfo.getUid()),
                currentAccountInfo.getNetEaseToken());

        return Single.<Integer>create(emitter -> nimLoginInner(info, emitter));
    }

    @Override
    @SuppressLint("CheckResult")
    public void nimSdkLogin() {
        Logger.info(TAG, "nim sdk login");
        nimLogin()
                .compose(RxHelper.handleSchedulers())
                .subscribe(AuthModel::nimSdkLoginResult);
    }

    @Override
    public Single<String> oneClickBindPhone(String thirdToken) {
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return Single.error(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_066a956e6d728a3a6b2dc7ea164aefde)));
        }
        return api.oneClickBindPhone(thirdToken, String.valueOf(currentAccountInfo.getUid()))
                .flatMap(AuthModel::oneClickBindPhoneResult)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> oneClickLogin(String token, String yiDunToken) {
        return Single.<String>create(emitter -> oneClickLoginInner(token, yiDunToken, emitter))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(AuthModel::onOneClickLoginSuccess);
    }

    /**
     * The uid is read when this is called. On success the new token replaces the one in memory, so
     * the next `WJSDK` login attempt uses it.
     */
    public Single<String> refreshBralaVanLoginToken() {
        return api.refreshBralaVanLoginToken(getCurrentUid())
                .compose(RxHelper.handleStringData())
                .doOnSuccess(this::saveBralaVanToken);
    }

    @Override
    public Single<String> register(String account, String smsCode, String vCode, String pwd) {
        pwd = DESAndBase64(pwd);
        return api.register(account, smsCode, vCode, pwd, null)
                .flatMap(AuthModel::registerResult)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // one observer each, so that unregistering removes the one registered
    private final com.netease.nimlib.sdk.Observer<StatusCode> nimStatusObserver = status -> onNimStatusChanged(true, status);
    /**
     * `onBralaVanStatusChanged` is called only from this lambda and always gets true, so its
     * early-return guard never fires. The same goes for `onNimStatusChanged` and the lambda above.
     */
    private final com.evveza.im.business.Observer<AuthStatusCode> bralaVanStatusObserver = status -> onBralaVanStatusChanged(true, status);

    /**
     * `true` registers and `false` unregisters. The same observer instances are used both times,
     * so unregistering removes exactly what was added.
     */
    public void registerAuthServiceObserver(boolean register) {
        // IM信息观测
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(nimStatusObserver, register);

        // 无界 IM 观测
        WJSDK.getService(AuthServiceObserve.class).observeOnlineStatus(bralaVanStatusObserver, register);
    }

    /**
     * Registers a new `CustomAttachParser` with each IM SDK, then starts observing both online
     * statuses. Calling this again registers the observers again.
     */
    public void registerCustomAttachmentParser() {
        // IM信息自定义解析类
        NIMSDK.getMsgService().registerCustomAttachmentParser(new CustomAttachParser());

        // 无界 IM 自定义解析类
        WJSDK.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        registerAuthServiceObserver(true);
    }

    /**
     * Each status is stored for `isImLogin`. Of the statuses with no automatic re-login, a kick
     * clears state and posts `KickOutEvent`, `FORBIDDEN` shows a toast and runs `cleanLogInfo`,
     * and a password error is only logged. A status that needs a re-login restarts the NIM login
     * only when a uid is stored and this is not the first callback after construction. `isInit` is
     * cleared after every callback.
     */
    private void onNimStatusChanged(boolean register, StatusCode status) {
        if (!register) {
            return;
        }
        statusCode = status;
        Logger.info(TAG, "User status changed to: " + status);
        if (status.wontAutoLogin()) {
            switch (status) {
                case KICKOUT:
                case KICK_BY_OTHER_CLIENT:
                    reset();
                    EventBus.getDefault().post(new KickOutEvent());
                    break;
                case FORBIDDEN:
                    Logger.info(TAG, "被服务器禁止登录");
                    ToastUtils2.show(AppContextHolder.getApp().getString(R.string.md5_c804d9d7a56fb6c0f6fc9d2554259369));
                    cleanLogInfo();
                    break;
                case PWD_ERROR:
                    Logger.info(TAG, "用户名或密码错误");
                    break;
                default:
                    break;
            }
            Logger.info(TAG, "nim online status changed, wontAutoLogin, ready to clean loginInfo");

        } else if (status.shouldReLogin()) {
            if (currentAccountInfo.getUid() != 0 && !isInit) {
                Logger.info(TAG, "nim re-login");
                nimSdkLogin();
            }
        }
        isInit = false;
    }

    /**
     * Stores each status for `isChatRoomSdkLogin`. A lost connection is only logged. A kick by the
     * server or by another client clears stored state and posts `KickOutEvent`, the same as a NIM
     * kick. This handler does not clear `isInit`.
     */
    private void onBralaVanStatusChanged(boolean register, AuthStatusCode status) {
        if (!register) {
            return;
        }
        Logger.info(TAG, "status in WJSDK: " + status);
        authStatusCode = status;
        switch (status) {
            case LOSE_CONNECTION:
                if (currentAccountInfo.getUid() != 0 && !isInit) {
                    Logger.info(TAG, "bralavan sdk has lost connection");
                }
                break;
            case KICK_BY_SERVER:
            case KICK_BY_OTHER_CLIENT:
                reset();
                EventBus.getDefault().post(new KickOutEvent());
                Logger.info(TAG, String.format("BralaVan SDK online status changed: %s, ready to clean loginInfo", status.getValue()));
                break;
        }
    }

    /**
     * Runs on the IO thread through `requestSMSCode`. A failed result emits the server message.
     * Exceptions go through `OldHttpErrorHandleUtil`.
     */
    private void requestSmsCodeInner(String phone, int type, SingleEmitter emitter) throws Throwable {
        try {
            ServiceResult result = api.requestSMSCode(phone, String.valueOf(type)).blockingGet();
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
    public Single<String> requestResetPsw(String phone, String psw) {
        String encyptPsw = DESAndBase64(psw);
        return api.requestResetPsw(phone, encyptPsw).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> requestSMSCode(String phone, int type) {
        return Single.<String>create(emitter -> requestSmsCodeInner(phone, type, emitter))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void reset() {
        Logger.info(TAG, "reset accountInfo");
        currentAccountInfo = new AccountInfo();
        ticketInfo = new TicketInfo();
        thirdUserInfo = new ThirdUserInfo();
        DemoCache.saveCurrentAccountInfo(new AccountInfo());
        DemoCache.saveTicketInfo(new TicketInfo());
        DemoCache.saveThirdUserInfo(new ThirdUserInfo());
    }

    /**
     * On success it emits the server's message rather than its data field, with "" for a null
     * message. A failed result is thrown as a `RuntimeException` inside the `map`, so it reaches
     * the subscriber as an error.
     */
    public Single<String> sendLoginCode(String phone, String deviceInfo) {
        return api
                .sendCode(phone, deviceInfo)
                .map(new Function<ServiceResult<String>, String>() {
                    @Override
                    public String apply(ServiceResult<String> result) throws Exception {
                        if (!result.isSuccess()) {
                            throw new RuntimeException(result.getMessage());
                        }
                        String data = result.getMessage();
                        return data == null ? "" : data;
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Behaves like `sendLoginCode`, turning a failed result into an error and emitting the message
     * otherwise. It finishes with `RxHelper.handleSchAndExce()` instead of `handleSchedulers()`.
     */
    public Single<String> checkLoginCode(String phone, String code) {
        return api
                .check(phone, code)
                .map(new Function<ServiceResult<Object>, String>() {
                    @Override
                    public String apply(ServiceResult<Object> result) throws Exception {
                        if (!result.isSuccess()) {
                            throw new RuntimeException(result.getMessage());
                        }
                        String data = result.getMessage();
                        return data == null ? "" : data;
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<String> setLoginPwd(String phone, String pwd) {
        if (getCurrentUid() == 0) {
            return Single.error(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_794e1eceb16b7fa09f862e32adca8391)));
        }
        if (TextUtils.isEmpty(getTicket())) {
            return Single.error(new Throwable(AppContextHolder.getApp()
                    .getString(R.string.md5_6b845e32e0fe4ca7e7b24710d9873d1e)));
        }
        return api.setLoginPwd(phone, pwd, String.valueOf(getCurrentUid()), getTicket())
                .flatMap(AuthModel::setLoginPwdResult)
                .compose(new Transformer<>());
    }

    @Override
    public void setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }

    /**
     * Turns success into the fixed success text, and failure into an error carrying the server
     * message.
     */
    private static SingleSource<String> setLoginPwdResult(ServiceResult result) throws Throwable {
        if (result.isSuccess()) {
            return Single.just(AppContextHolder.getApp().getString(R.string.md5_36b5deac40ee6effa1853cbddeed09d1));
        } else {
            return Single.error(new Throwable(result.getMessage()));
        }
    }

    @Override
    public Single<String> smsCodeLogin(String phone, String code, String accessToken) {
        return Single.<String>create(emitter -> smsCodeLoginInner(phone, code, accessToken, emitter))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(AuthModel::onSmsCodeLoginSuccess);
    }

    /**
     * Uses the same two phases as `loginInner`, with a narrower error mapping. The ban codes and
     * `CODE_SHOW_CODE` get their own exceptions, and every other failure carries only the server
     * message.
     */
    private void smsCodeLoginInner(String phone, String smsCode, String token, SingleEmitter emitter)
            throws Throwable {
        try {
            LoginResult result = api.smsCodeLogin(phone, smsCode, token).blockingGet();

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
            // This must happen before `requestTicket` below, which reads the access token from
            // this field.
            currentAccountInfo = result.getData();
            DemoCache.saveCurrentAccountInfo(currentAccountInfo);
            EventBus.getDefault().post(new GetCurrentUidEvent(true));
            Logger.info("TP", "smsCodeLogin --> imLogin");
            imLogin(currentAccountInfo);
        } catch (Exception e) {
            emitter.onError(OldHttpErrorHandleUtil.handle(e));
            return;
        }
        try {
            TicketResult ticket = requestTicket().blockingGet();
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
        EventBus.getDefault().post(new LoginEvent());
    }

    @SuppressLint("CheckResult")
    @Override
    public void bralaVanSdkLogin() {
        Logger.info(TAG, "bralavan sdk login");
        bralaVanLogin()
                .retryWhen(this::retryBralaVanLoginFlow)
                .compose(RxHelper.handleSchedulers())
                .subscribe(AuthModel::onBralaVanLoginResult);
    }

    @Override
    public Single<String> login(String account, String pwd, String code, String token, boolean ignoreCancel) {
        Logger.debug("CORE", String.format("login: %s", account));
        return Single.<String>create(emitter -> loginInner(account, pwd, code, token, ignoreCancel, emitter))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(AuthModel::onLoginSuccess);
    }
}
