package com.dratavan.erban.avroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;

import com.bralavan.melrevik.game.activity.TruthOrDareOptionActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bralavan_chatroom.BralaVanRoomModel;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The room's modes: in his room the owner opens its settings and switches leave mode on
 * (he leaves the host seat, the switch and the room show it), then queue mode (the room queues for the mic);
 * he closes the room's public screen, picks its mic seats and opens the gallery for its cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomSettingActivityTest {

    private ActivityController<RoomSettingActivity> settings;

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        if (settings != null) settings.pause().stop().destroy();
        RoomTestSupport.tearDown();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The confirm dialog of high-quality audio is showing. */
    private boolean confirmShown() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && settings.get().getString(R.string.md5_4f1b0d57055c92ca6828f8cc55df09a0)
                .equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    @Test
    public void theOwnerSwitchesLeaveModeAndQueueModeOn() {
        RoomInfo room = RoomTestSupport.openRoom("5554001", 3, "Settings room");
        RoomTestSupport.onMainLooper();
        // with the microphone the owner enters on the host seat, which leave mode empties
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        RoomTestSupport.await(() -> AvRoomDataManager.get().isRoomOwnerOnMic());
        RoomSettingActivity.startRoomSetting(activity);
        settings = Robolectric.buildActivity(RoomSettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // the screen loads its room (onRoomInfoUpdated makes the reply the current room): a reply
        // that came after a switch would put the room back as it was before
        RoomTestSupport.awaitReplies();

        View leaveMode = settings.get().findViewById(R.id.switch_leave_mode);
        leaveMode.performClick();
        confirm();
        RoomTestSupport.await(() -> leaveMode.isSelected() && AvRoomDataManager.get().mCurrentRoomInfo.isLeaveMode()
                && !AvRoomDataManager.get().isRoomOwnerOnMic());

        settings.get().findViewById(R.id.switch_queuing_micro_mode).performClick();
        confirm();
        RoomTestSupport.await(() -> AvRoomDataManager.get().isQueuingMicro());
    }

    @Test
    public void theOwnerClosesThePublicScreenAndPicksEightSeats() {
        RoomInfo room = RoomTestSupport.openRoom("5554002", 3, "Seats room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        RoomSettingActivity.startRoomSetting(activity);
        settings = Robolectric.buildActivity(RoomSettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        RoomTestSupport.awaitReplies();

        settings.get().findViewById(R.id.switch_screen).performClick();
        RoomTestSupport.await(() -> AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen());

        Taps.tap(settings.get().findViewById(R.id.layout_truth_or_dare_option));
        assertEquals(TruthOrDareOptionActivity.class.getName(), shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());

        Taps.tap(settings.get().findViewById(R.id.rl_room_seats));
        android.app.Dialog seats = ShadowDialog.getLatestDialog();
        Taps.tap(seats.findViewById(R.id.eight_seats));
        Taps.tap(seats.findViewById(R.id.btn_ok));
        String updated = settings.get().getString(R.string.toast_room_seats_update_success);
        RoomTestSupport.await(() -> updated.equals(ShadowToast.getTextOfLatestToast()));

        // the gallery ignores a second opening within 600ms of the last (by a clock each test starts anew)
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", -1000L);
        Taps.tap(settings.get().findViewById(R.id.rl_room_cover));
        // a permission request (no component) may come before it
        android.content.Intent gallery = shadowOf(settings.get()).getNextStartedActivity();
        while (gallery.getComponent() == null) gallery = shadowOf(settings.get()).getNextStartedActivity();
        assertTrue(gallery.getComponent().getClassName().contains("PictureSelector"));
    }

    /** In a twelve-seat room with a member on a mic the owner picks eight seats: one toast, once the member is off the mic and the room has eight. */
    @Test
    public void theOwnerOfATwelveSeatRoomWithAMemberOnAMicPicksEightSeats() {
        RoomInfo room = RoomTestSupport.openRoom("5554003", RoomInfo.ROOM_TYPE_MIC_12, "Twelve seats room");
        // a member has entered the room and sat down on its first mic
        long member = RoomTestSupport.signIn("5554004");
        BralaVanRoomModel.getInstance().enterRoom(room, 0).blockingGet();
        ChatRoomManager.getModel().upMicroPhone(1, String.valueOf(member), String.valueOf(room.getRoomId()), false).blockingGet();
        AvRoomDataManager.get().release();
        AuthModel.get().login("5554003", "secret1", null).blockingGet();
        UserModel.get().updateCurrentUserInfo().blockingGet();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        RoomTestSupport.await(() -> AvRoomDataManager.get().isOnMic(member));
        RoomSettingActivity.startRoomSetting(activity);
        settings = Robolectric.buildActivity(RoomSettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        RoomTestSupport.awaitReplies();

        Taps.tap(settings.get().findViewById(R.id.rl_room_seats));
        android.app.Dialog seats = ShadowDialog.getLatestDialog();
        Taps.tap(seats.findViewById(R.id.eight_seats));
        int toasts = ShadowToast.shownToastCount();
        Taps.tap(seats.findViewById(R.id.btn_ok));
        String updated = settings.get().getString(R.string.toast_room_seats_update_success);
        RoomTestSupport.await(() -> updated.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the member is still on the mic", AvRoomDataManager.get().isOnMic(member));
        assertEquals(RoomInfo.ROOM_TYPE_MIC_8, RoomTestSupport.serverRoom(room.getUid()).getType());
        RoomTestSupport.awaitReplies();
        assertEquals("toasts shown", 1, ShadowToast.shownToastCount() - toasts);
    }

    /** The owner opens the settings of his room with high-quality audio on: no confirm dialog; switching it on again asks. */
    @Test
    public void theSettingsOfARoomWithHighQualityAudioOpenWithoutAskingToConfirmIt() {
        RoomInfo room = RoomTestSupport.openRoom("5554005", 3, "Clear room");
        // he saved the room's settings with high-quality audio on
        new RoomSettingModel().updateRoomInfo(room.getTitle(), null, null, null, null, room.getTagId(), room.getUid(),
                AuthModel.get().getTicket(), room.isHasAnimationEffect(), 2, room.getLimitType(), room.isPureMode()).blockingGet();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        RoomSettingActivity.startRoomSetting(activity);
        settings = Robolectric.buildActivity(RoomSettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        RoomTestSupport.awaitReplies();

        Switch audio = settings.get().findViewById(R.id.switch_audio);
        assertTrue(audio.isChecked());
        assertFalse(confirmShown());

        // he turns it off and on again
        audio.performClick();
        audio.performClick();
        assertTrue(confirmShown());
    }
}
