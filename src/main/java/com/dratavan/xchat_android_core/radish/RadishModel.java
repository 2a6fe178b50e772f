/*
 * Serves radish data from the server and keeps one in-memory RadishWalletInfo in the app's single
 * RadishModel instance. Bill records and the radish list are fetched through the Retrofit Api
 * proxy. The wallet is only created locally by getRadishWalletInfo and reduced by minusRadish,
 * which announces each change on the default EventBus.
 */
package com.dratavan.xchat_android_core.radish;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.bean.RadishList;
import com.dratavan.xchat_android_core.radish.event.RadishWalletInfoUpdateEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.Query;

import network.ServiceFactory;

public class RadishModel extends BaseModel implements IRadishModel {
    private final Api api = ServiceFactory.create(Api.class);

    private RadishWalletInfo radishWalletInfo;

    public static RadishModel get() {
        return RadishModel.Helper.INSTANCE;
    }

    @Override
    public Single<RadishRecordResult> getRadishRecord(int page, int pageSize, long date, byte type) {
        return api.getRadishRecord(AuthModel.get().getCurrentUid(), page, pageSize, date, type)
                .flatMap(response -> {
                    // The whole ServiceResult envelope, not just its data, is serialized and
                    // parsed again, so RadishRecordResult is mapped against the full response
                    // JSON.
                    String data = new Gson().toJson(response);
                    RadishRecordResult radishRecordResult = new Gson().fromJson(data, RadishRecordResult.class);
                    return Single.just(radishRecordResult);
                })
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public RadishWalletInfo getRadishWalletInfo() {
        // Created lazily, so minusRadish does nothing until this has been called once.
        if (radishWalletInfo == null) {
            radishWalletInfo = new RadishWalletInfo();
        }
        return radishWalletInfo;
    }

    @Override
    public Single<RadishWalletInfo> updateRadishWallet() {
        return null;
    }

    @Override
    public Single<RadishList> loadRadishList(long uid) {
        return api.loadRadishList(uid)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public void minusRadish(int cost) {
        if (radishWalletInfo == null) {
            return;
        }
        // Clamped at zero: an amount of 5 with a cost of 8 gives -3, which is stored as 0.
        long amount = radishWalletInfo.getAmount() - cost;
        if(amount < 0) {
            amount = 0;
        }
        radishWalletInfo.setAmount(amount);

        // Posted after every deduction, even when the amount was already 0, so subscribers should
        // read the wallet again through getRadishWalletInfo.
        EventBus.getDefault().post(new RadishWalletInfoUpdateEvent());
    }

    interface Api {
        @GET("radish/bill/record/get")
        Single<ServiceResult<JsonElement>> getRadishRecord(@Query("uid") long uid, @Query("page") int page, @Query("pageSize") int pageSize,
                                                         @Query("date") long date, @Query("type") byte type);
        @GET("radish/list")
        Single<ServiceResult<RadishList>> loadRadishList(@Query("uid") long uid);
    }
    private RadishModel() {}

    /**
     * Holder idiom: the JVM builds INSTANCE once, thread-safely, when get() first touches this
     * class.
     */
    private static final class Helper {
        public static final RadishModel INSTANCE = new RadishModel();
    }
}
