package com.dratavan.erban.ui.login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import loginview.LoginView;

/**
 * Job 9's other way in, the SMS code (PhoneNumberLoginActivity's presenter calls; the password
 * way is LoginActivityTest's): the code the phone gets signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        ChatRoomManager.init();
    }

    @After
    public void tearDown() {
        AuthModel.get().logout().onErrorReturnItem("").blockingGet();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private String ask(Runnable request) throws InterruptedException {
        int before = told.size();
        request.run();
        for (int i = 0; i < 250 && told.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", told.size() > before);
        return told.get(told.size() - 1);
    }

    @Test
    public void smsCodeLogsIn() throws InterruptedException {
        String phone = "5550901";
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        long uid = auth.getCurrentUid();
        auth.logout().blockingGet();

        LoginPresenter presenter = new LoginPresenter();
        presenter.attachMvpView(new LoginView() {
            @Override
            public void onRequestCodeSuccess(String message) {
                told.add("code sent");
            }

            @Override
            public void onRequestCodeError(Throwable e) {
                told.add("code failed");
            }

            @Override
            public void onLoginSuccess(String message) {
                told.add("logged in");
            }

            @Override
            public void onLoginFailed(Throwable e) {
                told.add("refused");
            }
        });

        assertEquals("code sent", ask(() -> presenter.sendLoginCode2(phone, "device")));
        assertEquals("logged in", ask(() -> presenter.smsCodeLoginWithVerify(phone, CoreRoutes.smsCode(phone))));
        assertEquals(uid, auth.getCurrentUid());
    }
}
