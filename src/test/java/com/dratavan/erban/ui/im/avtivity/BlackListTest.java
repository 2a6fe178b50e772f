/*
 * Robolectric test of blocking a contact, run against the local API server. setUp runs IO work on
 * a trampoline, points the environment and URIs at the server and initialises ChatRoomManager.
 * tearDown signs out and resets the Rx hooks. The test signs up two users, has the second block
 * the first through AddBlackListPresenter, then removes the first from BlackListManageActivity's
 * list, checking the IM black list after each step.
 */
package com.dratavan.erban.ui.im.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.home.fragment.BlackListManageFragment;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Blocking a contact: a user blocked from the chat settings is on the IM black list and in
 * the black-list screen, and removing them there unblocks them.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        ChatRoomManager.init();
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Main-thread work runs on a trampoline only during these blocking calls, so the screens
     * opened later get their replies on the main looper. The uid of whoever signed up last stays
     * the signed-in user.
     */
    private static long signUp(String phone) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        RxAndroidPlugins.reset();
        return auth.getCurrentUid();
    }

    /**
     * Up to 250 rounds of 50 ms looper time plus 20 ms sleep, about 17 s. It then asserts the
     * condition, so a timeout fails here.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aBlockedUserIsListedAndRemovable() throws InterruptedException {
        // The first user's uid, as a string, is the IM account that gets blocked; the second
        // sign-up leaves the blocker signed in.
        String blocked = String.valueOf(signUp("5550741"));
        signUp("5550742");
        FriendService friends = NIMClient.getService(FriendService.class);

        // A one-element array so the anonymous view can write it; the presenter's answer is taken
        // from setFollowState, and the wait ends only when it passes true.
        boolean[] answered = {false};
        AddBlackListPresenter presenter = new AddBlackListPresenter();
        presenter.attachMvpView(new UserStatusView() {
            @Override
            public void setOnlineStatus(boolean status) {
            }

            @Override
            public void setFollowState(boolean isFans) {
                answered[0] = isFans;
            }
        });
        presenter.block(blocked);
        waitFor(() -> answered[0]);
        assertTrue(friends.isInBlackList(blocked));

        BlackListManageActivity activity = Robolectric.buildActivity(BlackListManageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // what pulling the list down runs (the app sets no refresh header, so its auto-refresh stops short)
        ((BlackListManageFragment) activity.getSupportFragmentManager().findFragmentByTag("BlackListManageFragment")).loadData();
        // The list fills asynchronously; one entry means the blocked user alone.
        waitFor(() -> ((BlackListAdapter) list.getAdapter()).getData().size() == 1);
        // The list is measured and laid out by hand at 1000×2000 px so that a holder for position
        // 0 exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove).performClick();
        waitFor(() -> !friends.isInBlackList(blocked));
        // Removing the only entry leaves the black list empty, not just without this user.
        assertFalse(friends.getBlackList().contains(blocked));
        assertEquals(0, friends.getBlackList().size());
    }
}
