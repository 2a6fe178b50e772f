/*
 * Exercises the blind-date room, which a room of type 6 enters as BlindDateRoomFragment, through
 * the room activity, the server's date process and the room's EventBus events. Tests open a room
 * as its owner and often switch sessions to a guest and back with AuthModel, so that the server
 * holds the guest's entry or pick. They then enter through RoomTestSupport and poll with await.
 * Rounds are set with BlindDateRoomModel.updateProcess: picks are accepted at process 3 and
 * announcements at process 4, and the Announcements subscriber captures the announce event the
 * room then receives. The answer and withText helpers collect a Single's outcome and find a view
 * by its text.
 */
package com.dratavan.erban.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.dialog.BlindDateVipDialog;
import com.dratavan.erban.room.dialog.MicQueueDialog;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bralavan_chatroom.BralaVanRoomModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent;
import com.dratavan.xchat_android_core.room.blind_date_room.BlindDateRoomModel;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo;
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomAnnouncePickEvent;
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomHatEvent;
import com.my.onichat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Single;

/** The blind-date room: its owner leads the date round by round. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlindDateRoomFragmentTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void theOwnerStartsTheDate() {
        RoomInfo room = RoomTestSupport.openRoom("5554701", 6, "Date room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        assertTrue(RoomTestSupport.roomFragment(activity) instanceof BlindDateRoomFragment);
        TextView action = activity.findViewById(R.id.tv_action);
        TextView round = activity.findViewById(R.id.tv_course);
        // Before any round runs, the action button shows the start label and the round label shows
        // guests being seated.
        RoomTestSupport.await(() -> activity.getString(R.string.text_start).contentEquals(action.getText()));
        assertEquals(activity.getString(R.string.guests_are_seated), round.getText().toString());
        // the empty VIP seat, tapped by one who is not the VIP, shows what the seat takes
        Taps.tap(activity.findViewById(R.id.img_vip).findViewById(R.id.avatar));
        // The VIP dialog is awaited and then dismissed, so that the confirm dialog opened next is
        // the latest one ShadowDialog reports.
        RoomTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof BlindDateVipDialog);
        ShadowDialog.getLatestDialog().dismiss();

        Taps.tap(action);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the start moves the round label to guest exchange and turns the action button
        // into next step.
        RoomTestSupport.await(() -> activity.getString(R.string.guest_exchange).contentEquals(round.getText()));
        assertEquals(activity.getString(R.string.next_step), action.getText().toString());
        // The server's copy of the room records the started date as dating status 2.
        assertEquals(2, RoomTestSupport.serverRoom(room.getUid()).getDatingStatus());
    }

    /** A guest's new hat, as the room's message announces it, shows in the room's hat banner with his name. */
    @Test
    public void aGuestsNewHatShowsInTheBanner() {
        RoomInfo room = RoomTestSupport.openRoom("5554708", 6, "Date room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        BlindDateRoomDataInfo hat = new BlindDateRoomDataInfo();
        hat.setUid(7770002L);
        hat.setNick("Hatted guest");
        hat.setHatLevel(2);

        // The event is posted on the main test thread and the assertions follow without await, so
        // the banner must update during the post itself.
        EventBus.getDefault().post(new BlindDateRoomHatEvent().setDataInfo(hat));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_mvp).getVisibility());
        assertEquals("Hatted guest", ((TextView) activity.findViewById(R.id.tv_mvp_name)).getText().toString());
        // The title is the hat_level string formatted with the event's level, 2.
        assertEquals(activity.getString(R.string.hat_level, 2), ((TextView) activity.findViewById(R.id.tv_mvp_title)).getText().toString());
    }

    /** The empty host seat, tapped by the owner, offers him the seat's menu; he mutes the seat from it. */
    @Test
    public void theOwnerMutesTheEmptyHostSeat() {
        RoomInfo room = RoomTestSupport.openRoom("5554703", 6, "Date room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        Taps.tap(activity.findViewById(R.id.img_host).findViewById(R.id.avatar));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isShowing());
        // Index 1 is the menu's second item, which this test expects to mute the seat.
        shadowOf(menu).clickOnItem(1);
        // The mute is read back at mic position 8 of the local queue once the server's change has
        // reached it.
        RoomTestSupport.await(() -> AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(8).mRoomMicInfo.isMicMute());
    }

    public static class Announcements {
        final AtomicReference<BlindDateRoomDataInfo> heart = new AtomicReference<>();

        @Subscribe
        public void onAnnounce(BlindDateRoomAnnouncePickEvent event) {
            heart.set(event.getDataInfo());
        }
    }

    /** The reply's data, or the error it failed with. */
    private static Object answer(Single<?> call) {
        // RxJava never emits null, so the reference stays null only until the call succeeds or
        // fails, and the await spins on exactly that.
        AtomicReference<Object> answer = new AtomicReference<>();
        // The BiConsumer receives either data or an error, never both, so one reference holds
        // whichever arrived.
        call.subscribe((data, error) -> answer.set(error != null ? error : data));
        RoomTestSupport.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void heartsArePickedAndAnnouncedInTheirRounds() {
        RoomInfo room = RoomTestSupport.openRoom("5554702", 6, "Date room");
        RoomTestSupport.onMainLooper();
        RoomTestSupport.enterRoom(room);
        Announcements announcements = new Announcements();
        EventBus.getDefault().register(announcements);
        BlindDateRoomModel dates = BlindDateRoomModel.getInstance();
        long guest = 7770001L;

        // before the picking round no heart is taken, nor announced before the announcing round
        assertEquals("hearts are picked in the picking round", ((Throwable) answer(dates.pick(guest, true))).getMessage());
        // Before this the pick was refused with the message asserted above. Process 3 is the
        // picking round, so the same pick is accepted after it.
        answer(dates.updateProcess(3));
        answer(dates.pick(guest, true));
        // Announcing during the picking round is refused, so answer returns the error rather than
        // data.
        assertTrue(answer(dates.announcePick(room.getUid())) instanceof Throwable);
        answer(dates.updateProcess(4));
        // At process 4 the announcement goes through and the room is told by event.
        answer(dates.announcePick(room.getUid()));

        RoomTestSupport.await(() -> announcements.heart.get() != null);
        // The subscriber is unregistered before asserting, so events from later tests cannot reach
        // it.
        EventBus.getDefault().unregister(announcements);
        // The recorded heart is the one the owner picked, which is the guest.
        assertEquals(guest, announcements.heart.get().getHeartUid());
        // the guest picked no one back
        assertFalse(announcements.heart.get().getMatchSucc());
    }

    /** In the announcing round the owner taps the guest on the VIP seat: the guest's heart is announced to the room. */
    @Test
    public void theVipGuestsHeartIsAnnouncedFromHisSeat() {
        RoomInfo room = RoomTestSupport.openRoom("5554704", 6, "Date room");
        BlindDateRoomModel dates = BlindDateRoomModel.getInstance();
        // The room is made current before updateProcess, because that call is given no room of its
        // own.
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        // The process is moved to the picking round before the guest's pick, since an earlier pick
        // is refused.
        dates.updateProcess(3).blockingGet();
        // the guest's own app enters the room and picks the owner
        long guest = RoomTestSupport.signIn("5554705");
        // The guest's session joins the room on the server, so his pick counts there.
        BralaVanRoomModel.getInstance().enterRoom(room, 0).blockingGet();
        dates.pick(room.getUid(), true).blockingGet();
        // The guest's local room state is released before switching back to the owner, who then
        // enters through the UI.
        AvRoomDataManager.get().release();
        AuthModel.get().login("5554704", "secret1", null).blockingGet();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        answer(dates.updateProcess(4));
        // The guest is put on mic position 9, which is the seat that the tap on img_vip below must
        // reach.
        answer(BralaVanRoomModel.getInstance().upMic(room.getRoomId(), 9, true, guest));
        // Both the guest's seat and round 4's heart-open flag must reach the owner's local room
        // before the tap can announce.
        RoomTestSupport.await(() -> AvRoomDataManager.get().isOnMic(guest) && AvRoomDataManager.get().mCurrentRoomInfo.isHeartOpenStatus());
        Announcements announcements = new Announcements();
        EventBus.getDefault().register(announcements);

        Taps.tap(activity.findViewById(R.id.img_vip).findViewById(R.id.avatar));
        RoomTestSupport.await(() -> announcements.heart.get() != null);
        EventBus.getDefault().unregister(announcements);
        // The announcement names the guest as the picker and the owner, whose uid is the room's,
        // as his heart.
        assertEquals(guest, announcements.heart.get().getUid());
        assertEquals(room.getUid(), announcements.heart.get().getHeartUid());
    }

    /** A view under root showing text, or null. */
    private static View withText(View root, String text) {
        // contentEquals compares the shown CharSequence, styled or not, with the plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        // Searches depth-first in child order, so the first match found is returned, and null
        // comes back when no view under root shows the text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The owner's card of a guest offers him the mic: in a blind-date room that opens the room's mic queue. */
    @Test
    public void aGuestsCardOpensTheMicQueue() {
        RoomInfo room = RoomTestSupport.openRoom("5554706", 6, "Date room");
        long guest = RoomTestSupport.signIn("5554707");
        // The guest joins on the server and his local state is dropped before the owner logs back
        // in and enters, so the owner's room sees him as a member.
        BralaVanRoomModel.getInstance().enterRoom(room, 0).blockingGet();
        AvRoomDataManager.get().release();
        AuthModel.get().login("5554706", "secret1", null).blockingGet();
        RoomTestSupport.onMainLooper();
        RoomTestSupport.enterRoom(room);
        // The card is posted only once the guest is among the room's members locally.
        RoomTestSupport.await(() -> AvRoomDataManager.get().getChatRoomMember(String.valueOf(guest)) != null);

        // The card opens through the same event the room uses to show a user's dialog.
        EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(guest)));
        Dialog card = ShadowDialog.getLatestDialog();
        // The label of the card's mic action, looked up from resources, is the text withText
        // searches for.
        String talk = card.getContext().getString(R.string.md5_186ef365f2dee68e23f58c93042d2ccd);
        // The card fills in after its data arrives, so the label is awaited before it is clicked.
        RoomTestSupport.await(() -> withText(card.getWindow().getDecorView(), talk) != null);
        withText(card.getWindow().getDecorView(), talk).performClick();
        // In a blind-date room the mic action opens the mic queue dialog instead of seating the
        // guest.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MicQueueDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
