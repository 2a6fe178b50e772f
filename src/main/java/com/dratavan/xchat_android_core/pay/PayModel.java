/*
 * Keeps one in-memory WalletInfo for the current user and wraps the charge, redeem-code, wallet,
 * SMS and phone endpoints declared in the nested Retrofit Api. Each remote call builds a Single
 * from Api and passes it through RxHelper transformers. Several calls replace the cached wallet on
 * success and announce it with GetWalletInfoEvent or UpdateWalletInfoEvent on EventBus, while the
 * local deductions edit the cached balance in place. The shared instance comes from get(), and
 * init() must run before it receives login events, which refresh the wallet, and charge
 * notifications, which rebuild it from a message payload; unInit() stops both.
 */
package com.dratavan.xchat_android_core.pay;

import retrofit2.http.Field;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.ChargeListResult;
import com.dratavan.xchat_android_core.bean.response.result.WalletInfoResult;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.ChargeCustomNotificationEvent;
import com.dratavan.xchat_android_core.pay.event.GetWalletInfoEvent;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.NetworkUtil2;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import network.ServiceFactory;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PayModel extends BaseModel implements IPayModel {

    public static final String TAG = "PayModel";
    //实名认证
    public static final int NOT_REAL_NAME_BEFORE_CHARGING = 10108;

    /**
     * Implementation of Api obtained from ServiceFactory once per PayModel; it is protected, so
     * subclasses can reach it.
     */
    protected Api api = ServiceFactory.create(Api.class);
    /**
     * Wallet cache shared by the getters, setters, fetches and local deductions; it is null until
     * a fetch, a charge notification or a setter stores one, and the null checks below skip all
     * work while it is unset.
     */
    protected WalletInfo walletInfo;
    /**
     * The only guard is a positive balance, so a balance of 10 less 30 gives -20, whereas
     * minusGold also requires the balance to cover the amount; the edited wallet goes to the
     * chat-room observable as a RoomEvent with event 37, not through EventBus.
     */
    public void decreaseLocalGold(float gold) {
        if (walletInfo != null) {
            double walletInfoGoldNum = walletInfo.getGoldNum();
            if (walletInfo.getGoldNum() > 0) {
                walletInfo.setGoldNum(walletInfoGoldNum - gold);
            }
            // Passes the same object back through setCurrentWalletInfo, so the cache reference
            // itself does not change here.
            compatOtherWalletInfo(walletInfo);
            ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                    .onNext(new RoomEvent().setEvent(37).setWalletInfo(walletInfo));
        }
    }

    /**
     * 兼容其他钱包
     */
    private void compatOtherWalletInfo(WalletInfo walletInfo) {
        setCurrentWalletInfo(walletInfo);
    }

    /**
     * Every caller shares this one instance, and with it the same wallet cache and EventBus
     * registration.
     */
    public static PayModel get() {
        return PayModel.Helper.INSTANCE;
    }

    @Override
    public WalletInfo getCurrentWalletInfo() {
        return walletInfo;
    }

    @Override
    public void setCurrentWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    @Override
    public Single<WalletInfo> getWalletInfo(long uid) {
        // Defaults to no-cache, which asks the HTTP layer not to serve a stored response without
        // revalidating it.
        return getWalletInfo(uid, PayModel.CACHE_STRATEGY_NO_CACHE);
    }

    /**
     * Standard Cache-Control directives sent with purse/query: no-cache forces revalidation, and
     * max-stale allows a stale cached response to be used.
     */
    public static final String CACHE_STRATEGY_NO_CACHE = "no-cache";
    public static final String CACHE_STRATEGY_MAX_STALE = "max-stale";
    @Override
    public Single<WalletInfo> getWalletInfo(long uid, String cacheControl) {
        // Fetches the wallet with the current login ticket; on success the result replaces the
        // cache and GetWalletInfoEvent is posted. Nothing runs until the Single is subscribed, and
        // a failed request leaves the old cache in place.
        return api.getMyWallet(uid,
                AuthModel.get().getTicket(), cacheControl)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(walletInfo -> {
                    PayModel.this.walletInfo = walletInfo;
                    EventBus.getDefault().post(new GetWalletInfoEvent());
                });
    }
    /**
     * Serves the cache with no network call when one is held, otherwise fetches for the current
     * uid; a held but outdated cache is still returned as is.
     */
    public Single<WalletInfo> getMyLocalWalletInfo() {
        return walletInfo != null ?
                Single.just(walletInfo) : getMyRemoteWalletInfo();
    }

    public Single<WalletInfo> getMyRemoteWalletInfo() {
        // The inner doOnSuccess in getWalletInfo has already stored info and posted
        // GetWalletInfoEvent; these steps run after it and store the same object again.
        return getWalletInfo(AuthModel.get().getCurrentUid(), PayModel.CACHE_STRATEGY_NO_CACHE)
                .doOnSuccess(info -> {
                    compatOtherWalletInfo(info);
                    walletInfo = info;
                });
    }

    /**
     * Same effect as setCurrentWalletInfo: it only swaps the reference and posts no event.
     */
    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }


    @Override
    public Single<JSONObject> order(String chargeProdId) {
        // Creates a Google charge order with the current uid, the product id and the device IP
        // from NetworkUtil2 as form fields; the response goes through RxHelper.handleCommon.
        return api.order(AuthModel.get().getCurrentUid(), chargeProdId, NetworkUtil2.getIpAddress(AppContextHolder.getContext()))
                .compose(RxHelper.handleCommon());
    }

    public void init() {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void minusGold(float gold) {
        // Trace: 100 less 30 gives 70 and posts UpdateWalletInfoEvent, while 20 less 30 or a zero
        // balance changes nothing and posts nothing.
        if (walletInfo != null) {
            double walletInfoGoldNum = walletInfo.getGoldNum();
            if (walletInfo.getGoldNum() > 0) {
                if (walletInfo.getGoldNum() >= gold) {
                    walletInfo.setGoldNum(walletInfoGoldNum - gold);
                    EventBus.getDefault().post(new UpdateWalletInfoEvent());
                }
            }
        }
    }

    /**
     * Runs on the main thread after each login; the Single's result is discarded, so the refreshed
     * wallet reaches others only through the cache and GetWalletInfoEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getWalletInfo(AuthModel.get().getCurrentUid(), CACHE_STRATEGY_NO_CACHE)
                .subscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCustomNotification(ChargeCustomNotificationEvent event) {
        // The keys first and second select the message type; getIntValue yields 0 for a missing
        // key, so a payload without them fails the positive check and is ignored.
        JSONObject json = event.getAttachment();
        int first = json.getIntValue("first");
        int second = json.getIntValue("second");
        if (first > 0 && second > 0) {
            // Only type 5 with a positive second is handled: first=5, second=1 rebuilds the
            // wallet, while first=5, second=0 does nothing.
            if (first == 5) {
                // A fresh WalletInfo built from the data object replaces the cache entirely, so
                // any field not copied here holds whatever a new WalletInfo starts with.
                JSONObject chargeInfoJson = (JSONObject) json.get("data");
                WalletInfo walletInfo = new WalletInfo();
                walletInfo.setUid(chargeInfoJson.getLong("uid"));
                walletInfo.setDepositNum(chargeInfoJson.getIntValue("depositNum"));
                walletInfo.setDiamondNum(chargeInfoJson.getLong("diamondNum"));
                // goldNum, like the noble and charge gold values, is read as a double.
                walletInfo.setGoldNum(chargeInfoJson.getDoubleValue("goldNum"));
                walletInfo.nobleGoldNum = chargeInfoJson.getDoubleValue("nobleGoldNum");
                walletInfo.chargeGoldNum = chargeInfoJson.getDoubleValue("chargeGoldNum");
                this.walletInfo = walletInfo;
                setWalletInfo(walletInfo);
                // The new wallet is announced on both channels: first to the chat-room observable
                // as a RoomEvent with event 37, then as UpdateWalletInfoEvent on EventBus.
                ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                        .onNext(new RoomEvent().setEvent(37).setWalletInfo(walletInfo));
                EventBus.getDefault().post(new UpdateWalletInfoEvent());
            }
        }

    }

    /**
     * Counterpart to init(); after this call the login and charge-notification handlers no longer
     * fire.
     */
    public void unInit() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求充值或者订单信息
     */
    @Override
    public void requestChargeOrOrderInfo() {
    }

    @Override
    public Single<JsonObject> requestCharge(Context context, String chargeProdId, String payChannel) {
        // Sends the uid, product, channel, client IP and login ticket as query parameters; here
        // the IP comes from the caller's Context, and String.valueOf turns a null payChannel into
        // the text "null". The cache is not touched.
        return api.requestCharge(String.valueOf(AuthModel.get().getCurrentUid()),
                chargeProdId, String.valueOf(payChannel), NetworkUtil2.getIpAddress(context),
                AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<ChargeBean>> getChargeList(int channelType) {
        // channelType is sent as its decimal text, and RxHelper.handleCommon turns the
        // ChargeListResult into the emitted list.
        return api.getChargeList(String.valueOf(channelType)).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> verifyGooglePurchase(String productId,
                                            String purchaseToken,
                                            String uid,
                                            String chargeRecordId) {
        // Long.parseLong runs while the Single is being built, so a null or non-numeric uid throws
        // NumberFormatException to the caller instead of arriving through onError; the app's own
        // package name is sent along with the purchase fields.
        return api.verifyGooglePurchase(AppContextHolder.getContext().getPackageName(),
                productId,
                purchaseToken,
                Long.parseLong(uid),
                chargeRecordId)
                .compose(RxHelper.handleStringData());
    }


    @Override
    public Single<WalletInfo> exchangeGold(long diamondNum,String pwd) {
        // diamondNum is the diamond count and pwd the payment password. The wallet returned by the server
        // replaces the cache.
        return api.changeGold(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(diamondNum), pwd, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(walletInfo -> {
                    PayModel.this.walletInfo = walletInfo;
                    EventBus.getDefault().post(new UpdateWalletInfoEvent());
                });
    }

    @Override
    public Single<String> getSmsBindAli() {
        // A successful ServiceResult becomes a fixed localized string from resources; a failed one
        // becomes an error that carries the server message to subscribers through onError.
        return api.getSmsBindAli(String.valueOf(AuthModel.get().getCurrentUid()))
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(AppContextHolder.getContext().getString(com.dratavan.xchat_android_core.R.string.md5_330363dfc524cff2488f2ebde0500896));
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }
    @Override
    public void minusRadish(int mcoinNum) {
        // mcoinNum is clamped at zero, so 5 less 3 gives 2 and 5 less 8 gives 0.
        // UpdateWalletInfoEvent is posted whenever a wallet is cached, even when the count did not
        // change.
        if (walletInfo == null) {
            return;
        }
        if (walletInfo.mcoinNum - mcoinNum < 0) {
            walletInfo.mcoinNum = 0;
        } else {
            walletInfo.mcoinNum -= mcoinNum;
        }
        EventBus.getDefault().post(new UpdateWalletInfoEvent());
    }

    @Override
    public Single<Integer> requestCDKeyCharge(String code) {
        // The redeemed wallet replaces the cache and the Single emits only its amount; no EventBus
        // event is posted on this path.
        return api.requestCDKeyCharge(String.valueOf(AuthModel.get().getCurrentUid()),
                code, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .flatMap(walletInfo -> {
                    PayModel.this.walletInfo = walletInfo;
                    return Single.just(walletInfo.getAmount());
                });
    }

    @Override
    public Single<ServiceResult<String>> getCode(String phone, boolean checkMobileExists, long ticket, String newTicket, String rongToken) {
        // Passes every argument straight to sms/getCode and returns the raw ServiceResult, so
        // callers must check isSuccess themselves.
        return api.getCode(phone, checkMobileExists, ticket, newTicket, rongToken).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> verifyCode(String phone, String verifyCode) {
        // Uses the same success and failure mapping as getSmsBindAli, applied before the scheduler
        // transformer.
        return api.verifyCode(phone, verifyCode).flatMap(result -> {
            if (result.isSuccess()) {
                return Single.just(AppContextHolder.getContext().getString(com.dratavan.xchat_android_core.R.string.md5_330363dfc524cff2488f2ebde0500896));
            } else {
                return Single.error(new Throwable(result.getMessage()));
            }
        })
        .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<String>> bindPhone(String cardNo, String bindPhone, String code, String password) {
        // Returns the raw ServiceResult unchecked; the wallet cache is not touched.
        return api.bindPhone(cardNo, bindPhone, code, password).compose(RxHelper.handleSchedulers());
    }


    public interface Api {

        /**
         * 绑定手机号
         */
        @POST("withDraw/phone")
        Single<ServiceResult<String>> bindPhone(@Query("uid") String uid, @Query("phone") String phone,
                                             @Query("code") String code, @Query("ticket") String password);


        /**
         * 获取验证码
         */
        @POST("sms/getCode")
        Single<ServiceResult<String>> getCode(@Query("mobile") String mobile, @Query("checkExists") boolean checkMobileExists,
                                           @Query("uid") long ticket, @Query("ticket") String newTicket, @Query("type") String rongToken);

        @POST("withDraw/verification/code")
        Single<ServiceResult<String>> getSmsBindAli(@Query("uid") String uid);

        @GET("sms/verify")
        Single<ServiceResult<String>> verifyCode(@Query("mobile") String mobile, @Query("code") String code);

        /**
         * 获取钱包信息
         */
        @GET("purse/query")
        Single<ServiceResult<WalletInfo>> getMyWallet(@Query("uid") long uid,
                                                   @Query("ticket") String ticket,
                                                   @Header("Cache-Control") String cacheControl);

        /**
         * Returns a WalletInfoResult, which requestCDKeyCharge unwraps to a WalletInfo before
         * reading its amount.
         */
        @POST("redeemcode/use")
        Single<WalletInfoResult> requestCDKeyCharge(@Query("uid") String uid,
                                                 @Query("code") String code,
                                                 @Query("ticket") String ticket);

        /**
         * 获取目前的charge列表
         */
        @GET("chargeprod/list")
        Single<ChargeListResult> getChargeList(@Query("channelType") String input);


        @POST("charge/apply")
        Single<ServiceResult<JsonObject>> requestCharge(@Query("uid") String uid,
                                                     @Query("chargeProdId") String chargeProdId,
                                                     @Query("payChannel") String payChannel,
                                                     @Query("clientIp") String clientIp,
                                                     @Query("ticket") String ticket);

        @FormUrlEncoded
        @POST("charge/google/order")
        Single<ServiceResult<JSONObject>> order(@Field("uid") long uid,
                                             @Field("chargeProdId") String chargeProdId,
                                             @Field("clientIp") String clientIp);

        @FormUrlEncoded
        @POST("charge/google/verify")
        Single<ServiceResult<String>> verifyGooglePurchase(@Field("packageName") String packageName,
                                                        @Field("productId") String productId,
                                                        @Field("purchaseToken") String purchaseToken,
                                                        @Field("uid") long uid,
                                                        @Field("chargeRecordId") String chargeRecordId);

        /**
         * The password parameter is sent in the paymentPwd form field, and exchangeGold unwraps
         * the WalletInfoResult into the new cached wallet.
         */
        @FormUrlEncoded
        @POST("change/gold")
        Single<WalletInfoResult> changeGold(@Field("uid") String uid,
                                         @Field("diamondNum") String diamondNum,
                                         @Field("paymentPwd") String name,
                                         @Field("ticket") String ticket);
    }

    /**
     * Holder class: INSTANCE is built when Helper is first initialized, on the first get() call,
     * and JVM class initialization makes that happen once across threads.
     */
    private static final class Helper {
        public static final PayModel INSTANCE = new PayModel();
    }
}
