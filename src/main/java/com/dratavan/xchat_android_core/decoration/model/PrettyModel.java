package com.dratavan.xchat_android_core.decoration.model;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.List;

import net.ServiceFactory;

import pk.c_2;
import pk.e_2;
import pk.f_2;
import pk.o_2;
import pk.t_2;

public class PrettyModel extends BaseModel implements IPrettyModel {
    /**
     * volatile so a thread that skips the lock in get() never sees a half-built instance.
     */
    private static volatile PrettyModel model;

    private Api api = ServiceFactory.create(Api.class);

    private PrettyModel() {
    }

    /**
     * Double-checked lazy singleton; the inner check stops two threads from both creating a model.
     */
    public static PrettyModel get() {
        if (null == model) {
            synchronized (PrettyModel.class) {
                if (model == null) {
                    model = new PrettyModel();
                }
            }
        }
        return model;
    }

    @Override
    public u_2<String> buyPrettyNo(long uid,int prettyId) {
        // Unlike renewPrettyNo, buying passes only through handleStringData.
        return api.buyPrettyNo(uid,prettyId)
                .e(RxHelper.handleStringData());
    }

    @Override
    public u_2<List<PrettyNo>> loadPrettyNoList(int page,int pageSize) {
        return api.loadPrettyNoList(page,pageSize)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<String> usePrettyNo(long uid, int userPrettyId) {
        return api.usePrettyNo(uid, userPrettyId)
                .e(RxHelper.handleStringData());
    }

    @Override
    public u_2<String> renewPrettyNo(long uid, int userPrettyId) {
        // Like DressModel.buyDress, handleGoods runs before handleStringData; keep that order.
        return api.renewPrettyNo(uid, userPrettyId)
                .e(RxHelper.handleGoods())
                .e(RxHelper.handleStringData());
    }

    @Override
    public u_2<List<PrettyNo>> loadUserPrettyNoList(long uid) {
        return api.loadUserPrettyNoList(uid)
                .e(RxHelper.handleCommon());
    }

    /**
     * usePrettyNo and renewPrettyNo name their Java parameter prettyId but send it as
     * userPrettyId.
     */
    private interface Api {
        /**
         * 购买靓号
         */
        @e_2
        @o_2("new/noble/buy/prettyno")
        u_2<ServiceResult<String>> buyPrettyNo(@c_2("uid") long uid, @c_2("prettyId") int prettyId);

        /**
         * 使用靓号
         */
        @e_2
        @o_2("prettyNo/use")
        u_2<ServiceResult<String>> usePrettyNo(@c_2("uid") long uid, @c_2("userPrettyId") int prettyId);

        /**
         * 续费靓号
         */
        @e_2
        @o_2("prettyNo/renew")
        u_2<ServiceResult<String>> renewPrettyNo(@c_2("uid") long uid, @c_2("userPrettyId") int prettyId);

        /**
         * 靓号列表
         */
        @f_2("new/noble/prettyno/list")
        u_2<ServiceResult<List<PrettyNo>>> loadPrettyNoList(@t_2("page") int page, @t_2("pageSize") int pageSize);

        /**
         * 用户靓号列表
         */
        @f_2("prettyNo/list")
        u_2<ServiceResult<List<PrettyNo>>> loadUserPrettyNoList(@t_2("uid") long uid);

    }

}
