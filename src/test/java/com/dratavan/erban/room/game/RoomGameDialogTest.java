package com.dratavan.erban.room.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.room.game.dialog.RoomGameDialog;
import com.dratavan.erban.room.game.model.RoomGameModel;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apiserver.ApiServer;
import apiserver.RoomPlayRoutes;
import event.ActivityMessage;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The room's play centre: the game dialog lists the room's games from the stand-in server, and
 * picking one remembers it as seen and hands it to the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGameDialogTest {

    public static class Picks {
        final List<ActivityMessage> messages = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onPick(ActivityMessage message) {
            messages.add(message);
        }
    }

    private final Picks picks = new Picks();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        EventBus.getDefault().register(picks);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(picks);
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static JsonObject game(String id, String name) {
        JsonObject game = new JsonObject();
        game.addProperty("actId", id);
        game.addProperty("actName", name);
        game.addProperty("skipType", 2);
        return game;
    }

    @Test
    public void listsTheRoomGamesAndPicksOne() throws InterruptedException {
        RoomPlayRoutes.addActivity(1, game("g-ludo", "Ludo"));
        RoomPlayRoutes.addActivity(1, game("g-dice", "Dice"));
        RoomInfo room = new RoomInfo();
        room.setUid(7001);
        room.setRoomId(97001);
        AvRoomDataManager.get().mCurrentRoomInfo = room;

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RoomGameDialog dialog = new RoomGameDialog(activity);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rvGame);
        assertNotNull(list);
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(RoomGameModel.INSTANCE.isGameIdSaved("g-ludo"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RoomGameModel.INSTANCE.isGameIdSaved("g-ludo"));
        assertEquals(1, picks.messages.size());
        ActivityMessage pick = picks.messages.get(0);
        assertEquals(1, pick.getType());
        assertEquals("g-ludo", pick.getActivityInfo().getActId());
        // two games listed, one seen so far
        assertTrue(pick.getHasNewGame());
        assertFalse(dialog.isShowing());
    }
}
