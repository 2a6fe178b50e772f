/*
 * Fetches VIP charge products and posts a charge-gain request through a Retrofit Api proxy,
 * returning each as an RxJava Single. One shared instance comes from a holder class, and its
 * private constructor builds the proxy once. Before it calls the server, getVipChargeInfo picks a
 * channelType from the cached login user. Each reply then goes through an RxHelper transformer.
 */
package com.dratavan.xchat_android_core.vip;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.vip.bean.VipChargeprodBean;
import com.dratavan.xchat_android_core.vip.view.IVipView;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class VipModel implements IVipView {

    private Api api;

    /**
     * The JVM initializes this holder only on the first getInstance call, so the singleton is
     * created lazily, and class initialization keeps that creation to a single thread.
     */
    private static class VipModeBuilder {
        public static final VipModel vipModel = new VipModel();
    }

    public static VipModel getInstance() {
        return VipModeBuilder.vipModel;
    }

    private VipModel() {
        api = ServiceFactory.create(Api.class);
    }

    @Override
    public Single<String> chargeGain(long uid, long anchorUid) {
        return api.chargeGain(uid, anchorUid).compose(RxHelper.handleNullData());
    }

    @Override
    public Single<VipChargeprodBean> getVipChargeInfo(String uid) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        final int channelType;
        // A null cached user counts as not new. For example, if no one is logged in, channelType
        // is 4; a logged-in user for whom isNewUser is true gets 8.
        if (userInfo != null && userInfo.isNewUser()) {
            channelType = 8;
        } else {
            channelType = 4;
        }
        // The constructor reference is passed to RxHelper.handleCommon as a factory for the bean
        // type.
        return api.getVipChargeInfo(channelType, uid).compose(RxHelper.handleCommon(VipChargeprodBean::new));
    }

    private interface Api {
        @FormUrlEncoded
        @POST("vip/charge/gain")
        Single<ServiceResult<String>> chargeGain(@Field("uid") long uid,
                                              @Field("anchorUid") long anchorUid);

        @GET("chargeprod/vip/list")
        Single<ServiceResult<VipChargeprodBean>> getVipChargeInfo(
                @Query("channelType") int channelType,
                @Query("uid") String uid);
    }
}
