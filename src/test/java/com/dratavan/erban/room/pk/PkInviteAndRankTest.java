package com.dratavan.erban.room.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.room.pk.dialog.PkInviteDialogHelper;
import com.dratavan.erban.room.pk.adapter.PkRankAdapter;
import com.dratavan.erban.room.pk.widget.PkStartView;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo;
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRecordInfo;
import com.dratavan.xchat_android_core.room.pk.bean.PkRankInfo;
import com.dratavan.xchat_android_core.room.pk.model.PkModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import com.my.onichat.R;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A room pk after the invitation (PkModeViewTest sends it from the pk entry): the invited owner
 * accepts in the invitation dialog and the pk runs, and once a pk is over both rooms stand in
 * today's pk rank, the inviter's own room among them.
 */
@RunWith(RobolectricTestRunner.class)
public class PkInviteAndRankTest {


    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // the chat-room manager (and its Handler) is made here on the main thread, before log-in's
        // start-up replies reach it from OkHttp's threads
        ChatRoomManager.init();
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
    public void inviteAcceptAndRank() throws InterruptedException {
        RoomInfo other = ownerWithRoom("5550301", "Room of A");
        RoomInfo mine = ownerWithRoom("5550302", "Room of B");
        AvRoomDataManager.get().mCurrentRoomInfo = mine;

        // the invited owner sees the invitation and accepts it: a 5-minute pk between the rooms runs
        PkInviteRecordInfo record = PkModel.INSTANCE.sendPkInvite(mine.getRoomId(), other.getRoomId(), 5).blockingGet();
        assertEquals(other.getRoomId(), record.getBeInviteRoomId());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PkInviteDialogHelper.showInviteDialog(activity, record);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        await(() -> PkModel.INSTANCE.getPkDataInfo(other.getRoomId()).blockingGet().getStatus() == 1);
        PkDataInfo pk = PkModel.INSTANCE.getPkDataInfo(other.getRoomId()).blockingGet();
        assertEquals(1, pk.getStatus());
        assertEquals("Room of B", pk.getRoomVO().getRightRoomName());
        Throwable again = PkModel.INSTANCE.acceptOrRejectPkInvite(record.getInviteRecordId(), true)
                .materialize().blockingGet().getError();
        assertNotNull("an invitation is accepted once", again);

        // a pk of 0 minutes is over as soon as it is accepted, and enters the rank
        PkInviteRecordInfo quick = PkModel.INSTANCE.sendPkInvite(mine.getRoomId(), other.getRoomId(), 0).blockingGet();
        PkModel.INSTANCE.acceptOrRejectPkInvite(quick.getInviteRecordId(), true).blockingGet();

        // the pk panel's start view lists today's rank below its buttons, the own room's place above
        // the rank's replies reach the view through the main looper, as in the app, not on OkHttp's thread
        RxAndroidPlugins.reset();
        PkStartView start = new PkStartView(activity);
        activity.setContentView(start);
        start.show();
        RecyclerView rankList = start.findViewById(R.id.rv_pk_rank);
        for (int i = 0; i < 500 && rankList.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> names = new ArrayList<>();
        for (PkRankInfo rank : ((PkRankAdapter) rankList.getAdapter()).getData()) names.add(rank.getRoomName());
        assertTrue(names.toString(), names.contains("Room of A") && names.contains("Room of B"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pk_self_rank, names.indexOf("Room of B") + 1, 0),
                ((TextView) start.findViewById(R.id.tv_pk_self_rank)).getText().toString());
    }
}
