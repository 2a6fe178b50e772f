package com.dratavan.xchat_android_core.radish;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.bean.RadishList;
import com.dratavan.xchat_android_core.radish.event.RadishWalletInfoUpdateEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import jk.c_2;

import pk.f_2;
import pk.t_2;

import zg.a_2;

/**
 * Process-wide singleton from get(), so the wallet it holds is shared by all callers.
 */
public class RadishModel extends BaseModel implements IRadishModel {
    private final Api api = a_2.b(Api.class);

    private RadishWalletInfo radishWalletInfo;

    public static RadishModel get() {
        return RadishModel.Helper.INSTANCE;
    }

    @Override
    public u_2<RadishRecordResult> getRadishRecord(int page, int pageSize, long date, byte type) {
        return api.getRadishRecord(AuthModel.get().getCurrentUid(), page, pageSize, date, type)
                .v(response -> {
                    String data = new Gson().toJson(response);
                    RadishRecordResult radishRecordResult = new Gson().fromJson(data, RadishRecordResult.class);
                    return u_2.x(radishRecordResult);
                })
                .e(RxHelper.handleSchAndExce());
    }

    @Override
    public RadishWalletInfo getRadishWalletInfo() {
        // Never returns null. The first call creates an empty wallet, and later calls return that
        // same object.
        if (radishWalletInfo == null) {
            radishWalletInfo = new RadishWalletInfo();
        }
        return radishWalletInfo;
    }

    @Override
    public u_2<RadishWalletInfo> updateRadishWallet() {
        return null;
    }

    @Override
    public u_2<RadishList> loadRadishList(long uid) {
        return api.loadRadishList(uid)
                .e(RxHelper.handleCommon());
    }

    @Override
    public void minusRadish(int cost) {
        // A deduction made before getRadishWalletInfo has ever been called is dropped, since there
        // is no wallet to change.
        if (radishWalletInfo == null) {
            return;
        }
        // Clamped at zero: amount 5 with cost 8 gives 0, not -3.
        long amount = radishWalletInfo.getAmount() - cost;
        if(amount < 0) {
            amount = 0;
        }
        radishWalletInfo.setAmount(amount);

        // The update event follows every deduction, even when the amount was already 0.
        c_2.c().m(new RadishWalletInfoUpdateEvent());
    }

    interface Api {
        @f_2("radish/bill/record/get")
        u_2<ServiceResult<JsonElement>> getRadishRecord(@t_2("uid") long uid, @t_2("page") int page, @t_2("pageSize") int pageSize,
                                                         @t_2("date") long date, @t_2("type") byte type);
        @f_2("radish/list")
        u_2<ServiceResult<RadishList>> loadRadishList(@t_2("uid") long uid);
    }
    private RadishModel() {}

    /**
     * The holder class is loaded on the first get(), so the instance is created once and only when
     * first needed.
     */
    private static final class Helper {
        public static final RadishModel INSTANCE = new RadishModel();
    }
}
