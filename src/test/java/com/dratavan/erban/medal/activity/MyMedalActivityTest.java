/*
 * Tests the medal screens against ApiServer directly. setUp starts the server and points
 * UriProvider at it. It then registers and logs in a fixed phone number with the IO and main
 * schedulers on trampolines, so blockingGet finishes inline, and afterwards restores real
 * main-thread delivery. Tests add medals through MedalRoutes, build screens with Robolectric, let
 * them load with settle(), and check the server's medal state again through await(). assertApart
 * checks that two views on the window do not overlap. tearDown resets the account and the RxJava
 * hooks.
 */
package com.dratavan.erban.medal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.medal.fragment.MedalAchievementFragment;
import com.dratavan.erban.medal.fragment.MedalHonorFragment;
import com.dratavan.xchat_android_core.medal.bean.HonorMedal;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.medal.model.MedalModel;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.MedalRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * My medals: a lit medal shows with "wear"; wearing it from the screen makes it the worn
 * medal on the server, and the button then offers to take it off. The medal wall (MedalActivity, as the
 * profile opens it) lists the achievement medals and the honour medals in their own tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyMedalActivityTest {

    @Before
    public void setUp() {
        // Running IO and main work on the calling thread lets the setup requests complete within
        // blockingGet.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        // All three base URLs point at the local server.
        UriProvider.initUri(url, url, url);
        String phone = "5550178";
        // The code requested here is read back from the server by CoreRoutes.smsCode for
        // registration.
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // the server outlives a test: the account may exist already
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        // from here on, replies reach the main looper as on a device
        RxAndroidPlugins.reset();
    }

    /** The value of a request whose reply reaches the main looper. */
    private static <T> T await(Single<T> single) throws InterruptedException {
        // Only a success value is collected. The loop idles the main looper up to 500 times, 10 ms
        // apart, about 5 s in all. If no value arrives, got.get(0) throws
        // IndexOutOfBoundsException.
        List<T> got = new ArrayList<>();
        single.subscribe(value -> got.add(value));
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get(0);
    }

    /** Lets the screen's requests come back. */
    private static void settle() throws InterruptedException {
        // A fixed 30 rounds of 10 ms, about 300 ms, with no condition to stop on. A reply slower
        // than that is not waited for.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        // the app's state outlives a test: forget the account again
        AuthModel.get().reset();
        // This undoes the IO handler set in setUp; the main-thread handler was already reset at
        // the end of setUp.
        RxJavaPlugins.reset();
    }

    @Test
    public void wearingALitMedalMakesItTheWornOne() throws InterruptedException {
        JsonObject medal = new JsonObject();
        medal.addProperty("honorId", 781);
        medal.addProperty("honorName", "singer");
        medal.addProperty("category", "HONOR");
        // The three thresholds are 10, 50 and 100. The progress of 10 set below reaches exactly
        // the first threshold, which lets lightUpMedal light the medal.
        medal.addProperty("firstLevel", 10);
        medal.addProperty("secondLevel", 50);
        medal.addProperty("thirdLevel", 100);
        MedalRoutes.addMedal(medal);
        MedalRoutes.progress(AuthModel.get().getCurrentUid(), 781, 10);
        // await is needed because replies now reach the main looper rather than the trampoline.
        await(MedalModel.INSTANCE.lightUpMedal(781));

        MyMedalActivity activity = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        settle();
        TextView wear = activity.findViewById(R.id.tv_wear);
        assertEquals(activity.getString(R.string.wear), wear.getText().toString());
        // The medal is lit but not yet worn before the tap.
        assertFalse(await(MedalModel.INSTANCE.honorDetail(781)).getUsed());

        View back = activity.findViewById(R.id.iv_back);
        // the button is not covered by the medal's remaining days nor by the back button
        assertApart(wear, activity.findViewById(R.id.tv_last_time));
        assertApart(wear, back);
        Taps.tap(wear);
        settle();

        assertTrue(await(MedalModel.INSTANCE.honorDetail(781)).getUsed());
        // After wearing, the same button offers to take the medal off.
        assertEquals(activity.getString(R.string.cancel_wear), wear.getText().toString());
        Taps.tap(back);
        assertTrue(activity.isFinishing());
    }

    /** Two laid-out views of one screen that do not lie over each other. */
    private static void assertApart(View a, View b) {
        Rect ra = new Rect();
        Rect rb = new Rect();
        a.getGlobalVisibleRect(ra);
        b.getGlobalVisibleRect(rb);
        // getGlobalVisibleRect fills each view's visible area in window coordinates.
        // Rect.intersects needs a strict overlap, so views that only share an edge still pass.
        assertFalse(ra + " over " + rb, Rect.intersects(ra, rb));
    }

    private static void medal(int id, String name, String category) {
        JsonObject medal = new JsonObject();
        medal.addProperty("honorId", id);
        medal.addProperty("honorName", name);
        medal.addProperty("category", category);
        // Both descriptions carry a %d placeholder. All medals made here share the thresholds 10,
        // 50 and 100.
        medal.addProperty("honorDesc", "Reached %d times");
        medal.addProperty("upDesc", "Reach it %d times to light it up");
        medal.addProperty("firstLevel", 10);
        medal.addProperty("secondLevel", 50);
        medal.addProperty("thirdLevel", 100);
        MedalRoutes.addMedal(medal);
    }

    /** The medal names a tab of the wall lists. */
    private static List<String> names(MedalActivity wall, Class<? extends Fragment> tab) {
        List<String> names = new ArrayList<>();
        // Names are gathered from every fragment of the given class that the wall's fragment
        // manager holds.
        for (Fragment f : wall.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView list = f.requireView().findViewById(R.id.recycler_view);
                for (Object m : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                    names.add(((HonorMedal) m).getHonorName());
                }
            }
        }
        return names;
    }

    @Test
    public void theMedalWallListsAchievementsAndHonoursInTheirTabs() throws InterruptedException {
        medal(782, "first room", "ACHIEVEMENT");
        medal(783, "star voice", "HONOR");
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Launcher.start records its intent on the caller. Passing that intent to buildActivity
        // gives MedalActivity the same extras it would get on a device.
        MedalActivity.Launcher.start(caller, AuthModel.get().getCurrentUid());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MedalActivity wall = Robolectric.buildActivity(MedalActivity.class, intent).setup().get();
        settle();

        assertTrue(names(wall, MedalAchievementFragment.class).contains("first room"));
        assertFalse(names(wall, MedalAchievementFragment.class).contains("star voice"));
        assertTrue(names(wall, MedalHonorFragment.class).contains("star voice"));
        assertFalse(names(wall, MedalHonorFragment.class).contains("first room"));

        // the tabs, "more" and back are tapped where a user sees them, none over another
        View achievement = wall.findViewById(R.id.tv_medal_achievement);
        View honor = wall.findViewById(R.id.tv_medal_honor);
        View more = wall.findViewById(R.id.tv_medal_more);
        View back = wall.findViewById(R.id.iv_back);
        assertApart(achievement, honor);
        assertApart(honor, more);
        assertApart(back, achievement);
        ViewPager pager = wall.findViewById(R.id.view_pager);
        assertApart(achievement, pager);
        Taps.tap(honor);
        // The honour tab is pager page 1, and the achievement tab is page 0.
        assertEquals(1, pager.getCurrentItem());
        Taps.tap(achievement);
        assertEquals(0, pager.getCurrentItem());
        Taps.tap(more);
        assertEquals(MyMedalActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(back);
        assertTrue(wall.isFinishing());
    }

    @Test
    public void aMedalReachedOnTheWallIsLitUpByTappingItsButton() throws InterruptedException {
        medal(784, "night owl", "ACHIEVEMENT");
        MedalRoutes.progress(AuthModel.get().getCurrentUid(), 784, 10);
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MedalActivity.Launcher.start(caller, AuthModel.get().getCurrentUid());
        MedalActivity wall = Robolectric.buildActivity(MedalActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        settle();
        // The position comes from the list's data. If "night owl" is missing, indexOf returns -1,
        // the view-holder lookup returns null, and the click throws.
        List<String> names = names(wall, MedalAchievementFragment.class);
        for (Fragment f : wall.getSupportFragmentManager().getFragments()) {
            if (f instanceof MedalAchievementFragment) {
                RecyclerView list = f.requireView().findViewById(R.id.recycler_view);
                list.findViewHolderForAdapterPosition(names.indexOf("night owl")).itemView.performClick();
            }
        }
        settle();
        // The row click opens a dialog, and the latest one is the medal dialog read here.
        View action = ShadowDialog.getLatestDialog().findViewById(R.id.tv_action);
        View title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertTrue(action.isShown() && action.getWidth() > 0 && action.getHeight() > 0 && ((TextView) action).length() > 0);
        // the button is not covered by the medal's title
        assertTrue(action.getBottom() <= title.getTop() || title.getBottom() <= action.getTop());
        for (View text : new View[] {title, ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)}) {
            Rect seen = new Rect();
            // A visible height equal to the view's full height means the text is not clipped by
            // the window.
            assertTrue("the medal's requirement inside the window", text.getGlobalVisibleRect(seen) && seen.height() == text.getHeight());
        }
        Taps.tap(action);
        settle();

        // Tapping the dialog's action must activate the medal on the server.
        assertTrue(await(MedalModel.INSTANCE.honorDetail(784)).getHasActivate());
    }
}
