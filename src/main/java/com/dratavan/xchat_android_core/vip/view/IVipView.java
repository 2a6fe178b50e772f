/*
 * Declares the two VIP operations that VipModel implements, each returning an RxJava Single.
 */
package com.dratavan.xchat_android_core.vip.view;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.vip.bean.VipChargeprodBean;

import io.reactivex.rxjava3.core.Single;

public interface IVipView extends IModel {

    Single<String> chargeGain(long uid, long anchorUid);

    Single<VipChargeprodBean> getVipChargeInfo(String uid);
}
