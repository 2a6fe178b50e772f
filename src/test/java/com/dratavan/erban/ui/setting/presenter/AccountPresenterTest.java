package com.dratavan.erban.ui.setting.presenter;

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
import hf.AccountView;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 13, linked accounts: a user who signed up with a phone is shown as phone-bound; without a
 * signed-in user the screen gets the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest {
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

    private String bindState() throws InterruptedException {
        AccountPresenter presenter = new AccountPresenter();
        presenter.attachMvpView(new AccountView() {
            @Override
            public void showBindPhone() {
                told.add("bound");
            }

            @Override
            public void showError(Throwable throwable) {
                told.add("not bound");
            }
        });
        int before = told.size();
        presenter.getBindPhoneState();
        for (int i = 0; i < 250 && told.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", told.size() > before);
        return told.get(told.size() - 1);
    }

    @Test
    public void aPhoneUserIsPhoneBound() throws InterruptedException {
        assertEquals("not bound", bindState());

        String phone = "5550131";
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        assertEquals("bound", bindState());
    }
}
