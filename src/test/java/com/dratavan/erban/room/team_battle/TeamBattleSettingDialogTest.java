/*
 * Runs TeamBattleSettingDialog end to end against the local ApiServer. A signed-in owner opens a
 * room, two punishments are registered on the server, the dialog lists them, the test picks the
 * second and presses Start. The result is then read back through TeamBattleModel and
 * RoomBaseModel: the battle is running, carries the picked punishment, lasts six hours, and the
 * room shows gift values. IO and main-thread Rx work run in place, while the dialog's own loading
 * is awaited by idling the main looper.
 */
package com.dratavan.erban.room.team_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.room.team_battle.dialog.TeamBattleSettingDialog;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattleDataInfo;
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.TeamBattleRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The room owner starts a team battle in its setting dialog with a punishment he picks;
 * the room's gift values are switched on first and the room then runs the battle for the dialog's
 * default six hours with that punishment.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamBattleSettingDialogTest {

    @Before
    public void setUp() {
        // Trampoline schedulers run IO and main-thread Rx work on the calling thread, so the
        // blockingGet calls finish without a second thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // Initialised on the test's main thread before any sign-in runs.
        ChatRoomManager.init();
    }

    @After
    public void tearDown() {
        // Clears the model's singleton state so that a battle from this test does not carry into
        // the next one.
        TeamBattleModel.INSTANCE.clear();
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Up to 500 rounds of idle, then a 10 ms sleep, about 5 s in all. It ends without failing, and
     * the assertions after each call report the outcome.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void ownerStartsABattleWithAPickedPunishment() throws InterruptedException {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode("5550501", 1).blockingGet();
        auth.register("5550501", CoreRoutes.smsCode("5550501"), null, "secret1").blockingGet();
        auth.login("5550501", "secret1", null).blockingGet();
        RoomInfo room = new RoomBaseModel().openRoom(auth.getCurrentUid(), 3, null, "Battle room")
                .blockingGet().getData();
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        // Registered in this order; the test relies on the list keeping that order, so position 1
        // is "Dance".
        TeamBattleRoutes.addPunishment(11, "Sing a song");
        TeamBattleRoutes.addPunishment(12, "Dance");

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TeamBattleSettingDialog dialog = new TeamBattleSettingDialog(activity);
        dialog.show();
        RecyclerView punishments = dialog.findViewById(R.id.rvPunishment);
        // The adapter is checked for null first because it may not be attached yet when polling
        // starts.
        await(() -> punishments.getAdapter() != null && punishments.getAdapter().getItemCount() == 2);
        assertEquals(2, punishments.getAdapter().getItemCount());
        // RecyclerView binds view holders only during layout, so the list is measured and laid out
        // at 1080 by 600 before findViewHolderForAdapterPosition can return row 1.
        punishments.measure(0, 0);
        punishments.layout(0, 0, 1080, 600);
        punishments.findViewHolderForAdapterPosition(1).itemView.performClick();

        dialog.findViewById(R.id.btnStart).performClick();
        // The dialog closing marks the end of the start request; the server state is then checked
        // directly.
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());

        TeamBattleDataInfo battle = TeamBattleModel.INSTANCE.reportInRoom(room.getRoomId()).blockingGet();
        assertEquals(1, battle.getStatus());
        assertEquals("Dance", battle.getPunishmentContent());
        // Both times are in milliseconds; dividing by 60000 gives minutes. Six hours is 21600000
        // ms, and 21600000 / 60000 = 360.
        long minutes = (battle.getExpireTime() - battle.getTimestamp()) / 60_000L;
        assertEquals(6 * 60, minutes);
        // The owner's room is read back from the server by his uid; starting the battle must have
        // turned gift values on.
        assertTrue(new RoomBaseModel().requestRoomInfoFromService(String.valueOf(room.getUid())).blockingGet().isShowGiftValue());
    }
}
