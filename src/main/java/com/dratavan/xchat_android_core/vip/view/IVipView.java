package com.dratavan.xchat_android_core.vip.view;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.vip.bean.VipChargeprodBean;

import di.u_2;

/**
 * VIP charge calls; VipModel.getInstance() supplies the implementation.
 */
public interface IVipView extends IModel {

    u_2<String> chargeGain(long uid, long anchorUid);

    u_2<VipChargeprodBean> getVipChargeInfo(String uid);
}
