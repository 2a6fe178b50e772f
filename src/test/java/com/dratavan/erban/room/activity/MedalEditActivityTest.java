/*
 * Drives the room medal flows end to end under Robolectric against the test API server. Each test
 * opens a room through RoomTestSupport, enters it as an AVRoomActivity and taps the medal button
 * to reach the panel. The naming test follows the panel's button into the started
 * MedalEditActivity, then checks the room record the server keeps. The wearing test first makes
 * the user a holder by sending a gift in the room, then reads the server's medal list through the
 * medals helper. setUp and tearDown bracket every test with RoomTestSupport's setup and teardown,
 * plus a reset of its keyboard watcher.
 */
package com.dratavan.erban.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomMedal;
import com.dratavan.xchat_android_core.room.bean.RoomMedalList;
import com.dratavan.xchat_android_core.room.model.RoomMedalModel;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.RoomMedalRoutes;
import apiserver.RoomRoutes;
import com.dratavan.erban.ui.Taps;
import org.robolectric.annotation.Config;

/**
 * The room's fan medal: the anchor names it from his room's medal panel (an empty name is
 * refused with the editor's tip) and his room then carries the name; a member who gave gifts in the
 * room holds the medal, wears it from the panel, and once it has lapsed removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MedalEditActivityTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
        RoomTestSupport.resetKeyboardWatcher();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    /** The medals the server lists for a user in a room. */
    private static RoomMedalList medals(long uid, RoomInfo room) {
        // getRoomMedals answers asynchronously, so the result is caught in an AtomicReference and
        // polled with RoomTestSupport.await; if none has arrived when await returns, the helper
        // returns null.
        AtomicReference<RoomMedalList> list = new AtomicReference<>();
        RoomMedalModel.get().getRoomMedals(uid, room.getRoomId()).subscribe(list::set);
        RoomTestSupport.await(() -> list.get() != null);
        return list.get();
    }

    @Test
    public void anchorNamesTheRoomMedalFromHisMedalPanel() {
        RoomInfo room = RoomTestSupport.openRoom("5555501", 3, "Medal room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        // The panel opens asynchronously, so its acquire button is looked up only after await
        // finds it in the view tree.
        Taps.tap(activity.findViewById(R.id.iv_medal));
        RoomTestSupport.await(() -> activity.findViewById(R.id.btn_acquire_medal_now) != null);
        Taps.tap(activity.findViewById(R.id.btn_acquire_medal_now));

        // The panel's button starts the editor by Intent, which Robolectric records instead of
        // launching; the test builds MedalEditActivity from that same Intent and runs it through
        // setup.
        MedalEditActivity editor = Robolectric.buildActivity(MedalEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText name = editor.findViewById(R.id.et_medal_name);
        // The refusal toast is asserted right after the click with no await, so an empty name is
        // refused synchronously on the click.
        name.setText("");
        editor.findViewById(R.id.btn_done).performClick();
        assertEquals(editor.getString(R.string.medal_name_cant_be_empty), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the click listener takes clicks again

        // A valid name goes to the server, so the success toast is awaited rather than asserted at
        // once.
        name.setText("粉丝团");
        editor.findViewById(R.id.btn_done).performClick();
        RoomTestSupport.await(() -> editor.getString(R.string.modify_medal_name_success).equals(ShadowToast.getTextOfLatestToast()));
        // what a member entering the room takes as its medal's name (EnterRoomHelper)
        assertEquals("粉丝团", RoomTestSupport.serverRoom(room.getUid()).getMedalName());
    }

    @Test
    public void aMemberWearsHisMedalAndRemovesItOnceLapsed() {
        RoomInfo room = RoomTestSupport.openRoom("5555503", 3, "Fans room");
        // The medal is named through the model directly, and blockingGet waits for the server to
        // store it before any member can hold it.
        RoomMedalModel.get().setRoomMedal(room.getUid(), "粉丝").blockingGet();
        // The server-side gift and the client GiftInfo carry the same id 5503, which ties the send
        // below to this 250-gold entry.
        JsonObject rose = new JsonObject();
        rose.addProperty("giftId", 5503);
        rose.addProperty("goldPrice", 250);
        RoomRoutes.addGift(2, rose);
        GiftInfo gift = new GiftInfo();
        gift.setGiftId(5503);
        long me = RoomTestSupport.signIn("5555504");
        // The member gets exactly the 250 gold that one gift costs, enough for the count of 1 sent
        // below.
        RoomRoutes.giveGold(me, 250);
        // The current room is set only around the send and cleared right after, so enterRoom below
        // starts with no room current.
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        GiftModel.get().sendRoomGift(gift, List.of(room.getUid()), 1, null, 2, false).blockingGet();
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        Taps.tap(activity.findViewById(R.id.iv_medal));
        // One gift in this room gives the member one medal row; the await waits for both the
        // panel's list and that single item.
        RoomTestSupport.await(() -> activity.findViewById(R.id.rv_medal) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_medal)).getAdapter().getItemCount() == 1);
        RecyclerView list = activity.findViewById(R.id.rv_medal);
        // Robolectric gives the list no size until it is measured and laid out; a 1080 by 300
        // pixel box binds the first row so getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 300);
        list.getChildAt(0).performClick();
        TextView action = activity.findViewById(R.id.btn_action);
        // Selecting the row sets the shared action button: an unworn medal offers Wear, and once
        // worn the button switches to Cancel wear.
        assertEquals(activity.getString(R.string.wear), action.getText().toString());
        Taps.tap(action);
        RoomTestSupport.await(() -> activity.getString(R.string.cancel_wear).contentEquals(action.getText()));
        // The server's view is checked too: the one medal is in use, valid and at level 3.
        RoomMedal worn = medals(me, room).getUserMedalVos().get(0);
        assertTrue(worn.isUsing() && worn.isValid());
        assertEquals(3, worn.getMedalLevel());

        // no gift for the medal's days: it lapses, and the reopened panel offers to remove it
        RoomMedalRoutes.lapse(me, room.getUid());
        Taps.tap(activity.findViewById(R.id.iv_medal)); // closes the panel: the button stays above it
        // Idling lets the panel finish closing before it is opened again with a plain click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_medal).performClick();
        // The reopened panel rebinds its rows, so the list is measured and laid out again on each
        // poll until the first row's state icon is visible.
        RoomTestSupport.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 300);
            return list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.iv_state).getVisibility() == View.VISIBLE;
        });
        list.getChildAt(0).performClick();
        // A lapsed medal's action reads Delete; pressing it asks for confirmation in an
        // AlertDialog, whose positive button does the removal.
        RoomTestSupport.await(() -> activity.getString(R.string.delete).contentEquals(action.getText()));
        action.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After removal the list empties, the server lists no medals for the member, and the room
        // medal is no longer marked activated for him.
        RoomTestSupport.await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(medals(me, room).getUserMedalVos().isEmpty());
        assertFalse(medals(me, room).getMedalInfo().isHasAvtivate());
    }
}
