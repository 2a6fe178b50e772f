package com.dratavan.xchat_android_core.withdraw;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo;

import di.u_2;

import java.util.List;

/**
 * Alipay account and withdrawal calls. The account calls take no uid because WithdrawModel
 * supplies the current user's uid itself.
 */
public interface IWithdrawModel extends IModel {

    u_2<String> addAliPlay(String aliAccount, String name, String idCardNum, String code);

    u_2<String> deleteAliPlay(String aliAccount, boolean used);

    u_2<List<WithdrawInfo>> getUserAliList();

    u_2<List<WithdrwaListInfo>> getWithdrawList();

    u_2<WithdrawInfo> getWithdrawUserInfo(long uid);

    u_2<ExchangerInfo> requestExchange(long uid, int pid,
                                       String paymentPwd,
                                       String alipayAccount);

    u_2<String> usedAliPlay(int id, String aliAccount, String aliName);
}
