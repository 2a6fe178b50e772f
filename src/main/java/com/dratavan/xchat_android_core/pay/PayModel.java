package com.dratavan.xchat_android_core.pay;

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

import di.u_2;

import java.util.List;

import jk.c_2;
import jk.l_2;

import net.ServiceFactory;

import org.greenrobot.eventbus.ThreadMode;

import pk.e_2;
import pk.f_2;
import pk.i_2;
import pk.o_2;
import pk.t_2;

/**
 * Single shared instance, reached through get(). walletInfo is replaced by every wallet fetch,
 * gold exchange, redeem code and charge notification. The minus methods edit it in place until one
 * of those replaces it again.
 */
public class PayModel extends BaseModel implements IPayModel {

    public static final String TAG = "PayModel";
    //实名认证
    public static final int NOT_REAL_NAME_BEFORE_CHARGING = 10108;

    protected Api api = ServiceFactory.create(Api.class);
    protected WalletInfo walletInfo;
    /**
     * Subtracts only while the balance is above zero. Unlike minusGold, it does not check that the
     * balance covers the amount. It reports through the room event stream rather than
     * UpdateWalletInfoEvent.
     */
    public void decreaseLocalGold(float gold) {
        if (walletInfo != null) {
            double walletInfoGoldNum = walletInfo.getGoldNum();
            if (walletInfo.getGoldNum() > 0) {
                walletInfo.setGoldNum(walletInfoGoldNum - gold);
            }
            // compatOtherWalletInfo only calls setCurrentWalletInfo, so this re-stores the same
            // object.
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
    public u_2<WalletInfo> getWalletInfo(long uid) {
        // Defaults to no-cache so a balance is never served from an HTTP cache.
        return getWalletInfo(uid, PayModel.CACHE_STRATEGY_NO_CACHE);
    }

    /**
     * Cache-Control values for purse/query. A bare max-stale accepts a cached response however old
     * it is.
     */
    public static final String CACHE_STRATEGY_NO_CACHE = "no-cache";
    public static final String CACHE_STRATEGY_MAX_STALE = "max-stale";
    @Override
    public u_2<WalletInfo> getWalletInfo(long uid, String cacheControl) {
        // On success the fetched wallet replaces the cached one, and a GetWalletInfoEvent follows.
        return api.getMyWallet(uid,
                AuthModel.get().getTicket(), cacheControl)
                .e(RxHelper.handleBeanData())
                .e(RxHelper.handleSchedulers())
                .r(walletInfo -> {
                    // PayModel.this is needed because the lambda parameter shadows the field.
                    PayModel.this.walletInfo = walletInfo;
                    c_2.c().m(new GetWalletInfoEvent());
                });
    }
    public u_2<WalletInfo> getMyLocalWalletInfo() {
        // Returns the cached wallet without a request whenever one exists, even if it is stale. It
        // only goes to the network when nothing is cached.
        return walletInfo != null ?
                u_2.x(walletInfo) : getMyRemoteWalletInfo();
    }

    public u_2<WalletInfo> getMyRemoteWalletInfo() {
        // Always fetches again for the current uid. The result is stored by getWalletInfo's
        // success step and stored again here.
        return getWalletInfo(AuthModel.get().getCurrentUid(), PayModel.CACHE_STRATEGY_NO_CACHE)
                .r(info -> {
                    compatOtherWalletInfo(info);
                    walletInfo = info;
                });
    }

    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }


    @Override
    public u_2<JSONObject> order(String chargeProdId) {
        return api.order(AuthModel.get().getCurrentUid(), chargeProdId, NetworkUtil2.getIpAddress(AppContextHolder.getContext()))
                .e(RxHelper.handleCommon());
    }

    /**
     * Registers only when not already registered, so calling init more than once is harmless.
     * unInit reverses it.
     */
    public void init() {
        c_2 eventBus = c_2.c();
        if (!eventBus.k(this)) {
            eventBus.q(this);
        }
    }

    @Override
    public void minusGold(float gold) {
        // Does nothing when there is no wallet, when the balance is zero or below, or when gold
        // exceeds the balance. With 100: minus 30 gives 70, while minus 120 leaves 100.
        // UpdateWalletInfoEvent follows only a real change.
        if (walletInfo != null) {
            double walletInfoGoldNum = walletInfo.getGoldNum();
            if (walletInfo.getGoldNum() > 0) {
                if (walletInfo.getGoldNum() >= gold) {
                    walletInfo.setGoldNum(walletInfoGoldNum - gold);
                    c_2.c().m(new UpdateWalletInfoEvent());
                }
            }
        }
    }

    /**
     * Refreshes with no-cache after every login. The result is not used here; the cache is updated
     * inside getWalletInfo.
     */
    @l_2(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getWalletInfo(AuthModel.get().getCurrentUid(), CACHE_STRATEGY_NO_CACHE)
                .D();
    }

    @l_2(threadMode = ThreadMode.MAIN)
    public void onReceivedCustomNotification(ChargeCustomNotificationEvent event) {
        // getIntValue reads a missing key as 0. Notifications without positive first and second
        // values are therefore ignored, and of the rest only first == 5 is handled.
        JSONObject json = event.getAttachment();
        int first = json.getIntValue("first");
        int second = json.getIntValue("second");
        if (first > 0 && second > 0) {
            if (first == 5) {
                // A missing "data" object makes the reads below throw.
                JSONObject chargeInfoJson = (JSONObject) json.get("data");
                // Builds a new wallet instead of patching the cached one. Any field not read from
                // the payload, such as mcoinNum, keeps WalletInfo's default.
                WalletInfo walletInfo = new WalletInfo();
                walletInfo.setUid(chargeInfoJson.getLong("uid"));
                walletInfo.setDepositNum(chargeInfoJson.getIntValue("depositNum"));
                walletInfo.setDiamondNum(chargeInfoJson.getLong("diamondNum"));
                // goldNum is read as an int, so 12.5 becomes 12. The noble and charge gold values
                // are kept as doubles.
                walletInfo.setGoldNum(chargeInfoJson.getIntValue("goldNum"));
                walletInfo.nobleGoldNum = chargeInfoJson.getDoubleValue("nobleGoldNum");
                walletInfo.chargeGoldNum = chargeInfoJson.getDoubleValue("chargeGoldNum");
                this.walletInfo = walletInfo;
                setWalletInfo(walletInfo);
                ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                        .onNext(new RoomEvent().setEvent(37).setWalletInfo(walletInfo));
                c_2.c().m(new UpdateWalletInfoEvent());
            }
        }

    }

    public void unInit() {
        c_2.c().s(this);
    }

    /**
     * 请求充值或者订单信息
     */
    @Override
    public void requestChargeOrOrderInfo() {
    }

    @Override
    public u_2<JsonObject> requestCharge(Context context, String chargeProdId, String payChannel) {
        // String.valueOf turns a null uid or payChannel into the text "null" instead of failing.
        return api.requestCharge(String.valueOf(AuthModel.get().getCurrentUid()),
                chargeProdId, String.valueOf(payChannel), NetworkUtil2.getIpAddress(context),
                AuthModel.get().getTicket())
                .e(RxHelper.handleBeanData())
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<List<ChargeBean>> getChargeList(int channelType) {
        return api.getChargeList(String.valueOf(channelType)).e(RxHelper.handleCommon());
    }

    @Override
    public u_2<String> verifyGooglePurchase(String productId,
                                            String purchaseToken,
                                            String uid,
                                            String chargeRecordId) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric uid. This happens
        // at call time, before any request is built.
        return api.verifyGooglePurchase(AppContextHolder.getContext().getPackageName(),
                productId,
                purchaseToken,
                Long.parseLong(uid),
                chargeRecordId)
                .e(RxHelper.handleStringData());
    }


    @Override
    public u_2<WalletInfo> exchangeGold(long x,String pwd) {
        // x is the diamond count and pwd the payment password. The wallet returned by the server
        // replaces the cache.
        return api.changeGold(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(x), pwd, AuthModel.get().getTicket())
                .e(RxHelper.handleBeanData())
                .e(RxHelper.handleSchedulers())
                .r(walletInfo -> {
                    PayModel.this.walletInfo = walletInfo;
                    c_2.c().m(new UpdateWalletInfoEvent());
                });
    }

    @Override
    public u_2<String> getSmsBindAli() {
        return api.getSmsBindAli(String.valueOf(AuthModel.get().getCurrentUid()))
                .v(result -> {
                    if (result.isSuccess()) {
                        return u_2.x(AppContextHolder.getContext().getString(com.dratavan.xchat_android_core.R.string.md5_330363dfc524cff2488f2ebde0500896));
                    } else {
                        return u_2.t(new Throwable(result.getMessage()));
                    }
                })
                .e(RxHelper.handleSchedulers());
    }
    @Override
    public void minusRadish(int mcoinNum) {
        // Clamps at zero: 5 minus 8 gives 0, and 8 minus 5 gives 3. Unlike minusGold, it still
        // applies when the amount exceeds the balance.
        if (walletInfo == null) {
            return;
        }
        if (walletInfo.mcoinNum - mcoinNum < 0) {
            walletInfo.mcoinNum = 0;
        } else {
            walletInfo.mcoinNum -= mcoinNum;
        }
        c_2.c().m(new UpdateWalletInfoEvent());
    }

    @Override
    public u_2<Integer> requestCDKeyCharge(String code) {
        // The wallet in the response replaces the cache, but only its amount is passed on. No
        // UpdateWalletInfoEvent is sent here.
        return api.requestCDKeyCharge(String.valueOf(AuthModel.get().getCurrentUid()),
                code, AuthModel.get().getTicket())
                .e(RxHelper.handleBeanData())
                .e(RxHelper.handleSchedulers())
                .v(walletInfo -> {
                    PayModel.this.walletInfo = walletInfo;
                    return u_2.x(walletInfo.getAmount());
                });
    }

    @Override
    public u_2<ServiceResult<String>> getCode(String phone, boolean checkMobileExists, long ticket, String newTicket, String rongToken) {
        return api.getCode(phone, checkMobileExists, ticket, newTicket, rongToken).e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<String> verifyCode(String phone, String verifyCode) {
        // Same mapping as getSmsBindAli: the server message on failure, a fixed localized string
        // on success.
        return api.verifyCode(phone, verifyCode).v(result -> {
            if (result.isSuccess()) {
                return u_2.x(AppContextHolder.getContext().getString(com.dratavan.xchat_android_core.R.string.md5_330363dfc524cff2488f2ebde0500896));
            } else {
                return u_2.t(new Throwable(result.getMessage()));
            }
        })
        .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<ServiceResult<String>> bindPhone(String cardNo, String bindPhone, String code, String password) {
        return api.bindPhone(cardNo, bindPhone, code, password).e(RxHelper.handleSchedulers());
    }


    public interface Api {

        /**
         * 绑定手机号
         */
        @o_2("withDraw/phone")
        u_2<ServiceResult<String>> bindPhone(@t_2("uid") String uid, @t_2("phone") String phone,
                                             @t_2("code") String code, @t_2("ticket") String password);


        /**
         * 获取验证码
         */
        @o_2("sms/getCode")
        u_2<ServiceResult<String>> getCode(@t_2("mobile") String mobile, @t_2("checkExists") boolean checkMobileExists,
                                           @t_2("uid") long ticket, @t_2("ticket") String newTicket, @t_2("type") String rongToken);

        @o_2("withDraw/verification/code")
        u_2<ServiceResult<String>> getSmsBindAli(@t_2("uid") String uid);

        @f_2("sms/verify")
        u_2<ServiceResult<String>> verifyCode(@t_2("mobile") String mobile, @t_2("code") String code);

        /**
         * 获取钱包信息
         */
        @f_2("purse/query")
        u_2<ServiceResult<WalletInfo>> getMyWallet(@t_2("uid") long uid,
                                                   @t_2("ticket") String ticket,
                                                   @i_2("Cache-Control") String cacheControl);

        @o_2("redeemcode/use")
        u_2<WalletInfoResult> requestCDKeyCharge(@t_2("uid") String uid,
                                                 @t_2("code") String code,
                                                 @t_2("ticket") String ticket);

        /**
         * 获取目前的charge列表
         */
        @f_2("chargeprod/list")
        u_2<ChargeListResult> getChargeList(@t_2("channelType") String input);


        @o_2("charge/apply")
        u_2<ServiceResult<JsonObject>> requestCharge(@t_2("uid") String uid,
                                                     @t_2("chargeProdId") String chargeProdId,
                                                     @t_2("payChannel") String payChannel,
                                                     @t_2("clientIp") String clientIp,
                                                     @t_2("ticket") String ticket);

        @e_2
        @o_2("charge/google/order")
        u_2<ServiceResult<JSONObject>> order(@pk.c_2("uid") long uid,
                                             @pk.c_2("chargeProdId") String chargeProdId,
                                             @pk.c_2("clientIp") String clientIp);

        @e_2
        @o_2("charge/google/verify")
        u_2<ServiceResult<String>> verifyGooglePurchase(@pk.c_2("packageName") String packageName,
                                                        @pk.c_2("productId") String productId,
                                                        @pk.c_2("purchaseToken") String purchaseToken,
                                                        @pk.c_2("uid") long uid,
                                                        @pk.c_2("chargeRecordId") String chargeRecordId);

        @o_2("change/gold")
        u_2<WalletInfoResult> changeGold(@t_2("uid") String uid,
                                         @t_2("diamondNum") String diamondNum,
                                         @t_2("paymentPwd") String name,
                                         @t_2("ticket") String ticket);
    }

    /**
     * INSTANCE is created when Helper is first used, that is on the first get(). JVM class
     * initialisation makes this happen once, even across threads.
     */
    private static final class Helper {
        public static final PayModel INSTANCE = new PayModel();
    }
}
