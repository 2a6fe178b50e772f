/*
 * Declares the calls for paged radish-gift income records and for a user's gift-wall list and
 * detail, each returning an RxJava Single.
 */
package com.dratavan.xchat_android_core.bills;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bills.result.RadishGiftResult;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;

import io.reactivex.rxjava3.core.Single;

public interface IRadishGiftModel extends IModel {

    Single<RadishGiftResult> getRadishRecord(int page, int pageSize, long sinceId, byte type);

    Single<GiftWallInfo> getGiftWallList(long uid);

    Single<GiftWallInfo> getGiftWallDetail(long uid, int sort);
}
