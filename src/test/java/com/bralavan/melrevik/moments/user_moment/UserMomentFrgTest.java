/*
 * Checks a user's own moments list under Robolectric, from publishing through hiding, showing and
 * deleting, plus what a visitor sees. Each test publishes its moments with PublishModel while the
 * Android main scheduler is swapped for trampoline, then restores it so the screens run on the
 * main looper. Every homepage is built by open(Intent), which records its controller in pages and
 * searches the homepage's nested fragments for the UserMomentFrg until its list holds a first
 * page. Each change is checked twice: on the screen already shown, and on a newly opened homepage
 * whose list comes from the server again.
 */
package com.bralavan.melrevik.moments.user_moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.core.moments.bean.MomentBean;
import com.bralavan.melrevik.core.moments.bean.PublishBody;
import com.bralavan.melrevik.core.moments.bean.Topic;
import com.bralavan.melrevik.core.moments.publish.PublishModel;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.MomentsRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A user's own moments, opened from the Me tab's moments entry: they are listed newest
 * first; the more-menu makes one visible to the CP only and public again, and deletes it after the
 * confirm dialog; a new opening lists what the server kept. A visitor's view of the homepage leaves
 * out the moments shown to the CP only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserMomentFrgTest {

    /**
     * One controller per homepage built; the first test opens several, since each open() starts a
     * new UserCenterActivity, and tearDown ends every one of them.
     */
    private final List<ActivityController<UserCenterActivity>> pages = new ArrayList<>();
    /**
     * Set by openTab in the first test; open() reads its view and activity, so it must be set
     * before open() is called with no argument, and the visitor test never uses it.
     */
    private Fragment me;

    @After
    public void tearDown() {
        // Each homepage is paused, stopped and destroyed before HomeTestSupport.close() runs.
        pages.forEach(page -> page.pause().stop().destroy());
        HomeTestSupport.close();
    }

    @Test
    public void hidesShowsAndDeletesOwnMomentsFromTheMeTab() throws InterruptedException {
        HomeTestSupport.start();
        long uid = HomeTestSupport.signUp("5550171", "Juniper");
        // Both moments carry this single topic, of type Topic.TYPE_TOPIC_CP; its id is read from
        // the "topicId" field of the JSON the route returns.
        long cpTopic = MomentsRoutes.addTopic("duets", Topic.TYPE_TOPIC_CP).get("topicId").getAsLong();
        // Any step the publish chain hands to the Android main thread runs at once on the test
        // thread, instead of waiting on a looper nobody is idling.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // "first" is published before "second", so "second" is the newer and is expected in row 0.
        for (String content : new String[]{"first", "second"}) {
            PublishBody body = new PublishBody();
            body.setUid(uid);
            body.setContent(content);
            body.setTopicIdList(Collections.singletonList(cpTopic));
            PublishModel.INSTANCE.publish(body).blockingGet();
        }
        RxAndroidPlugins.reset();

        me = HomeTestSupport.openTab(MainTabLayout.TAB_ME, "MineFragment");
        UserMomentFrg screen = open();
        // The list is newest first: row 0 holds "second", row 1 holds "first".
        List<MomentBean> shown = listOf(screen);
        assertEquals("second", shown.get(0).getContent());
        assertFalse(shown.get(0).isPrivateForCP());

        // The first menu entry on row 0 toggles that moment's visibility; the same entry pressed
        // again at the next step makes it public again.
        menu(screen, 0, 0); // visible to the CP only
        HomeTestSupport.idleUntil(() -> listOf(screen).get(0).isPrivateForCP());
        // The current screen has already changed, so this newly opened homepage shows whether the
        // server kept the change.
        assertTrue(listOf(open()).get(0).isPrivateForCP());
        menu(screen, 0, 0); // public again
        HomeTestSupport.idleUntil(() -> !listOf(screen).get(0).isPrivateForCP());
        assertFalse(listOf(open()).get(0).isPrivateForCP());

        // The second entry asks before deleting; the positive button of that latest dialog
        // confirms the delete.
        menu(screen, 0, 1); // delete, then confirm
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list drops from two rows to one, leaving "first" in row 0.
        HomeTestSupport.idleUntil(() -> listOf(screen).size() == 1);
        assertEquals("first", listOf(screen).get(0).getContent());
        List<MomentBean> kept = listOf(open());
        assertEquals(1, kept.size());
        assertEquals("first", kept.get(0).getContent());
    }

    @Test
    public void aVisitorOfTheHomepageDoesNotSeeTheCpOnlyMoment() throws InterruptedException {
        HomeTestSupport.start();
        long owner = HomeTestSupport.signUp("5550172", "Sorrel");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Status 1 marks the CP-only moment and status 0 the public one; each moment's content is
        // chosen by its status.
        for (int showStatus : new int[]{0, 1}) {
            PublishBody body = new PublishBody();
            body.setUid(owner);
            body.setContent(showStatus == 1 ? "for my cp" : "for all");
            body.setShowStatus(showStatus);
            PublishModel.INSTANCE.publish(body).blockingGet();
        }
        RxAndroidPlugins.reset();
        // A second account signs up after publishing, so someone other than the owner opens the
        // homepage.
        HomeTestSupport.signUp("5550173", "Visitor");

        Activity caller = AppTestSupport.caller();
        // The homepage is started from caller, so it is caller's shadow that holds the intent
        // open(Intent) builds.
        PageNavigator.openUserCenter(caller, owner);
        List<MomentBean> shown = listOf(open(shadowOf(caller).getNextStartedActivity()));
        // Only the status-0 moment is listed.
        assertEquals(1, shown.size());
        assertEquals("for all", shown.get(0).getContent());
    }

    /** The Me tab's moments entry opens the user's homepage on its moments tab. */
    private UserMomentFrg open() throws InterruptedException {
        // The moments entry starts the homepage from the Me fragment's activity, whose shadow
        // yields that intent.
        Taps.tap(me.requireView().findViewById(R.id.view_moments));
        return open(shadowOf(me.requireActivity()).getNextStartedActivity());
    }

    /** The homepage the intent opens, once its moments tab lists its first page. */
    private UserMomentFrg open(Intent intent) throws InterruptedException {
        pages.add(Robolectric.buildActivity(UserCenterActivity.class, intent).setup());
        UserCenterActivity page = pages.get(pages.size() - 1).get();
        // A one-element array lets the lambda below record the fragment it finds.
        UserMomentFrg[] found = new UserMomentFrg[1];
        // The fragment may attach late, so the search is run again on every check. A fragment
        // counts only once it has a view, and the wait also needs a non-empty list, so an empty
        // first page keeps it waiting.
        HomeTestSupport.idleUntil(() -> {
            // the homepage's tabs are pages of its UserCenterFragment, in that fragment's own manager
            for (Fragment host : page.getSupportFragmentManager().getFragments()) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f instanceof UserMomentFrg && f.getView() != null) found[0] = (UserMomentFrg) f;
                }
            }
            return found[0] != null && !listOf(found[0]).isEmpty();
        });
        return found[0];
    }

    private static List<MomentBean> listOf(UserMomentFrg screen) {
        RecyclerView list = screen.requireView().findViewById(R.id.recycler_view);
        // The adapter's data is read rather than the rows' views, so the checks also cover rows
        // that have not been laid out.
        return ((UserMomentAdapter) list.getAdapter()).getData();
    }

    /** Taps the more-button of a row and the menu's entry at {@code item}. */
    private static void menu(UserMomentFrg screen, int row, int item) {
        RecyclerView list = screen.requireView().findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a row that has no view, so row must be
        // on screen.
        Taps.tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_more));
        // The latest dialog has to be the menu that iv_more just opened for the item click to land
        // in it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }
}
