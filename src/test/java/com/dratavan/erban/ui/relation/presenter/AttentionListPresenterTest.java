package com.dratavan.erban.ui.relation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import views.AttentionListView;

/**
 * Job 77, the following list: a user followed through the app's follow call is on the first page
 * of the follower's list, and leaves it when unfollowed.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionListPresenterTest {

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
        AuthModel.get().logout().onErrorReturnItem("").blockingGet();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static long signUp(String phone) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        return auth.getCurrentUid();
    }

    private static List<Long> firstPage() throws InterruptedException {
        List<Long> uids = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        CountDownLatch answered = new CountDownLatch(1);
        AttentionListPresenter presenter = new AttentionListPresenter();
        presenter.attachMvpView(new AttentionListView() {
            @Override
            public void onAttentionListLoaded(List<AttentionInfo> info, int page) {
                for (AttentionInfo attention : info) {
                    uids.add(attention.getUid());
                }
                answered.countDown();
            }

            @Override
            public void onLoadFailed(Throwable error) {
                errors.add(error);
                answered.countDown();
            }
        });
        presenter.loadAttentionList(1);
        // the server answers on OkHttp's thread
        long deadline = System.currentTimeMillis() + 5000;
        while (answered.getCount() > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            answered.await(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(errors.toString(), errors.isEmpty());
        return uids;
    }

    @Test
    public void aFollowedUserIsListedUntilUnfollowed() throws InterruptedException {
        long followed = signUp("5550277");
        signUp("5550278");

        FansLikeModel.getInstance().likeUser(followed, true).blockingGet();
        assertEquals(List.of(followed), firstPage());

        FansLikeModel.getInstance().likeUser(followed, false).blockingGet();
        assertTrue(firstPage().isEmpty());
    }
}
