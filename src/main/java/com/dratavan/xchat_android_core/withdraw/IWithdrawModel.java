/*
 * Declares the withdrawal operations that WithdrawModel implements. They add, delete, list and
 * mark ali accounts as used, list withdraw options, read a user's withdraw info and submit an
 * exchange. Every operation returns an RxJava Single.
 */
package com.dratavan.xchat_android_core.withdraw;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IWithdrawModel extends IModel {

    Single<String> addAliPlay(String aliAccount, String name, String idCardNum, String code);

    Single<String> deleteAliPlay(String aliAccount, boolean used);

    Single<List<WithdrawInfo>> getUserAliList();

    Single<List<WithdrwaListInfo>> getWithdrawList();

    Single<WithdrawInfo> getWithdrawUserInfo(long uid);

    Single<ExchangerInfo> requestExchange(long uid, int pid,
                                       String paymentPwd,
                                       String alipayAccount);

    Single<String> usedAliPlay(int id, String aliAccount, String aliName);
}
