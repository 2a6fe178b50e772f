package com.bralavan.melrevik.moments.user_moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralavan.melrevik.core.moments.bean.MomentBean;
import com.bralavan.melrevik.core.moments.bean.PublishBody;
import com.bralavan.melrevik.core.moments.publish.PublishModel;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;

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

/**
 * Job 70, a user's own moments: the list shows what the user published, newest first; a moment
 * made visible to the CP only comes back so (and public again once shown), a deleted one is gone; a user with none gets the
 * empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMomentPresenterTest {

    /** What the user-moment screen was told, in order. */
    private final List<String> told = new java.util.concurrent.CopyOnWriteArrayList<>();
    private List<MomentBean> shown = new ArrayList<>();

    private final UserMomentView view = new UserMomentView() {
        @Override public void showRefreshError(String message) { told.add("refreshError " + message); }
        @Override public void showLoadMoreError(String message) { told.add("loadMoreError " + message); }
        @Override public void onPrivacyChanged(MomentBean moment) { told.add("privacy " + moment.getDynamicId()); }
        @Override public void onCommentPublished(CommentInfo info) { told.add("comment"); }
        @Override public void onDynamicDeleted(long dynamicId) { told.add("deleted " + dynamicId); }
        @Override public void showDeleteError(String message) { told.add("deleteError " + message); }
        @Override public void showMoments(List<MomentBean> moments) { shown = moments; told.add("moments"); }
        @Override public void appendMoments(List<MomentBean> moments) { told.add("more"); }
        @Override public void showEmpty() { shown = new ArrayList<>(); told.add("empty"); }
        @Override public void appendEmpty() { told.add("no more"); }
        @Override public void showToast(String message) { told.add("toast " + message); }
    };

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
        AuthModel.get().reset();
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

    private static void publish(long uid, String content) {
        PublishBody body = new PublishBody();
        body.setUid(uid);
        body.setContent(content);
        PublishModel.INSTANCE.publish(body).blockingGet();
    }

    /** Asks the presenter and waits for its answer to the view (Retrofit answers on OkHttp's thread). */
    private void ask(Runnable request) {
        int before = told.size();
        request.run();
        for (int i = 0; i < 250 && told.size() == before; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", told.size() > before);
    }

    @Test
    public void listsHidesAndDeletesTheUsersMoments() {
        long uid = signUp("5550171");
        publish(uid, "first");
        publish(uid, "second");
        UserMomentPresenter presenter = new UserMomentPresenter();
        presenter.attachMvpView(view);
        presenter.setUserId(uid);

        ask(presenter::refreshData);
        assertEquals(2, shown.size());
        assertEquals("second", shown.get(0).getContent());
        assertFalse(shown.get(0).isPrivateForCP());

        MomentBean second = shown.get(0);
        ask(() -> presenter.changePrivacy(second));
        ask(presenter::refreshData);
        assertTrue(shown.get(0).isPrivateForCP());
        MomentBean hidden = shown.get(0);
        ask(() -> presenter.changePrivacy(hidden));
        ask(presenter::refreshData);
        assertFalse(shown.get(0).isPrivateForCP());

        ask(() -> presenter.deleteDynamic(second.getDynamicId()));
        assertTrue(told.contains("deleted " + second.getDynamicId()));
        ask(presenter::refreshData);
        assertEquals(1, shown.size());
        assertEquals("first", shown.get(0).getContent());

        presenter.setUserId(uid + 424242);
        ask(presenter::refreshData);
        assertEquals("empty", told.get(told.size() - 1));
    }
}
