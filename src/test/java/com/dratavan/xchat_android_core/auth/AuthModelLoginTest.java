/*
 * Requests an SMS code for a phone number, reads the code back from the server's routes, registers
 * with it, then tries a wrong password and the right one. The wrong login must fail without
 * setting the login flag, and the right one must leave a nonzero current uid with isLogin true.
 */
package com.dratavan.xchat_android_core.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Sign-up and log-in through AuthModel against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class AuthModelLoginTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // onErrorReturnItem turns a failed logout, such as when nobody is signed in, into an empty
        // result, so setup never fails at this step.
        AuthModel.get().logout().onErrorReturnItem("").blockingGet(); // a user an earlier test signed in
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void logInLeavesTheCurrentUidAndTicketSet() {
        AuthModel auth = AuthModel.get();
        String phone = "5550100";
        auth.requestSMSCode(phone, 1).blockingGet();
        String code = CoreRoutes.smsCode(phone);
        assertNotNull(code);
        auth.register(phone, code, null, "secret1").blockingGet();

        // materialize turns the error into a value, so the failure can be read instead of being
        // thrown from blockingGet.
        Throwable wrong = auth.login(phone, "other", null).materialize().blockingGet().getError();
        assertNotNull(wrong);
        assertFalse(auth.isLogin());

        auth.login(phone, "secret1", null).blockingGet();
        assertNotEquals(0, auth.getCurrentUid());
        assertTrue(auth.isLogin());
    }
}
