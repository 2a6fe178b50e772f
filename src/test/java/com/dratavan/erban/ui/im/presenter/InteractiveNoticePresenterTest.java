package com.dratavan.erban.ui.im.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralavan.melrevik.core.moments.bean.PublishBody;
import com.bralavan.melrevik.core.moments.moment.CommentModel;
import com.bralavan.melrevik.core.moments.moment.MyMomentModel;
import com.bralavan.melrevik.core.moments.publish.PublishModel;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.home.bean.InteractiveNoticeInfo;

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
import view.InteractiveNoticeView;

/**
 * Job 73, interaction notices: a comment on my moment is listed among my notices, and my reply to
 * it from there is listed among the commenter's notices.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveNoticePresenterTest {
    private final List<List<InteractiveNoticeInfo>> loaded = new ArrayList<>();
    private int commented;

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

    private static long signUp(String phone) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        return logIn(phone);
    }

    private static long logIn(String phone) {
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        return AuthModel.get().getCurrentUid();
    }

    private InteractiveNoticePresenter presenter() {
        InteractiveNoticePresenter presenter = new InteractiveNoticePresenter();
        presenter.attachMvpView(new InteractiveNoticeView() {
            @Override
            public void onNoticesLoaded(List<InteractiveNoticeInfo> notices, int pageNumber) {
                loaded.add(notices);
            }

            @Override
            public void onRefreshComplete() {
                loaded.add(null);
            }

            @Override
            public void onCommentSuccess() {
                commented++;
            }
        });
        return presenter;
    }

    /** Runs the request and waits for the view's answer (Retrofit answers on OkHttp's thread). */
    private void await(Runnable request, java.util.function.BooleanSupplier answered) throws InterruptedException {
        request.run();
        for (int i = 0; i < 250 && !answered.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", answered.getAsBoolean());
    }

    private List<InteractiveNoticeInfo> reload() throws InterruptedException {
        int before = loaded.size();
        InteractiveNoticePresenter presenter = presenter();
        await(presenter::reload, () -> loaded.size() > before);
        assertTrue("the list failed", loaded.get(loaded.size() - 1) != null);
        return loaded.get(loaded.size() - 1);
    }

    @Test
    public void aCommentIsNoticedAndTheReplyReachesTheCommenter() throws InterruptedException {
        long author = signUp("5550731");
        PublishBody body = new PublishBody();
        body.setUid(author);
        body.setContent("my moment");
        PublishModel.INSTANCE.publish(body).blockingGet();
        long dynamicId = MyMomentModel.INSTANCE.getMyMoments(author, 1).blockingGet().get(0).getDynamicId();

        long commenter = signUp("5550732");
        CommentModel.INSTANCE.publishComment(dynamicId, "nice one").blockingGet();
        assertTrue(reload().isEmpty());

        logIn("5550731");
        List<InteractiveNoticeInfo> notices = reload();
        assertEquals(1, notices.size());
        InteractiveNoticeInfo notice = notices.get(0);
        assertTrue(notice.isComment() && notice.isDynamic());
        assertEquals(commenter, notice.getFromUid());
        assertEquals("nice one", notice.getCommentContent());

        InteractiveNoticePresenter presenter = presenter();
        await(() -> presenter.replyComment(notice.getBusinessId(), notice.getCommentId(), "thanks"), () -> commented == 1);

        logIn("5550732");
        InteractiveNoticeInfo reply = reload().get(0);
        assertTrue(reply.isReply());
        assertEquals(author, reply.getFromUid());
        assertEquals("thanks", reply.getCommentContent());
        assertEquals("nice one", reply.getTargetContent());
    }
}
