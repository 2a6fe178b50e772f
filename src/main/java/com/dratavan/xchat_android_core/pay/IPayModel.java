/*
 * Declares the wallet and payment operations that PayModel implements. It covers a cached
 * WalletInfo with get and set access, and Single-based calls for wallet queries, charge orders,
 * charge product lists, purchase verification, redeem codes, SMS codes and phone binding. It also
 * declares local deductions of the gold and mcoinNum balances.
 */
package com.dratavan.xchat_android_core.pay;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IPayModel extends IModel {

    /**
     * In PayModel this returns the cached wallet, which stays null until a fetch, a charge
     * notification or a setter has stored one.
     */
    WalletInfo getCurrentWalletInfo();

    void setCurrentWalletInfo(WalletInfo walletInfo);

    Single<WalletInfo> getWalletInfo(long uid);
    /**
     * cacheControl is sent as the Cache-Control request header; PayModel offers
     * CACHE_STRATEGY_NO_CACHE and CACHE_STRATEGY_MAX_STALE, and the one-argument overload uses
     * no-cache.
     */
    Single<WalletInfo> getWalletInfo(long uid, String cacheControl);

    Single<JSONObject> order(String chargeProdId);

    /**
     * 请求充值或者订单信息
     */
    void requestChargeOrOrderInfo();

    Single<JsonObject> requestCharge(Context context, String chargeProdId, String payChannel);

    Single<List<ChargeBean>> getChargeList(int channelType);

    Single<String> verifyGooglePurchase(String productId,
                                     String purchaseToken,
                                     String uid,
                                     String chargeRecordId);

    Single<Integer> requestCDKeyCharge(String code);

    Single<ServiceResult<String>> getCode(String phone, boolean checkMobileExists, long ticket, String newTicket, String rongToken);

    Single<String> verifyCode(String phone, String verifyCode);

    Single<ServiceResult<String>> bindPhone(String cardNo, String bindPhone, String code, String password);

    Single<String> getSmsBindAli();

    Single<WalletInfo> exchangeGold(long diamondNum, String pwd);

    /**
     * In PayModel, gold is subtracted from the cached balance only when that balance is positive
     * and at least gold.
     */
    void minusGold(float gold);

    void minusRadish(int mcoinNum);
}
