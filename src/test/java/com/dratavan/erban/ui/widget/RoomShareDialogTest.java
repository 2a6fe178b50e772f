/*
 * Opens a room's share sheet, picks its first target and follows the share through the friend
 * picker into a sent message. RoomTestSupport sets up and tears down the shared state, and the
 * keyboard watcher is reset before each test. The picker's result is handed back to the room
 * activity by hand. After that, the friend's recent contact must hold a room share attachment
 * whose router value is the room owner's uid.
 */
package com.dratavan.erban.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.friend.view.SelectFriendActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingRoomAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.my.onichat.R;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import com.dratavan.erban.ui.Taps;
import org.robolectric.annotation.Config;

/**
 * Sharing a room: the share sheet the room opens lists its targets, and the friends target
 * closes it and opens the friend picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomShareDialogTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
        RoomTestSupport.resetKeyboardWatcher();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void theFriendsTargetOpensTheFriendPicker() {
        String friend = String.valueOf(RoomTestSupport.signIn("5550158"));
        // The room is opened under another number, so the friend who signed in first is a separate
        // account to share with.
        RoomInfo room = RoomTestSupport.openRoom("5550157", 3, "Share room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        Taps.tap(activity.findViewById(R.id.room_share));
        RoomShareDialog dialog = (RoomShareDialog) ShadowDialog.getLatestDialog();
        ViewPager pages = dialog.findViewById(R.id.shareVp);
        // Waits until the pager has its first page and that page's list has a row; the first row
        // is the friends target.
        RoomTestSupport.await(() -> pages.getChildCount() > 0 && ((RecyclerView) pages.getChildAt(0)).getChildCount() > 0);
        ((RecyclerView) pages.getChildAt(0)).getChildAt(0).performClick();

        // Tapping the target closes the sheet before the picker is started.
        assertFalse(dialog.isShowing());
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFriendActivity.class.getName(), pick.getComponent().getClassName());

        SelectFriendActivity picker = Robolectric.buildActivity(SelectFriendActivity.class, pick).setup().get();
        // confirmSelection is called directly with the friend's id, the room title and a label,
        // bypassing the picker's list; the alert's positive button then confirms.
        picker.confirmSelection(friend, "Share room", "friend");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RoomTestSupport.await(picker::isFinishing);
        // Robolectric does not deliver the picker's result to the separately built room activity,
        // so it is passed back here with RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        MsgService im = NIMClient.getService(MsgService.class);
        // The message is sent asynchronously, so the friend's recent contact is polled before its
        // attachment is read.
        RoomTestSupport.await(() -> im.queryRecentContact(friend, SessionTypeEnum.P2P) != null);
        RecentContact sent = im.queryRecentContact(friend, SessionTypeEnum.P2P);
        assertEquals(String.valueOf(room.getUid()),
                ((InAppSharingRoomAttachment) sent.getAttachment()).getInfo().getRouterValue());
    }
}
