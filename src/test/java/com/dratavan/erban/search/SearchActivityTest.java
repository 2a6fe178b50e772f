/*
 * Robolectric tests of the search screen as the home tab's search bar opens it, run against the
 * local API server that HomeTestSupport starts and closes around each test. Each test signs users
 * up synchronously, opens SearchActivity with the intent the home bar's tap starts, types a word
 * and taps search. It then polls the main looper until the result pages' adapters fill. Result
 * pages are found among the child fragments of the host fragment, which is looked up by its
 * class's simple name. The second test empties the stored search words, so the first test's
 * history assertion sees only its own word whichever order they run in.
 */
package com.dratavan.erban.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.ui.Taps;
import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.donkingliang.labels.LabelsView;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.search.fragment.AudioSearchResultFragment;
import com.dratavan.erban.search.fragment.CompositeSearchResultFragment;
import com.dratavan.erban.search.fragment.SearchRoomFragment;
import com.dratavan.erban.search.fragment.SearchVideoFragment;
import com.dratavan.erban.search.fragment.UserAndAudioSearchResultFragment;
import com.dratavan.erban.search.fragment.UserSearchResultFragment;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.Video;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.CoreRoutes;
import apiserver.HomeRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import searchresult.SearchResultGroup;

/**
 * A word searched on the search screen lists the user whose nick holds it and goes into
 * the search history, which the next opening of the screen shows again; its room, audio and video
 * are listed too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {

    @Before
    public void setUp() {
        HomeTestSupport.start();
    }

    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    /**
     * Polls up to 100 rounds, each idling the main looper and sleeping 50 ms, so about 5 s at most
     * for replies from other threads to land; it never fails by itself, and the last idle runs
     * before the caller's assertion reports a timeout.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Main-thread work goes to a trampoline while the blocking calls run, then is reset so the
     * screens' later replies post to the main looper; e.g. nick "Moonlight" gets avatar
     * "Moonlight.png", and the SMS code is read from the server routes for that phone.
     */
    private static void signUp(String phone, String nick) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret19").blockingGet();
        auth.login(phone, "secret19", null).blockingGet();
        UserInfo info = new UserInfo();
        info.setUid(auth.getCurrentUid());
        info.setNick(nick);
        info.setAvatar(nick + ".png");
        UserModel.get().requestUpdateUserInfo(info).blockingGet();
        RxAndroidPlugins.reset();
    }

    /** The search as the home bar's entry opens it. */
    private static SearchActivity open(Fragment home) {
        while (shadowOf(home.requireActivity()).getNextStartedActivity() != null) ;
        // With the started intents left by earlier taps drained just above, the next one read
        // after this tap is the search screen's.
        Taps.tap(home.requireView().findViewById(R.id.view_search));
        Intent intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Returns the first child fragment of the given type, or null while the pager has not yet
     * created it; the second test polls until it appears.
     */
    private static <T extends Fragment> T page(Fragment host, Class<T> type) {
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        return null;
    }

    /**
     * Assumes the page's view holds R.id.recycler_view with a BaseQuickAdapter; another adapter
     * fails the cast.
     */
    private static BaseQuickAdapter<?, ?> adapter(Fragment page) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.requireView().findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void searchListsTheUserAndKeepsTheWord() throws InterruptedException {
        // The content is made while Moonlight is signed in, with Moonlight's uid, so the room,
        // audio and video all carry a "moon" title.
        signUp("5550191", "Moonlight");
        long moonlight = AuthModel.get().getCurrentUid();
        HomeTestSupport.openRoom("Moon Room");
        AsmrRoutes.addAudio(ApiServer.get(), moonlight, "Moon Song", "moon.mp3");
        HomeRoutes.addVideo(19, "Moon Video", "moon.png", moonlight);
        // Signs Moonlight out so the search runs as a second user, whose nick lacks the word.
        AuthModel.get().reset();
        signUp("5550190", "Seeker");

        Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
        SearchActivity activity = open(home);
        Fragment host = activity.getSupportFragmentManager()
                .findFragmentByTag(UserAndAudioSearchResultFragment.class.getSimpleName());
        ((EditText) activity.findViewById(R.id.et_search)).setText("moon");
        Taps.tap(activity.findViewById(R.id.tv_search));
        LabelsView history = activity.findViewById(R.id.labels_view);
        // The history label appears only after the search tap has stored the word, so it is
        // polled.
        idleUntil(() -> !history.getLabels().isEmpty());
        assertEquals(List.of("moon"), history.getLabels());

        RecyclerView list = page(host, UserSearchResultFragment.class).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Exactly one match: "Seeker" does not hold "moon", and "Moonlight" does, matched
        // regardless of case.
        assertEquals(1, list.getAdapter().getItemCount());
        // The user page's items are SearchRoomInfo, which carry the nick.
        SearchRoomInfo found = ((com.dratavan.erban.search.adapter.UserSearchResultAdapter) list.getAdapter()).getItem(0);
        assertEquals("Moonlight", found.getNick());

        // the same first search: the rooms', audios' and videos' tabs list the room, the audio and
        // the video, the composite page groups the video too
        BaseQuickAdapter<?, ?> rooms = adapter(page(host, SearchRoomFragment.class));
        BaseQuickAdapter<?, ?> audios = adapter(page(host, AudioSearchResultFragment.class));
        BaseQuickAdapter<?, ?> videos = adapter(page(host, SearchVideoFragment.class));
        RecyclerView composite = (RecyclerView) page(host, CompositeSearchResultFragment.class).requireView();
        BaseQuickAdapter<?, ?> groups = (BaseQuickAdapter<?, ?>) composite.getAdapter();
        // The composite page is ready once it holds four groups; the video group is the fourth,
        // index 3.
        idleUntil(() -> !rooms.getData().isEmpty() && !audios.getData().isEmpty() && !videos.getData().isEmpty() && groups.getData().size() == 4);
        assertEquals("Moon Room", ((SearchRoomInfo) rooms.getData().get(0)).getTitle());
        assertEquals("Moon Song", ((MediaInfo) audios.getData().get(0)).getTitle());
        assertEquals("Moon Video", ((Video) videos.getData().get(0)).getOpusTitle());
        assertEquals("Moon Video", ((Video) ((SearchResultGroup<?>) groups.getData().get(3)).getItems().get(0)).getOpusTitle());

        // the video group's "more" opens the videos' tab
        ViewPager pager = host.requireView().findViewById(R.id.view_pager);
        // A holder exists only once its row is laid out, so the list is scrolled to it and polled.
        composite.scrollToPosition(3);
        idleUntil(() -> composite.findViewHolderForAdapterPosition(3) != null);
        RecyclerView videoGroup = composite.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rv_list);
        // The "more" view sits in the footer of the video group's nested list.
        Taps.tap(((BaseQuickAdapter<?, ?>) videoGroup.getAdapter()).getFooterLayout().findViewById(R.id.ll_more_footer));
        shadowOf(Looper.getMainLooper()).idle();
        // The current page is checked by comparing the pager adapter's fragment with the video
        // page.
        assertEquals(page(host, SearchVideoFragment.class), ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()));
        Taps.tap(activity.findViewById(R.id.iv_clear_input));
        assertEquals(0, ((EditText) activity.findViewById(R.id.et_search)).length());

        // A new search screen, which shows the stored history on opening.
        LabelsView again = open(home).findViewById(R.id.labels_view);
        idleUntil(() -> !again.getLabels().isEmpty());
        assertEquals(List.of("moon"), again.getLabels());
    }

    @Test
    public void usersPastTheFirstPageLoadWithMore() throws InterruptedException {
        // Phones 5551900 to 5551920 from %02d, nicks "Quillwort 0" to "Quillwort 20": 21 matches,
        // one past a first page of 20.
        for (int i = 0; i < 21; i++) {
            signUp(String.format("55519%02d", i), "Quillwort " + i);
            AuthModel.get().reset();
        }
        signUp("5551921", "Finder");

        SearchActivity activity = open(HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment"));
        Fragment host = activity.getSupportFragmentManager()
                .findFragmentByTag(UserAndAudioSearchResultFragment.class.getSimpleName());
        ((EditText) activity.findViewById(R.id.et_search)).setText("quillwort");
        Taps.tap(activity.findViewById(R.id.tv_search));
        try {
            // Right after the tap the user page may not exist yet.
            idleUntil(() -> page(host, UserSearchResultFragment.class) != null);
            Fragment users = page(host, UserSearchResultFragment.class);
            BaseQuickAdapter<?, ?> list = adapter(users);
            idleUntil(() -> list.getData().size() == 20);

            // the 21st user comes with "load more" (pulled up on a footer, as the app's lists have
            // none by default here)
            SmartRefreshLayout refresh = users.requireView().findViewById(R.id.refresh_layout);
            // Without a footer, the layout's auto load-more would stop short.
            refresh.setRefreshFooter(new ClassicsFooter(activity));
            assertTrue(refresh.autoLoadMore());
            // Advances the looper clock 2 s so the footer's delayed callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            idleUntil(() -> list.getData().size() > 20);
            assertEquals(21, list.getData().size());
        } finally {
            // Run in finally so that even a failed run leaves no word behind.
            AppDataBase.getInstance().searchWordDao().clearAll(); // the word stays out of the other test's history
        }
    }
}
