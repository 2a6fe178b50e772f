package com.dratavan.erban.ui.login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.RandomUserInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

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
import loginview.AddUserInfoView;

/**
 * Job 10, completing the profile after sign-up: the server suggests a nick, and the nick and
 * gender the user completes with are the user's afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class AddUserInfoPresenterTest {
    private final List<Object> told = new ArrayList<>();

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

    private Object ask(Runnable request) throws InterruptedException {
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
    public void theSuggestedNickCompletesTheProfile() throws InterruptedException {
        String phone = "5550101";
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        long uid = auth.getCurrentUid();

        AddUserInfoPresenter presenter = new AddUserInfoPresenter();
        presenter.attachMvpView(new AddUserInfoView() {
            @Override
            public void onRandomUserInfoLoaded(RandomUserInfo randomUserInfo) {
                told.add(randomUserInfo);
            }

            @Override
            public void hideLoading() {
                told.add("failed");
            }

            @Override
            public void onCompleteUserInfoSuccess(boolean isRecommend) {
                told.add("completed");
            }

            @Override
            public void onRequestFail(Throwable e) {
                told.add(e);
            }
        });
        RandomUserInfo suggestion = (RandomUserInfo) ask(presenter::loadRandomUserInfo);
        assertFalse(suggestion.getFemaleNick().isEmpty());

        UserInfo info = new UserInfo();
        info.setUid(uid);
        info.setNick(suggestion.getFemaleNick());
        info.setGender(2);
        assertEquals("completed", ask(() -> presenter.completeUserInfo(info, null, false)));

        UserInfo saved = UserModel.get().getUserInfoFromServer(uid).blockingGet();
        assertEquals(suggestion.getFemaleNick(), saved.getNick());
        assertEquals(2, saved.getGender());
    }
}
