/*
 * Drives the room owner's screens through the real models against the test server. Each test signs
 * a member in, has him enter the chat room, drops that local room state and logs back in as the
 * owner before opening the room screen. One test makes the member a manager from his card, removes
 * him in RoomManagerListActivity and checks the server's manager list. The other bans, kicks and
 * blacklists him from his card, checking the mute, online and black lists after each step. Helpers
 * open a card through the event bus, pick a card item by title, poll the main looper, and check
 * list membership with main-thread work run inline.
 */
package com.dratavan.erban.avroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.userinfo.UserInfoMenu;

import com.dratavan.erban.avroom.widget.UserCardMenuItem;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bralavan_chatroom.BralaVanRoomModel;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.ManagerModel;
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.my.onichat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import apiserver.CoreRoutes;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The owner makes a member of his room a manager from the member's card; his list of room managers
 * shows him, and removing him there takes him off the room's managers. From a member's card in his room the
 * owner bans the member's text, kicks him out and puts him on the room's black list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerListActivityTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    /**
     * Polls up to 1000 rounds, each idling the main looper and then sleeping 10 ms, so about ten
     * seconds at most; the final assertion fails the test if the condition never held.
     */
    private static void awaitOnMainLooper(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure, because BooleanSupplier callers
                // cannot throw checked exceptions.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOwnerSetsSeesAndRemovesHisManager() {
        RoomInfo room = RoomTestSupport.openRoom("5557202", 3, "managed");
        long manager = RoomTestSupport.signIn("5557201");
        // The member's enter runs while he is still signed in; release then clears this app's room
        // data so that the owner's entry below starts fresh.
        BralaVanRoomModel.getInstance().enterRoom(room, 0).blockingGet();
        AvRoomDataManager.get().release();
        AuthModel.get().login("5557202", "secret1", null).blockingGet();
        RoomTestSupport.onMainLooper();
        RoomTestSupport.enterRoom(room);
        // The owner's room learns of the member asynchronously, and his card cannot be opened
        // before that.
        RoomTestSupport.await(() -> AvRoomDataManager.get().getChatRoomMember(String.valueOf(manager)) != null);
        // the owner makes the member a manager from the member's card
        tapOnCard(manager, R.string.set_manager);

        RoomManagerListActivity activity = Robolectric.buildActivity(RoomManagerListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits on the main looper because the list loads after setup returns.
        awaitOnMainLooper(() -> list.getAdapter().getItemCount() == 1);
        TextView count = activity.findViewById(R.id.count);
        // The header count must show the single manager just added.
        assertTrue(count.getText().toString().contains("1"));
        // Measures and lays the list out by hand so that its first row exists as a child view for
        // getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.getChildAt(0).findViewById(R.id.remove_opration).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The removal is sent only after the confirm dialog's positive button is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitOnMainLooper(() -> list.getAdapter().getItemCount() == 0);

        // Lets the blocking query below finish on this thread; it is not reset here.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertTrue(ChatRoomManager.getModel().queryManagerList(500).blockingGet().isEmpty());
    }
    private static UserCardMenuItem item(List<UserCardMenuItem> items, int title) {
        String text = RuntimeEnvironment.getApplication().getString(title);
        // Matches on the localised title text; if no item has it, get() throws
        // NoSuchElementException.
        return items.stream().filter(item -> text.equals(item.title)).findFirst().get();
    }

    private static boolean listed(Single<List<ChatRoomMember>> list, long uid) {
        // Set only for the length of the blocking call and reset in finally, so later code sees
        // the default main scheduler again.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        try {
            return list.blockingGet().stream().anyMatch(member -> member.getUserId() == uid);
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    /** Opens uid's card as the room does for a tapped name (ShowUserDialogEvent) and taps its item titled {@code title}. */
    private static void tapOnCard(long uid, int title) {
        EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(uid)));
        // The dialog the event just opened is the latest one.
        Dialog card = ShadowDialog.getLatestDialog();
        // Lets the card's pending requests answer before the tap, so the item with the title is
        // present.
        RoomTestSupport.awaitReplies();
        Taps.tap(RoomTestSupport.tappable(card, card.getContext().getString(title)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOwnerBansKicksAndBlacklistsAMember() throws InterruptedException {
        RoomInfo room = RoomTestSupport.openRoom("5554201", 3, "Strict room");
        long member = RoomTestSupport.signIn("5554202");
        // the member's own app enters the chat room; this one then knows nothing of it
        BralaVanRoomModel.getInstance().enterRoom(room, 0).blockingGet();
        AvRoomDataManager.get().release();
        AuthModel.get().login("5554201", "secret1", null).blockingGet();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        RoomTestSupport.await(() -> AvRoomDataManager.get().getChatRoomMember(String.valueOf(member)) != null);
        // the member's card, as the room opens it for his name: he is banned, kicked and blacklisted
        tapOnCard(member, R.string.text_ban_text);
        // The ban takes effect only once its confirm dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        // Success is read back from the server's mute list, not from the screen.
        RoomTestSupport.await(() -> listed(ChatRoomManager.getModel().queryMuteList(0, 50, false), member));

        tapOnCard(member, R.string.kick_out_from_room);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Kicked means he is no longer in the online list.
        RoomTestSupport.await(() -> !listed(ChatRoomManager.getModel().queryOnlineList(50, true), member));

        tapOnCard(member, R.string.pull_into_blacklist);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RoomTestSupport.await(() -> listed(ChatRoomManager.getModel().queryBlackList(50, false), member));

        // Builds the card's items directly for a member who has already left the room.
        List<UserCardMenuItem> card = UserInfoMenu.buildMenuItems(activity, member, true, true, true, true, null);
        // banning him now is refused (he is gone); the refusal, which the dialog takes no error for,
        // reaches no thread's uncaught-exception handler (on a device, that ends the app)
        List<Throwable> uncaught = new ArrayList<>();
        // Saves the current handler so it can be restored in finally, whatever the outcome.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Collects anything thrown on the thread that idles the main looper here, instead of
        // letting it escape.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            item(card, R.string.text_ban_text).clickListener.onClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
            // About one second of idling, 50 rounds of 20 ms each, so that the server's refusal
            // has arrived and been handled.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // Passes only if the refusal was handled without reaching the handler.
        assertTrue(uncaught.isEmpty());
    }
}
