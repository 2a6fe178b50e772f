package com.dratavan.xchat_android_core.pay;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

import di.u_2;

import java.util.List;

/**
 * Wallet and payment operations for the signed-in user. Implementations keep one in-memory wallet
 * that the read and adjust methods below share.
 */
public interface IPayModel extends IModel {

    WalletInfo getCurrentWalletInfo();

    void setCurrentWalletInfo(WalletInfo walletInfo);

    u_2<WalletInfo> getWalletInfo(long uid);
    /**
     * cacheControl is sent as the Cache-Control header of the wallet request, for example
     * "no-cache" or "max-stale".
     */
    u_2<WalletInfo> getWalletInfo(long uid, String cacheControl);

    u_2<JSONObject> order(String chargeProdId);

    /**
     * 请求充值或者订单信息
     */
    void requestChargeOrOrderInfo();

    u_2<JsonObject> requestCharge(Context context, String chargeProdId, String payChannel);

    u_2<List<ChargeBean>> getChargeList(int channelType);

    u_2<String> verifyGooglePurchase(String productId,
                                     String purchaseToken,
                                     String uid,
                                     String chargeRecordId);

    u_2<Integer> requestCDKeyCharge(String code);

    u_2<ServiceResult<String>> getCode(String phone, boolean checkMobileExists, long ticket, String newTicket, String rongToken);

    u_2<String> verifyCode(String phone, String verifyCode);

    u_2<ServiceResult<String>> bindPhone(String cardNo, String bindPhone, String code, String password);

    u_2<String> getSmsBindAli();

    u_2<WalletInfo> exchangeGold(long diamondNum, String text1);

    /**
     * Changes only the in-memory wallet. Nothing is sent to the server, so the next wallet fetch
     * overwrites it.
     */
    void minusGold(float gold);

    void minusRadish(int mcoinNum);
}
