package com.dratavan.erban.avroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.MainActivity;
import com.dratavan.erban.avroom.widget.BaseInputDialog;
import com.dratavan.erban.avroom.widget.SampleVapQueueAnimView;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.room.dialog.RoomDrawerDialog;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.encrypt.DESUtils;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;
import com.google.firebase.provider.FirebaseInitProvider;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.dratavan.erban.ui.Taps;
import org.robolectric.annotation.Config;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Entering a room as the app opens it; a locked room asks its password and refuses a wrong one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AVRoomActivityTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
        RoomTestSupport.resetKeyboardWatcher();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    private static void typePassword(String password) {
        BaseInputDialog dialog = (BaseInputDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(password);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void aLockedRoomLetsInOnlyWithItsPassword() {
        RoomInfo room = RoomTestSupport.openRoom("5553601", 3, "Locked room");
        new RoomSettingModel().updateRoomInfo("Locked room", null, null, DESUtils.DESAndBase64("1234"), null, 0,
                room.getUid(), null, false, 0, null, false).blockingGet();
        long visitor = RoomTestSupport.signIn("5553602");
        RoomTestSupport.onMainLooper();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();

        AVRoomActivity.openRoom(host, room.getUid());
        RoomTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof BaseInputDialog);
        typePassword("9999");
        RoomTestSupport.await(() -> !host.getDialogManager().isDialogShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("wrong room password", ShadowToast.getTextOfLatestToast());

        AVRoomActivity.openRoom(host, room.getUid());
        RoomTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof BaseInputDialog
                && ShadowDialog.getLatestDialog().isShowing());
        typePassword("1234");
        RoomTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(room.getUid(), started.getLongExtra("ROOM_UID", 0));

        // the room screen the link started, closed with the others at the test's end
        AVRoomActivity activity = RoomTestSupport.enterRoom(started);
        assertEquals(room.getRoomId(), AvRoomDataManager.get().getCurrentRoom().getRoomId());
        // the room as entered: its seats and its public screen share the window
        RecyclerView seats = activity.findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
        Taps.assertTappable(seats.getChildAt(0).findViewById(R.id.up_image));
        assertTrue(activity.findViewById(R.id.message_view).getHeight() > 0);
        assertTrue(activity.getSupportFragmentManager().getFragments().size() > 0);
        assertEquals(visitor, AuthModel.get().getCurrentUid());
    }

    /**
     * Back minimises the room (the screen closes, the user stays in the room); the drawer
     * lists the other open rooms and its leave leaves the room.
     */
    @Test
    public void backMinimisesTheRoomAndTheDrawerLeavesIt() {
        RoomTestSupport.openRoom("5555903", 3, "Other room");
        RoomInfo room = RoomTestSupport.openRoom("5555901", 3, "Leave room");
        RoomTestSupport.signIn("5555902");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        Taps.tap(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
        assertTrue(AvRoomDataManager.get().isInRoom());
        // back at the tabs, the floating bar's cover (the room's avatar, or its placeholder) returns to the room
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.my.onichat.firebaseinitprovider");
        Env.setFirstOpen();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Taps.tap(main.get().findViewById(R.id.iv_playing_cover));
        boolean[] reopened = {false};
        RoomTestSupport.await(() -> {
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            return reopened[0] |= next != null && AVRoomActivity.class.getName().equals(next.getComponent().getClassName());
        });
        main.pause().stop().destroy();

        Taps.tap(activity.findViewById(R.id.room_close));
        RoomDrawerDialog drawer = (RoomDrawerDialog) ShadowDialog.getLatestDialog();
        RecyclerView rooms = drawer.findViewById(R.id.rv_rooms);
        RoomTestSupport.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
        assertTrue(((RoomDrawerDialog.RoomAdapter) rooms.getAdapter()).getData().stream().anyMatch(r -> "Other room".equals(r.getTitle())));
        Taps.tap(drawer.findViewById(R.id.tv_leave));
        RoomTestSupport.runRoomService("exit", room.getUid());
        RoomTestSupport.await(() -> !AvRoomDataManager.get().isInRoom());
        assertFalse(AvRoomDataManager.get().isInRoom());
    }

    /** The owner who leaves his entertainment room leaves it open in leave mode. */
    @Test
    public void theOwnerLeavesHisRoomInLeaveMode() {
        RoomInfo room = RoomTestSupport.openRoom("5555904", 3, "Owner's room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        Taps.tap(activity.findViewById(R.id.room_close));
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_leave));
        RoomTestSupport.runRoomService("exit", room.getUid());
        RoomTestSupport.await(() -> !AvRoomDataManager.get().isInRoom());
        RoomTestSupport.await(() -> RoomTestSupport.serverRoom(room.getUid()).isLeaveMode());
    }

    /** The owner writes his room's first announcement and closes its dialog before the reply: only what he typed is saved, and the reply still tells it is saved. */
    @Test
    public void theOwnerClosesTheAnnouncementBeforeItsReply() {
        RoomInfo room = RoomTestSupport.openRoom("5555905", 3, "Notice room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        Taps.tap(activity.findViewById(R.id.room_announcement_view));
        shadowOf(Looper.getMainLooper()).idle();
        View notice = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("roomTitle")).requireView();
        notice.findViewById(R.id.btn_ok).performClick();
        ((EditText) notice.findViewById(R.id.et_desc)).append("Quiet after ten");
        // the reply comes on the network's thread, after the dialog has closed
        RxJavaPlugins.setIoSchedulerHandler(null);
        notice.findViewById(R.id.btn_ok).performClick();
        notice.findViewById(R.id.btn_cancel).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        RoomTestSupport.awaitReplies();
        assertEquals("Quiet after ten", RoomTestSupport.serverRoom(room.getUid()).getIntroduction());
        assertEquals(activity.getString(R.string.md5_69be671786f62ce872f87de1ab761746), ShadowToast.getTextOfLatestToast());
    }

    /** Two lucky gifts' animations queued at once in the room: the second plays once the first has ended. */
    @Test
    public void theRoomPlaysQueuedLuckyGiftsInTurn() throws Exception {
        RoomInfo room = RoomTestSupport.openRoom("5555906", 3, "Lucky room");
        File clip = File.createTempFile("lucky", ".mp4");
        Files.write(clip.toPath(), new byte[]{1});
        String url = FileModel.get().uploadFile(clip.getPath()).blockingGet();
        RoomTestSupport.onMainLooper();
        SampleVapQueueAnimView vap = RoomTestSupport.enterRoom(room).findViewById(R.id.vap_lucky_gift);
        vap.enqueue(url);
        vap.enqueue(url);
        RoomTestSupport.await(vap::isRunning);
        Thread.sleep(300); // a fetch of the second clip, if one started, has come back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the first clip's end; a clip runs a second, so the next one, however soon its fetch is back, still runs
        RoomTestSupport.await(vap::isRunning);
    }
}
