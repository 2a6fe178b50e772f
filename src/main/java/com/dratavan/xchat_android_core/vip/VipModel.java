package com.dratavan.xchat_android_core.vip;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.vip.bean.VipChargeprodBean;
import com.dratavan.xchat_android_core.vip.view.IVipView;

import di.u_2;

import pk.c_2;
import pk.e_2;
import pk.f_2;
import pk.o_2;
import pk.t_2;

import zg.a_2;

public class VipModel implements IVipView {

    private Api api;

    /**
     * Holder class: the single instance is built on the first getInstance() call, and class
     * initialisation runs it only once even under concurrent first calls.
     */
    private static class VipModeBuilder {
        public static final VipModel vipModel = new VipModel();
    }

    public static VipModel getInstance() {
        return VipModeBuilder.vipModel;
    }

    /**
     * Private, so the holder owns the only instance and one Api serves every call.
     */
    private VipModel() {
        api = a_2.b(Api.class);
    }

    @Override
    public u_2<String> chargeGain(long uid, long anchorUid) {
        return api.chargeGain(uid, anchorUid).e(RxHelper.handleNullData());
    }

    @Override
    public u_2<VipChargeprodBean> getVipChargeInfo(String uid) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        final int channelType;
        // A new user gets channel type 8; everyone else, including when no login user is cached,
        // gets 4.
        if (userInfo != null && userInfo.isNewUser()) {
            channelType = 8;
        } else {
            channelType = 4;
        }
        return api.getVipChargeInfo(channelType, uid).e(RxHelper.handleCommon(VipChargeprodBean::new));
    }

    private interface Api {
        @e_2
        @o_2("vip/charge/gain")
        u_2<ServiceResult<String>> chargeGain(@c_2("uid") long uid,
                                              @c_2("anchorUid") long anchorUid);

        @f_2("chargeprod/vip/list")
        u_2<ServiceResult<VipChargeprodBean>> getVipChargeInfo(
                @t_2("channelType") int channelType,
                @t_2("uid") String uid);
    }
}
