/*
 * Declares the radish wallet operations: paged bill records, the locally held wallet, the radish
 * list and local deduction of spent radishes.
 */
package com.dratavan.xchat_android_core.radish;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.decoration.bean.RadishList;

import io.reactivex.rxjava3.core.Single;

/**
 * Implemented by the RadishModel singleton, which keeps the cached wallet that these methods
 * share.
 */
public interface IRadishModel extends IModel {
    /**
     * 获取萝卜账单记录
     */
    public Single<RadishRecordResult> getRadishRecord(int page, int pageSize, long date, byte type);

    /**
     * 获取本地缓存的萝卜钱包
     *
     */
    public RadishWalletInfo getRadishWalletInfo();

    /**
     * 更新萝卜钱包
     */
    public Single<RadishWalletInfo> updateRadishWallet();

    /**
     * 加载萝卜列表
     */
    Single<RadishList> loadRadishList(long uid);


    /**
     * 使用萝卜
     */
    void minusRadish(int cost);
}
