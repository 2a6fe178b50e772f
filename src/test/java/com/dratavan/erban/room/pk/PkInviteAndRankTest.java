package com.dratavan.erban.room.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dratavan.erban.room.pk.presenter.PkInviteUserListPresenter;
import com.dratavan.erban.room.pk.presenter.PkRankPresenter;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRecordInfo;
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRoomInfo;
import com.dratavan.xchat_android_core.room.pk.bean.PkRankInfo;
import com.dratavan.xchat_android_core.room.pk.model.PkModel;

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
import view.IPkInviteUserListView;
import view.IPkRankView;

/**
 * A room pk through the pk presenters and PkModel against the stand-in server: the owner of one
 * room lists the rooms he can invite, invites one, its owner accepts, and once the pk is over both
 * rooms stand in today's pk rank, the inviter's own room among them.
 */
@RunWith(RobolectricTestRunner.class)
public class PkInviteAndRankTest {

    private final List<PkInviteRoomInfo> invitable = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<PkInviteRoomInfo> invitedBefore = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<PkRankInfo> ranks = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile PkRankInfo selfRank;
    private final List<String> toasts = new java.util.concurrent.CopyOnWriteArrayList<>();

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
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The presenters' replies arrive on the HTTP client's thread. */
    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs a new user up and in, and opens his room. */
    private static RoomInfo ownerWithRoom(String phone, String title) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        return new RoomBaseModel().openRoom(auth.getCurrentUid(), 3, null, title).blockingGet().getData();
    }

    @Test
    public void inviteAcceptAndRank() {
        RoomInfo other = ownerWithRoom("5550301", "Room of A");
        RoomInfo mine = ownerWithRoom("5550302", "Room of B");
        AvRoomDataManager.get().mCurrentRoomInfo = mine;

        PkInviteUserListPresenter invitePresenter = new PkInviteUserListPresenter();
        invitePresenter.attachMvpView(new IPkInviteUserListView() {
            @Override
            public void showInviteList(List<PkInviteRoomInfo> list, int page) {
                invitable.addAll(list);
            }

            @Override
            public void showInviteRecordList(List<PkInviteRoomInfo> list) {
                invitedBefore.clear();
                invitedBefore.addAll(list);
            }

            @Override
            public void showToast(String message) {
                toasts.add(message);
            }
        });
        invitePresenter.refresh();
        await(() -> !invitable.isEmpty() || !toasts.isEmpty());
        boolean listed = false;
        for (PkInviteRoomInfo room : invitable) {
            listed |= room.getRoomId() == other.getRoomId();
            assertTrue("own room offered", room.getRoomId() != mine.getRoomId());
        }
        assertTrue(toasts + " " + invitable.size(), listed);

        // a pk of 0 minutes: over as soon as it is accepted
        PkInviteRecordInfo record = PkModel.INSTANCE.sendPkInvite(mine.getRoomId(), other.getRoomId(), 0).blockingGet();
        assertEquals(other.getRoomId(), record.getBeInviteRoomId());
        PkModel.INSTANCE.acceptOrRejectPkInvite(record.getInviteRecordId(), true).blockingGet();
        Throwable again = PkModel.INSTANCE.acceptOrRejectPkInvite(record.getInviteRecordId(), true)
                .materialize().blockingGet().getError();
        assertNotNull("an invitation is accepted once", again);

        invitePresenter.refresh();
        await(() -> !invitedBefore.isEmpty() || !toasts.isEmpty());
        assertEquals(1, invitedBefore.size());
        assertEquals(other.getRoomId(), invitedBefore.get(0).getRoomId());

        PkRankPresenter rankPresenter = new PkRankPresenter();
        rankPresenter.attachMvpView(new IPkRankView() {
            @Override
            public void showRankList(List<PkRankInfo> list, int page) {
                ranks.addAll(list);
            }

            @Override
            public void showSelfRank(PkRankInfo info) {
                selfRank = info;
            }

            @Override
            public void showToast(String message) {
                toasts.add(message);
            }
        });
        rankPresenter.refresh(PkModel.TYPE_PK_RANK_TODAY);
        await(() -> selfRank != null || !toasts.isEmpty());
        assertTrue(toasts.toString(), toasts.isEmpty());
        List<String> names = new ArrayList<>();
        for (PkRankInfo rank : ranks) names.add(rank.getRoomName());
        assertTrue(names.toString(), names.contains("Room of A") && names.contains("Room of B"));
        assertNotNull(selfRank);
        assertEquals("Room of B", selfRank.getRoomName());
        assertEquals(2, rankPresenter.getPageIndex().get());
    }
}
