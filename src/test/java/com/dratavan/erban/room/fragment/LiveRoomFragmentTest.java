/*
 * Runs an owner's or visitor's app through live and party room features against the local API
 * routes. These cover closing a live and its end screen, going live from the seat settings, the
 * live notice, fan notification, followers, text bans, pk invitations and boxes, team battles, the
 * play centre, couple matching and the activity banner. Tests seed server state through the route
 * helpers and switch sessions with AuthModel logins to act as a second user. They then enter
 * through RoomTestSupport and poll with await, because replies land off the main thread. The
 * settings controller field and the pk and team-battle singletons are torn down after each test so
 * their state does not carry over.
 */
package com.dratavan.erban.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apiserver.CoupleMatchRoutes;
import com.bralavan.melrevik.AppTestSupport;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.avroom.activity.RoomSettingActivity;
import com.dratavan.erban.avroom.fragment.WebDialogFragment;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.room.activity.LiveEndActivity;
import com.dratavan.erban.room.dialog.RoomBanTextDialog;
import com.dratavan.erban.room.dialog.WaitUpMicDialog;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.room.bralavan_chatroom.BralaVanRoomModel;
import com.dratavan.xchat_android_library.utils.DateUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.dratavan.erban.room.activity.RoomLiveNoticeEditActivity;
import com.dratavan.erban.box.dialog.MatchRuleDialog;
import com.dratavan.erban.room.pk.dialog.PkBeInviteDialog;
import com.dratavan.erban.room.pk.dialog.PkInviteDialogHelper;
import com.dratavan.erban.room.team_battle.dialog.TeamBattleSettingDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.im.custom.attachment.OpenRoomNotiAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.event.NotifyFansEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRecordInfo;
import com.dratavan.xchat_android_core.room.pk.model.PkModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.google.gson.JsonObject;
import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.robolectric.annotation.Config;
import com.dratavan.erban.room.game.adapter.RoomGameAdapter;
import com.dratavan.erban.room.game.dialog.RoomGameDialog;
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import apiserver.CoupleMatchRoutes;
import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.CoreRoutes;
import apiserver.PkRoutes;
import apiserver.RoomPlayRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * An anchor turns his room live from its seat settings; live in it (anchor mode, the live
 * room fragment) he closes it: once he confirms, the server ends the room and the live-end screen
 * sums the live up from the server; his fans, notified, get the notice that his room is open in their chats.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFragmentTest {

    private ActivityController<RoomSettingActivity> settings;

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
        RoomTestSupport.resetKeyboardWatcher();
    }

    @After
    public void tearDown() {
        // Only the seat-settings test builds this controller; destroying it ends that activity
        // before the shared teardown runs.
        if (settings != null) settings.pause().stop().destroy();
        RoomTestSupport.tearDown();
        // PkModel and TeamBattleModel are singletons holding pk and battle state; clearing them
        // keeps one test's pk or battle out of the next.
        PkModel.INSTANCE.clear();
        TeamBattleModel.INSTANCE.clear();
    }

    @Test
    public void closingTheLiveShowsItsSummary() {
        RoomInfo room = RoomTestSupport.openRoom("5554501", 2, "Live room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        BaseRoomFragment<?, ?> fragment = RoomTestSupport.roomFragment(activity);
        // A type 2 room enters as exactly LiveRoomFragment, not a subclass of it.
        assertEquals(LiveRoomFragment.class, fragment.getClass());

        // the drawer's leave asks the anchor to confirm closing his live
        activity.findViewById(R.id.room_close).performClick();
        // The drawer's leave item asks for confirmation, and the confirm dialog's positive button
        // closes the live.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_leave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-slot array lets the lambda keep the intent it finds.
        Intent[] started = new Intent[1];
        RoomTestSupport.await(() -> {
            // Started intents are drained in order until the live-end screen's intent appears;
            // earlier intents are skipped.
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent() != null && LiveEndActivity.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            return started[0] != null;
        });
        // The server marks the room as no longer valid once the live is closed.
        assertFalse(RoomTestSupport.serverRoom(room.getUid()).isValid());

        // The live-end screen is built from the very intent the room started.
        LiveEndActivity end = Robolectric.buildActivity(LiveEndActivity.class, started[0]).setup().get();
        TextView id = end.findViewById(R.id.tv_id);
        RoomTestSupport.await(() -> id.getText().toString().equals(end.getString(R.string.text_user_id, String.valueOf(room.getUid()))));
        // One member: the anchor alone.
        assertEquals("1", ((TextView) end.findViewById(R.id.tv_member_count)).getText().toString());
        // The live lasted under a minute, so the duration reads 0 minutes.
        assertEquals(end.getString(R.string.text_mins, "0"), ((TextView) end.findViewById(R.id.tv_live_end_duration)).getText().toString());
    }

    /** An anchor in his room turns it live from its seat settings, whose one-seat (anchor) choice he sees. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAnchorGoesLiveFromTheSeatSettings() {
        RoomInfo room = RoomTestSupport.openRoom("5554510", 3, "Going live");
        // The owner is made an anchor on the server before entering, so the seat settings offer
        // him the one-seat choice.
        CoreRoutes.setAnchor(room.getUid());
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        RoomSettingActivity.startRoomSetting(activity);
        // The settings activity is built from the intent startRoomSetting queued, and it is kept
        // in the field so that tearDown can destroy it.
        settings = Robolectric.buildActivity(RoomSettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The settings' loading replies are let through before the seats row is tapped.
        RoomTestSupport.awaitReplies();

        Taps.tap(settings.get().findViewById(R.id.rl_room_seats));
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.one_seat));
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Anchor mode shows up locally first, and the server's copy is checked after that.
        RoomTestSupport.await(() -> AvRoomDataManager.get().mCurrentRoomInfo.isAnchorMode());
        assertTrue(RoomTestSupport.serverRoom(room.getUid()).isAnchorMode());
    }

    @Test
    public void theLiveNoticeIsKeptOnTheRoom() {
        RoomInfo room = RoomTestSupport.openRoom("5554502", 2, "Notice room");
        // The notice editor is started with no intent, so it works on the temporary room set here.
        AvRoomDataManager.get().setTempRoom(room);
        RoomTestSupport.onMainLooper();
        RoomLiveNoticeEditActivity edit = Robolectric.buildActivity(RoomLiveNoticeEditActivity.class).setup().get();
        // The upload callback is called directly with a cover URL, so no real upload takes place.
        edit.onCoverUploaded("http://127.0.0.1/cover.png");
        // The next whole hour from the current minute: now is rounded down to whole minutes and 60
        // minutes are added. With now at 125,000 ms, 125,000 / 60,000 = 2, plus 60 gives 62
        // minutes, or 3,720,000 ms.
        long at = (System.currentTimeMillis() / 60000 + 60) * 60000;
        edit.onTimeSelected(at, "", "");
        edit.findViewById(R.id.iv_room_notice_save_notice).performClick();
        // Saving finishes the editor once the server has answered.
        RoomTestSupport.await(edit::isFinishing);

        RoomInfo kept = RoomTestSupport.serverRoom(room.getUid());
        assertEquals(at, kept.getNoticeTime());
        assertEquals("http://127.0.0.1/cover.png", kept.getAvatar());
        // The title stays the room's own.
        assertEquals("Notice room", kept.getTitle());
    }

    @Test
    public void notifiedFansGetTheOpenRoomNotice() {
        RoomInfo room = RoomTestSupport.openRoom("5554503", 2, "Fans room");
        String anchor = String.valueOf(room.getUid());
        RoomTestSupport.signIn("5554504");
        // The fan follows the anchor while signed in as himself; the anchor then logs back in so
        // that he owns the room he enters.
        FansLikeModel.getInstance().likeUser(room.getUid(), true).blockingGet();
        AuthModel.get().login("5554503", "secret1", null).blockingGet();
        RoomTestSupport.onMainLooper();
        BaseRoomFragment<?, ?> fragment = RoomTestSupport.roomFragment(RoomTestSupport.enterRoom(room));

        ((LiveRoomFragment) fragment).onNotifyFansEvent(new NotifyFansEvent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The fan-notify handler above is called directly and confirmed. String.valueOf turns the
        // toast's CharSequence, or null before any toast, into a String that equals can match.
        RoomTestSupport.await(() -> fragment.getString(R.string.notify_fans_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Switching to the fan's session lets his IM account receive the notice the anchor sent.
        AuthModel.get().login("5554504", "secret1", null).subscribe();
        MsgService im = NIMClient.getService(MsgService.class);
        // The notice arrives as a P2P recent contact keyed by the anchor's account.
        RoomTestSupport.await(() -> im.queryRecentContact(anchor, SessionTypeEnum.P2P) != null);
        RecentContact notice = im.queryRecentContact(anchor, SessionTypeEnum.P2P);
        // The notice's attachment names the anchor's room by his uid.
        assertEquals(room.getUid(), ((OpenRoomNotiAttachment) notice.getAttachment()).getUid());
    }

    /** A visitor opens the live room's notice while its anchor is off the seat; its more-works title opens his works. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theNoticesMoreWorksOpenTheAnchorsWorks() {
        RoomInfo room = RoomTestSupport.openRoom("5554513", 2, "Notice live");
        CoreRoutes.setAnchor(room.getUid());
        // Adds one audio work for the owner, so the notice's more-works title has something to
        // show.
        AsmrRoutes.addAudio(ApiServer.get(), room.getUid(), "Night song", "http://127.0.0.1/night.mp3");
        RoomTestSupport.signIn("5554514");
        UserModel.get().getUserInfoFromServer(room.getUid()).blockingGet(); // the owner as signed since his sign-in
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        Taps.tap(activity.findViewById(R.id.room_announcement_view));
        // A second is run on the main looper so that the notice's delayed loading starts before
        // its replies are awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RoomTestSupport.awaitReplies();
        // The notice view is read from the fragment's private field by reflection.
        View notice = ReflectionHelpers.getField(RoomTestSupport.roomFragment(activity), "noticeDetailView");
        View more = notice.findViewById(R.id.tv_title_room_anchor_production_more);
        // isShown requires the title and every one of its ancestors to be visible.
        assertTrue(more.isShown());
        more.performClick();
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), works.getComponent().getClassName());
        // The works screen opens on the owner's uid.
        assertEquals(room.getUid(), works.getLongExtra("userId", 0));
    }

    /** A visitor who follows the owner enters his room: a second on the room's data is refreshed and the follow button goes. */
    @Test
    public void aFollowerSeesTheOwnerFollowedOnceTheRoomRefreshes() {
        RoomInfo room = RoomTestSupport.openRoom("5556701", 3, "Followed room");
        RoomTestSupport.signIn("5556702");
        // The visitor follows the owner before entering, so the server already holds the follow.
        FansLikeModel.getInstance().likeUser(room.getUid(), true).blockingGet();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        View follow = activity.findViewById(R.id.room_owner_view).findViewById(R.id.follow_img);
        // Right after entering, the follow button still shows, before the delayed refresh runs.
        assertEquals(View.VISIBLE, follow.getVisibility());

        // The room's data is refreshed a second after entering, so advancing the looper by a
        // second lets that refresh run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RoomTestSupport.await(() -> follow.getVisibility() == View.GONE);
    }

    /** In the room: the owner bans a guest's text for ten minutes; the guest's room tells him until when. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aGuestBannedByTheOwnerIsToldUntilWhen() throws InterruptedException {
        RoomInfo room = RoomTestSupport.openRoom("5556703", 3, "Quiet room");
        // The owner enters on the server, and his local state is dropped before the guest signs in
        // and enters the room himself.
        BralaVanRoomModel.getInstance().enterRoom(room, 0).blockingGet();
        AvRoomDataManager.get().release();
        long guest = RoomTestSupport.signIn("5556704");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        // the owner's app: his ban dialog on the guest's card, its first choice (ten minutes) confirmed
        AuthModel.get().login("5556703", "secret1", null).subscribe();
        // The ban dialog is opened directly on the guest, as his card opens it, under the owner's
        // session.
        RoomBanTextDialog ban = new RoomBanTextDialog(activity, guest);
        ban.show();
        RecyclerView options = ban.findViewById(R.id.recyclerView);
        // AppTestSupport.waitFor polls until the ban options are bound.
        AppTestSupport.waitFor(() -> options.getChildCount() > 0);
        Taps.tap(options.getChildAt(1).findViewById(R.id.check_box)); // an hour shows checked; he goes back to ten minutes
        AppTestSupport.waitFor(() -> options.getChildAt(1).findViewById(R.id.check_box).isSelected());
        // Back to the first choice, ten minutes.
        Taps.tap(options.getChildAt(0).findViewById(R.id.check_box));
        // Taken before confirming, so it is the earliest time the ban could be counted from.
        long from = System.currentTimeMillis();
        ban.findViewById(R.id.confirmButton).performClick();
        // Switching to the guest's session lets his room receive the ban.
        AuthModel.get().login("5556704", "secret1", null).subscribe();

        // The guest's room shows an alert once the ban reaches it.
        RoomTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        long until = AvRoomDataManager.get().getRoomBanTextInfo().getMuteEndTime();
        // Ten minutes is 600,000 ms. With from at 1,000,000, the end must be at least 1,600,000
        // and at most the current time plus 600,000.
        assertTrue(until >= from + 600_000 && until <= System.currentTimeMillis() + 600_000);
        // The message formats the end time with the same pattern the test passes to
        // DateUtils.format.
        assertEquals(activity.getString(R.string.you_are_banned_and_will_unban_at, DateUtils.format(until, "yyyy-MM-dd HH:mm:ss")),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * In the room: another owner's pk invitation (sent as his pk entry sends it) reaches this owner in his room;
     * once he accepts, his room shows the pk; a gift given in it during the pk shows on the pk's bars.
     */
    @Test
    public void anInvitedOwnerAcceptsThePkInvitation() {
        RoomInfo other = RoomTestSupport.openRoom("5554505", 3, "Rival room");
        RoomInfo room = RoomTestSupport.openRoom("5554506", 3, "Pk room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        // the invitation's countdown ticks on the computation threads, as on a device
        RxJavaPlugins.setComputationSchedulerHandler(null);

        // The rival owner's room invites this room for 5 minutes; the box test passes 0 here for a
        // pk that is over at once.
        PkModel.INSTANCE.sendPkInvite(other.getRoomId(), room.getRoomId(), 5).subscribe();
        // The invitation reaches this owner's room as a PkBeInviteDialog.
        RoomTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof PkBeInviteDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Accepting shows the pk background and the pk top view.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        View pk = activity.findViewById(R.id.view_pk_background);
        RoomTestSupport.await(() -> pk.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pk_top_view).getVisibility());

        JsonObject rose = new JsonObject();
        rose.addProperty("giftId", 4510);
        rose.addProperty("goldPrice", 30);
        RoomRoutes.addGift(2, rose);
        // The owner is given the 30 gold one rose costs and sends the rose to himself.
        RoomRoutes.giveGold(room.getUid(), 30);
        GiftInfo gift = new GiftInfo();
        gift.setGiftId(4510);
        GiftModel.get().sendRoomGift(gift, java.util.List.of(room.getUid()), 1, "", 1, false).subscribe();
        View bars = activity.findViewById(R.id.pk_ongoing_view);
        // His room's side scores the rose's 30 gold, while the rival's side stays at 0.
        RoomTestSupport.await(() -> "30".contentEquals(((TextView) bars.findViewById(R.id.tvLeftScore)).getText()));
        assertEquals("Rival room", ((TextView) bars.findViewById(R.id.tvRightRoomName)).getText().toString());
        assertEquals("0", ((TextView) bars.findViewById(R.id.tvRightScore)).getText().toString());
        // Cleared here as well, before the shared teardown.
        PkModel.INSTANCE.clear();
    }

    /** In the room: the owner starts a team battle in its setting dialog (as the play centre opens it); his room plays its start, then shows the battle. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTeamBattleStartedPlaysInTheRoom() {
        RoomInfo room = RoomTestSupport.openRoom("5554611", 3, "Battle room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        TeamBattleSettingDialog battle = new TeamBattleSettingDialog(activity);
        battle.show();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // attached: its six hours set
        ((android.widget.EditText) battle.findViewById(R.id.etPunishment)).setText("Sing a song");
        Taps.tap(battle.findViewById(R.id.btnStart));
        View start = activity.findViewById(R.id.team_battle_animation_view);
        RoomTestSupport.await(() -> start.getVisibility() == View.VISIBLE);
        // once the start has played (a second), the owner sees the battle's seats
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        View seats = activity.findViewById(R.id.team_battle_view).findViewById(R.id.team_battle_micro_view);
        RoomTestSupport.await(seats::isShown);
        Taps.assertTappable(((RecyclerView) seats.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.up_image));
    }

    /** A pk over leaves its room a box; a member opens it and gets the gift the operators put in it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aMemberOpensThePkBox() throws InterruptedException {
        JsonObject rose = new JsonObject();
        rose.addProperty("giftId", 4505);
        rose.addProperty("giftName", "Rose");
        rose.addProperty("goldPrice", 30);
        RoomRoutes.addGift(2, rose);
        // The box holds gift 4505 with a count of 2, the count asserted at the end.
        PkRoutes.setBoxGift(4505, 2);
        RoomInfo other = RoomTestSupport.openRoom("5554507", 3, "Rival room");
        RoomInfo room = RoomTestSupport.openRoom("5554508", 3, "Box room");
        // a pk of no minutes is over once accepted
        PkInviteRecordInfo invite = PkModel.INSTANCE.sendPkInvite(other.getRoomId(), room.getRoomId(), 0).blockingGet();
        // Accepted before anyone enters, so the room's pk data already holds the box.
        PkModel.INSTANCE.acceptOrRejectPkInvite(invite.getInviteRecordId(), true).blockingGet();
        // The member who opens the box signs in after the owners' setup.
        RoomTestSupport.signIn("5554509");
        RoomTestSupport.onMainLooper();
        // the box's countdowns tick on the computation threads, as on a device
        RxJavaPlugins.setComputationSchedulerHandler(null);
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        // The box is awaited until it is both visible and showing its countdown text.
        View box = activity.findViewById(R.id.pk_box_view);
        // shown with its countdown once the room's pk data has it
        RoomTestSupport.await(() -> box.getVisibility() == View.VISIBLE
                && ((TextView) box.findViewById(R.id.tvCountDown)).getText().length() > 0);
        Taps.tap(box);
        // the box opens on the HTTP client's thread: its gift reaches the member's backpack
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Main-thread work runs inline from here, so blockingGet can return on this thread.
        java.util.List<GiftInfo> backpack = GiftModel.get().requestKnapsackGiftInfoList().blockingGet();
        // Polls up to 100 times, 50 ms apart, about five seconds in all, until the opened gift
        // shows in the backpack.
        for (int i = 0; i < 100 && backpack.isEmpty(); i++) {
            Thread.sleep(50);
            backpack = GiftModel.get().requestKnapsackGiftInfoList().blockingGet();
        }
        GiftInfo got = backpack.get(0);
        assertEquals(4505, got.getGiftId());
        // The box gave the gift with the count the routes set.
        assertEquals(2, got.getCount());
    }

    /** From the room: the play centre's pk item opens the room's pk panel; its invite shows the rooms to invite. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void thePlayCentreOpensThePkPanel() {
        JsonObject pk = new JsonObject();
        pk.addProperty("actId", "g-pk");
        pk.addProperty("actName", "Room PK");
        pk.addProperty("skipType", 74);
        // The pk entry is one of the play centre's activities, matched below by its actId g-pk.
        RoomPlayRoutes.addActivity(1, pk);
        RoomInfo room = RoomTestSupport.openRoom("5554520", 3, "Panel room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        Taps.tap(activity.findViewById(R.id.iv_room_bottom_game));
        RoomGameDialog dialog = (RoomGameDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvGame);
        RoomGameAdapter games = (RoomGameAdapter) list.getAdapter();
        // The dialog's list loads from the server, so the pk entry is awaited in its data.
        RoomTestSupport.await(() -> games.getData().stream().anyMatch(game -> "g-pk".equals(game.getActId())));
        list.measure(0, 0);
        // A 5000-pixel height binds every row, so any adapter position has a holder to click.
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < games.getData().size(); i++) {
            if ("g-pk".equals(games.getData().get(i).getActId())) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // The pk panel's match, invite and search controls show that it opened, and the invite tap
        // brings up the search.
        Taps.assertTappable(activity.findViewById(R.id.tv_match));
        Taps.tap(activity.findViewById(R.id.tv_invite));
        Taps.assertTappable(activity.findViewById(R.id.tv_search));
    }

    /** In the room: while its owner's team battle runs, the room shows the battle's seats in place of its own. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRunningTeamBattleShowsItsSeats() {
        RoomInfo room = RoomTestSupport.openRoom("5554620", 3, "Battle room");
        // The battle is already running on the server when the owner enters, so the room loads it
        // as running.
        TeamBattleModel.INSTANCE.start(room.getRoomId(), 10, "Sing a song").blockingGet();
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        View battle = activity.findViewById(R.id.team_battle_view);
        // The battle's seats take the room's place: the battle view shows while micro_view is
        // hidden.
        RoomTestSupport.await(battle::isShown);
        RecyclerView seats = battle.findViewById(R.id.team_battle_micro_view).findViewById(R.id.recycler_view);
        Taps.assertTappable(seats.getChildAt(0).findViewById(R.id.up_image));
        assertFalse(activity.findViewById(R.id.micro_view).isShown());
    }

    /** The room's couple-match entrance, tapped by a listener off the mics, opens the match rules. */
    @Test
    public void theCoupleMatchEntranceOpens() throws InterruptedException {
        RoomInfo room = RoomTestSupport.openRoom("5554597", 3, "Match room");
        RoomTestSupport.signIn("5554598");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        JsonObject prices = new JsonObject();
        prices.addProperty("newUserPrice", 10);
        prices.addProperty("oldUserPrice", 20);
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", 4600);
        gift.addProperty("giftUrl", "http://127.0.0.1/gift.png"); // the app keeps the first gift it gets
        gift.add("giftPriceNewUser", prices);
        // The matching gift carries prices of 10 for new users and 20 for old users.
        CoupleMatchRoutes.setMatchingGift(gift);

        activity.findViewById(R.id.iv_couples_match).performClick();
        // The rules dialog shows at once, and its price fills in later from the reply.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MatchRuleDialog);
        TextView price = ShadowDialog.getLatestDialog().findViewById(R.id.tv_price);
        AppTestSupport.waitFor(() -> price.length() > 0);
        // Both prices appear in one line: 10 for new users, 20 for everyone else.
        assertEquals("New users 10, others 20", price.getText().toString());
    }

    /** In a couple-matching room the guide on the public screen takes a listener to the room's wait-for-the-mic list. */
    @Test
    public void theCoupleRoomGuideOpensTheWaitList() {
        RoomInfo room = RoomTestSupport.openRoom("5554596", 3, "Pair room");
        // The room is registered as a couple-matching room on the server.
        CoupleMatchRoutes.addLoverMatchingRoom(room.getUid(), "");
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", 4596);
        gift.addProperty("giftUrl", "http://127.0.0.1/gift.png");
        CoupleMatchRoutes.setMatchingGift(gift);
        RoomTestSupport.signIn("5554595");
        RoomTestSupport.onMainLooper();
        // The room is entered as the server now holds it, after the registration above.
        AVRoomActivity activity = RoomTestSupport.enterRoom(RoomTestSupport.serverRoom(room.getUid()));

        android.view.ViewGroup messageView = activity.findViewById(R.id.message_view);
        RecyclerView messages = null;
        // The message list is the RecyclerView among message_view's children; if there are
        // several, the last one found is kept.
        for (int i = 0; i < messageView.getChildCount(); i++) {
            if (messageView.getChildAt(i) instanceof RecyclerView) messages = (RecyclerView) messageView.getChildAt(i);
        }
        RecyclerView list = messages;
        // The guide arrives as a message after entering, so each poll scrolls to the newest
        // message and lays the list out again.
        RoomTestSupport.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            return list.findViewById(R.id.btnUpMicGuide) != null;
        });
        list.findViewById(R.id.btnUpMicGuide).performClick();
        // The guide opens the wait-for-mic dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WaitUpMicDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The room's banner: an activity the operators put up shows a second after entering; tapped, it opens its page, whose close button takes it away. */
    @Test
    public void theRoomsBannerOpensItsActivityPage() {
        JsonObject act = new JsonObject();
        act.addProperty("actId", "banner-5559301");
        act.addProperty("actName", "Banner week");
        act.addProperty("skipType", 2);
        act.addProperty("showType", 2);
        act.addProperty("skipUrl", "http://127.0.0.1/banner-week.html");
        // The activity is put up on the routes before the room is opened, so the room's banner
        // request finds it.
        RoomPlayRoutes.addActivity(2, act);
        RoomInfo room = RoomTestSupport.openRoom("5559301", 3, "Banner room");
        RoomTestSupport.signIn("5559302");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        com.youth.banner.Banner<?, ?> banner = activity.findViewById(R.id.rpv_activity);

        // The banner is requested a second after entering.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Exactly one real page, this activity.
        RoomTestSupport.await(() -> banner.getVisibility() == View.VISIBLE && banner.getRealCount() == 1);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Exact measure specs give the banner a size, so its pager binds the current page.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 200);
        // Clicks the page at the pager's current item.
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        // The route counts one visit of this activity once the click has been reported.
        RoomTestSupport.await(() -> RoomPlayRoutes.visits("banner-5559301") == 1);

        androidx.fragment.app.FragmentManager fragments = RoomTestSupport.roomFragment(activity).getParentFragmentManager();
        // Pending transactions are run so that the page fragment is added before it is looked up
        // by its class-name tag.
        fragments.executePendingTransactions();
        WebDialogFragment page = (WebDialogFragment) fragments.findFragmentByTag(WebDialogFragment.class.getSimpleName());
        android.webkit.WebView web = page.requireView().findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/banner-week.html", shadowOf(web).getLastLoadedUrl());
        page.requireView().findViewById(R.id.iv_close).performClick();
        fragments.executePendingTransactions();
        // Closing removes the fragment from the manager.
        assertNull(fragments.findFragmentByTag(WebDialogFragment.class.getSimpleName()));
    }
}
