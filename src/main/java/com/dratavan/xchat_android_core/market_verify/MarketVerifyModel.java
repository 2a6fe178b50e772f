/*
 * Holds one shared market-review flag and keeps it in step with the server. The lazily created
 * singleton builds a Retrofit service. loadVersionConfigFromServer fetches the version config on
 * the IO scheduler, sets the flag on the main thread from the reply and emits it. loadLoginTip
 * passes its response through shared RxHelper transformers. The flag stays false until a load or
 * setMarketChecking changes it.
 */
package com.dratavan.xchat_android_core.market_verify;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.LoginTipsInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.market_verify.bean.VersionConfig;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

import network.ServiceFactory;

public class MarketVerifyModel extends BaseModel implements IMarketVerifyModel {
    /**
     * volatile so that writes from the Rx callback or the setter are visible to readers on other
     * threads without locking.
     */
    private volatile boolean isMarketChecking = false;
    private MarketVerifyModel.Api api;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private MarketVerifyModel() {
        api = ServiceFactory.create(MarketVerifyModel.Api.class);
    }

    public static IMarketVerifyModel get() {
        return InstanceHolder.getInstance();
    }

    @Override
    public boolean isMarketChecking() {
        return isMarketChecking;
    }


    private interface Api {
        @GET("version/get")
        Single<ServiceResult<VersionConfig>> loadVersionConfig(@Query("uid") String version);

        @GET("version/get/tips")
        Single<ServiceResult<LoginTipsInfo>> loadLoginTip();
    }

    @Override
    public Single<LoginTipsInfo> loadLoginTip() {
        // Applies two shared RxHelper transformers in order, turning the ServiceResult stream into
        // a LoginTipsInfo stream.
        return api.loadLoginTip().compose(RxHelper.handleSchAndExce()).compose(RxHelper.handleBeanData());

    }

    @Override
    public Single<Boolean> loadVersionConfigFromServer(String uid) {
        return api.loadVersionConfig(uid)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    // Only a successful result with status 2 sets the flag to true. Any other
                    // status, or null data, emits false; for example, status 1 emits false.
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            VersionConfig config = result.getData();
                            //是否审核状态
                            if (config.getStatus() == 2) {
                                isMarketChecking = true;
                            } else {
                                isMarketChecking = false;
                            }
                        } else {
                            isMarketChecking = false;
                        }
                        //返回市场审核的状态
                        return Single.just(isMarketChecking);
                    } else {
                        // A failed result clears the flag before emitting the error, so a true
                        // value from an earlier load does not outlive a failed check.
                        isMarketChecking = false;
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    /**
     * The JVM initialises InstanceHolder on the first get(), which creates the single instance
     * lazily under class-initialisation locking.
     */
    private static final class InstanceHolder {
        private static final IMarketVerifyModel instance = new MarketVerifyModel();

        static IMarketVerifyModel getInstance() {
            return InstanceHolder.instance;
        }
    }

    @Override
    public void setMarketChecking(boolean marketChecking) {
        isMarketChecking = marketChecking;
    }
}
