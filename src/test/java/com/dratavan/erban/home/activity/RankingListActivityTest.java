/*
 * Checks the rank list's relationship sections and the influence list, seeding data through the
 * route helpers and the models before any screen opens. The relationship test adds four cards to
 * the server, has one user send all four, then logs in as the receiver and accepts every
 * courtship. It opens the rank list from the home bar and looks for the sender in each section.
 * The influence test saves two voices, likes one as a third user, and reads the nicks from the
 * influence screen. The trampoline main-thread scheduler is set only while models are called with
 * blockingGet and is reset before the screens open.
 */
package com.dratavan.erban.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.audio.AudioModel;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo;
import com.dratavan.xchat_android_core.home.bean.RankingListMultiInfo;
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A couple made by an agreed couple card is listed in the rank list's couple section,
 * with the receiver as the partner; the teacher-student, besties and buddies sections list theirs. The
 * influence list shows the users' voices, the most liked first, with their names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RankingListActivityTest {

    @After
    public void tearDown() {
        // Undoes HomeTestSupport.start after each test, even when a test fails.
        HomeTestSupport.close();
    }

    @Test
    public void coupleRankListsTheCouple() throws InterruptedException {
        HomeTestSupport.start();
        // The couple card is giftType 5 with id 9201; the cards sent later are looked up by these
        // ids.
        JsonObject card = new JsonObject();
        card.addProperty("giftId", 9201);
        card.addProperty("giftType", 5);
        card.addProperty("giftName", "Couple card");
        card.addProperty("goldPrice", 10);
        RoomRoutes.addGift(3, card);
        // the other kinds' cards: teacher and student, besties, buddies
        int[] kinds = {9, 8, 7};
        // Each other card is a deep copy, so changing its id and type leaves the couple card as it
        // is; kind 9, for example, becomes giftId 9209 with giftType 9.
        for (int kind : kinds) {
            JsonObject other = card.deepCopy();
            other.addProperty("giftId", 9200 + kind);
            other.addProperty("giftType", kind);
            RoomRoutes.addGift(3, other);
        }
        // The sender signs up last, so the cards go out from the sender's session.
        long receiver = HomeTestSupport.signUp("5551201", "Juliet");
        long sender = HomeTestSupport.signUp("5551200", "Romeo");
        // Puts one of each of the four cards in the sender's backpack, with ids matching the cards
        // added above.
        for (int giftId : new int[]{9201, 9209, 9208, 9207}) RoomRoutes.addToBackpack(sender, giftId, 1);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        List<Integer> courtships = new ArrayList<>();
        // Sends each card to the receiver and keeps the courtship id from every reply, so each one
        // can be answered later.
        for (int giftId : new int[]{9201, 9209, 9208, 9207}) {
            courtships.add(RelationshipModel.getInstance().sendRelationshipCard(receiver, giftId).blockingGet().getCourtshipId());
        }
        // Switches to the receiver's account, since only the receiver can answer a courtship.
        AuthModel.get().login("5551201", "secret", null).blockingGet();
        // Accepts every courtship; only agreed pairs are expected to reach the rank sections.
        for (int courtship : courtships) RelationshipModel.getInstance().courtShipRespond(courtship, true).blockingGet();
        RxAndroidPlugins.reset();

        Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment"); // the home bar's ranks
        while (shadowOf(home.requireActivity()).getNextStartedActivity() != null) ;
        // Empties the started-intent queue first, so the intent read next belongs to the rank
        // screen opened by this tap.
        Taps.tap(home.requireView().findViewById(R.id.tv_rank));
        Intent intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // Waits until the sections have loaded, because the rank data arrives after setup.
        HomeTestSupport.idleUntil(() -> !sections.getData().isEmpty());
        // Section 0 holds the couples, and its data is the list of pair entries.
        List<?> couples = (List<?>) ((RankingListMultiInfo<?>) sections.getData().get(0)).getData();
        RoomRankHalfHourRankInfo couple = null;
        // The entry kept is the last one whose uid is the sender's; if there is none, couple stays
        // null and the next assert throws.
        for (Object entry : couples) {
            if (((RoomRankHalfHourRankInfo) entry).getUid() == sender) couple = (RoomRankHalfHourRankInfo) entry;
        }
        assertEquals("Romeo", couple.getNick());
        // The partner's avatar is the receiver's, which the seeded data names after the receiver's
        // phone number.
        assertEquals("avatar-5551201.png", couple.getLoverAvatar());

        // then the teachers and students (5), the besties (6) and the buddies (7), each listing the pair
        for (int section = 1; section <= 3; section++) {
            // Sections 1 to 3 follow the couples; the item type is the section plus 4, so section
            // 1 is 5 and section 3 is 7.
            RankingListMultiInfo<?> kind = (RankingListMultiInfo<?>) sections.getData().get(section);
            assertEquals(section + 4, kind.getItemType());
            // Only the sender's presence is checked in these sections, not the partner's.
            assertTrue(((List<?>) kind.getData()).stream().anyMatch(pair -> ((RoomRankHalfHourRankInfo) pair).getUid() == sender));
        }
    }

    @Test
    public void influenceListsTheMostLikedVoicesFirst() throws InterruptedException {
        HomeTestSupport.start();
        String[] nicks = {"Quiet voice", "Liked voice"};
        long[] voices = new long[2];
        // i = 0 signs up "5551202" as "Quiet voice", and i = 1 signs up "5551203" as "Liked
        // voice"; each saves one voice as the user who just signed up.
        for (int i = 0; i < 2; i++) {
            HomeTestSupport.signUp("555120" + (2 + i), nicks[i]);
            RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
            // The voice's id comes from the save reply and is what the like below targets.
            voices[i] = AudioModel.get().saveVoice(AuthModel.get().getCurrentUid(), "http://127.0.0.1/voice.mp3", 5, null, null, 1).blockingGet().getId();
        }
        // Fan signs up last, so the like is made as Fan and not as either voice's owner.
        HomeTestSupport.signUp("5551204", "Fan");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Only the second voice is liked, which should put "Liked voice" ahead of "Quiet voice".
        AudioModel.get().likeOrUnlikeVoice(voices[1], 1).blockingGet(); // as the voice match's like sends it
        RxAndroidPlugins.reset();

        // A bare activity is enough as the launcher's caller; its started intent is then replayed
        // into the influence screen.
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InfluenceActivity.InfluenceLauncher.start(caller);
        InfluenceActivity activity = Robolectric.buildActivity(InfluenceActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        List<String> shown = new ArrayList<>();
        // The list is re-read on every poll, and clear keeps earlier polls from piling up
        // duplicate nicks; polling stops once both nicks are shown.
        HomeTestSupport.idleUntil(() -> {
            shown.clear();
            shown.addAll(rows.getData().stream().map(row -> ((VoiceMatchInfo) row).getNick()).collect(Collectors.toList()));
            return shown.containsAll(List.of(nicks));
        });
        // The order is checked by index: the liked voice must come before the quiet one, whatever
        // other rows the list also holds.
        assertTrue(shown.containsAll(List.of(nicks)) && shown.indexOf("Liked voice") < shown.indexOf("Quiet voice"));
    }
}
