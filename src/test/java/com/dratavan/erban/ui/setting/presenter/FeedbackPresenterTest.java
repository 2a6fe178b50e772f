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
import feedback.FeedbackView;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 15, feedback: the server takes a signed-in user's feedback, and refuses it without a
 * sign-in, which the screen is told.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPresenterTest {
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

    private String submit(String content) throws InterruptedException {
        FeedbackPresenter presenter = new FeedbackPresenter();
        presenter.attachMvpView(new FeedbackView() {
            @Override
            public void onFeedbackSubmitted() {
                told.add("submitted");
            }

            @Override
            public void hideLoading(String errorMsg) {
                told.add("refused");
            }
        });
        int before = told.size();
        presenter.commitFeedback(content, "mail@example.org");
        for (int i = 0; i < 250 && told.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", told.size() > before);
        return told.get(told.size() - 1);
    }

    @Test
    public void feedbackNeedsASignIn() throws InterruptedException {
        assertEquals("refused", submit("the player stops"));

        String phone = "5550151";
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        assertEquals("submitted", submit("the player stops"));
    }
}
