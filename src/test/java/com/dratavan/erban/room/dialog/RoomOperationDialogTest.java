/*
 * Exercises the room's more-menu through a live AVRoomActivity. Each test opens a room, enters it,
 * and uses tapMenuItem to open the menu from the owner view and click an item by its label.
 * Results are checked on both sides: flags in AvRoomDataManager are awaited, then the server's
 * room record, the mic queue data or the next started activity is asserted. The super-admin test
 * runs two sessions in one method, tearing RoomTestSupport down and setting it up again, so that
 * the second entry comes after the role is granted.
 */
package com.dratavan.erban.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.tongdaxing.erban.sadmin.RoomSAdminManagerActivity;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.CoreRoutes;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import com.dratavan.erban.ui.Taps;
import org.robolectric.annotation.Config;

/**
 * The room's more-menu: the owner turns the charm values on and off (the server keeps the
 * room's switch, and the room the members see follows it); a member on a mic starts his mic timer;
 * a user the operators made a super admin finds his item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomOperationDialogTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
        RoomTestSupport.resetKeyboardWatcher();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    /** Opens the room's more-menu and taps its item of the name given; false when the menu has none. */
    private static boolean tapMenuItem(AVRoomActivity activity, String item) {
        Taps.tap(activity.findViewById(R.id.room_owner_view));
        // The menu is the latest dialog shown. Its list is measured and laid out at 1080 by 1920
        // pixels so that rows are bound to child views and can be scanned by index.
        RoomOperationDialog menu = (RoomOperationDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.rv_opt_list);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        // Every row is checked and each one whose label matches is clicked; the menu is dismissed
        // afterwards whether or not anything matched, so it is not left showing.
        boolean found = false;
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.tv_name);
            if (item.contentEquals(name.getText())) {
                found = true;
                items.getChildAt(i).performClick();
            }
        }
        menu.dismiss();
        return found;
    }

    @Test
    public void theOwnerTurnsTheCharmValuesOnAndOff() {
        RoomInfo room = RoomTestSupport.openRoom("5554301", 3, "Menu room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        // This first tap's result is not asserted; the flag turning on below shows that the item
        // was found and acted on.
        tapMenuItem(activity, activity.getString(R.string.open_gift_value_text));
        RoomTestSupport.await(() -> AvRoomDataManager.get().isShowGiftValue());
        assertTrue(RoomTestSupport.serverRoom(room.getUid()).isShowGiftValue());

        // turning them off is confirmed first
        assertTrue(tapMenuItem(activity, activity.getString(R.string.close_gift_value_text)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the confirm dialog sends the change; the local flag is awaited
        // before the server's record is read.
        RoomTestSupport.await(() -> !AvRoomDataManager.get().isShowGiftValue());
        assertFalse(RoomTestSupport.serverRoom(room.getUid()).isShowGiftValue());
    }

    @Test
    public void aMemberOnAMicStartsItsTimer() {
        RoomInfo room = RoomTestSupport.openRoom("5554302", 3, "Timer room");
        long member = RoomTestSupport.signIn("5554303");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        // The member is put on mic position 1 through the chat-room model; the change arrives
        // asynchronously, so isOwnerOnMic is awaited.
        ChatRoomManager.getModel().upMicroPhone(1, String.valueOf(member), String.valueOf(room.getRoomId()), false).subscribe();
        RoomTestSupport.await(() -> AvRoomDataManager.get().isOwnerOnMic());

        // the timer ticks each second on the computation threads, as on a device
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // The timer item opens a list dialog whose first choice starts the countdown; the member's
        // mic timer value rising above zero shows that the ticks have begun.
        assertTrue(tapMenuItem(activity, activity.getString(R.string.room_mic_position_timer)));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        RoomTestSupport.await(() -> AvRoomDataManager.get().isStartCountdown());
        RoomTestSupport.await(() -> AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(member))
                .getMicTimerData().getValueData().getValue() > 0);
    }

    @Test
    public void aSuperAdminSeesHisItem() {
        RoomInfo room = RoomTestSupport.openRoom("5554304", 3, "Admin room");
        long admin = RoomTestSupport.signIn("5554305");
        // The item is matched by the label the menu shows, so that label is read from the app's
        // resources.
        String item = RuntimeEnvironment.getApplication().getString(R.string.md5_3b3ce7da7860b53f965f54835428563c);
        RoomTestSupport.onMainLooper();
        // Before the role is granted the menu lacks the item; this first session is then torn down
        // so the second starts over.
        assertFalse(tapMenuItem(RoomTestSupport.enterRoom(room), item));
        RoomTestSupport.tearDown();

        RoomTestSupport.setUp();
        // The role is granted on the server, then the user logs in again and refreshes his info,
        // so the client holds the new role before he enters.
        CoreRoutes.setPlatformRole(admin, UserInfo.ROLE_SUPER_ADMIN);
        AuthModel.get().login("5554305", "secret1", null).blockingGet();
        UserModel.get().updateCurrentUserInfo().blockingGet();
        RoomTestSupport.onMainLooper();
        assertTrue(tapMenuItem(RoomTestSupport.enterRoom(room), item));
        // Tapping the item starts RoomSAdminManagerActivity, which Robolectric records on the
        // application rather than launching.
        assertEquals(RoomSAdminManagerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
