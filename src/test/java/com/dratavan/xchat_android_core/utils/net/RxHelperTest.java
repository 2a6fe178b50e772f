/*
 * Checks three RxHelper transformers, handleCommon, handleGoods and handleException, each composed
 * onto a Single, turning a failed reply or exception into the error callers receive. setUp starts
 * the local ApiServer, points UriProvider at it and runs Rx work on the trampoline scheduler, so a
 * request completes before blockingGet returns. One case goes over HTTP through a Retrofit
 * interface made by ServiceFactory; the others feed ServiceResult objects straight in with
 * Single.just or an exception with Single.error.
 */
package com.dratavan.xchat_android_core.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.exception.FailReasonException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import apiserver.ApiServer;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import network.ServiceFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** RxHelper turns a failed reply into the error its callers handle. */
@RunWith(RobolectricTestRunner.class)
public class RxHelperTest {

    /**
     * A minimal Retrofit interface used only here: GET user/get with the uid as a query parameter.
     */
    interface UserApi {
        @GET("user/get")
        Single<ServiceResult<Object>> get(@Query("uid") String uid);
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * materialize turns success or failure into a notification, so blockingGet returns the error
     * instead of throwing; a success yields null.
     */
    private static Throwable error(Single<?> single) {
        return single.materialize().blockingGet().getError();
    }

    @Test
    public void serverFailureCodeReachesTheCallerAsFailReason() {
        Throwable e = error(ServiceFactory.create(UserApi.class).get("1")
                .compose(RxHelper.handleCommon()));
        assertTrue(e instanceof FailReasonException);
        // The server's reply for uid 1 is expected to carry code 404, and handleCommon keeps it as
        // the FailReasonException code.
        assertEquals(404, ((FailReasonException) e).getCode());
    }

    @Test
    public void failuresWithoutCodeOrWithGoodsCodesAndNetworkErrors() {
        ServiceResult<String> noCode = new ServiceResult<>();
        // A result with no code set fails with DEFAULT_MSG as its message.
        Throwable e = error(Single.just(noCode).compose(RxHelper.handleCommon()));
        assertEquals(RxHelper.DEFAULT_MSG, e.getMessage());

        ServiceResult<String> balance = new ServiceResult<>();
        // Under handleGoods, code 2103 becomes a BalanceNotEnoughExeption.
        balance.setCode(2103);
        assertTrue(error(Single.just(balance).compose(RxHelper.handleGoods())) instanceof BalanceNotEnoughExeption);

        // An IOException passed through handleException comes out with a message that starts with
        // "md5_".
        Throwable network = error(Single.<String>error(new IOException()).compose(RxHelper.handleException()));
        assertTrue(network.getMessage().startsWith("md5_"));
    }
}
