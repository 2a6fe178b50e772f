/*
 * Drives the video screens under Robolectric against the server that HomeTestSupport.start brings
 * up, seeding anchors, videos, tags and plays through HomeRoutes before any screen opens. Each
 * test takes the Intent a caller activity recorded, builds the target activity from it, and polls
 * with idleUntil until the adapter under test has rows, since the lists load after setup returns.
 * Where a test calls VideoModel itself and blocks on the result, it first swaps the main-thread
 * scheduler for trampoline and resets it afterwards. In every test the viewer is signed up after
 * the anchor's content is seeded.
 */
package com.dratavan.erban.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralavan.melrevik.AppTestSupport;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.fragment.HomeRecommendFragment;
import com.dratavan.erban.home.fragment.OpusVideoListFragment;
import com.dratavan.erban.home.fragment.VideoHistoryListFragment;
import com.dratavan.erban.home.model.VideoModel;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMediaInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo;
import com.dratavan.xchat_android_core.home.bean.Video;
import com.my.onichat.R;
import com.solnobex.android.asmr.audio.record.activity.AlbumCollectionActivity;
import com.solnobex.android.asmr.bean.MediaInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import apiserver.HomeRoutes;

/**
 * The videos of a tag, opened as the video rank opens a tag, list the anchors' videos of
 * that tag with their authors; the favourite videos open from my audio lists, an empty favourite-videos list recommends videos; the video list opens from the home feed, where a video is made a favourite; the history lists the videos played until cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoMoreActivityTest {

    @After
    public void tearDown() {
        // Pairs with the HomeTestSupport.start each test calls first; as an @After method it runs
        // even when an assertion in the test fails.
        HomeTestSupport.close();
    }

    @Test
    public void tagVideosListTheAnchorsVideos() throws InterruptedException {
        // The returned base address is joined with file names to build the seeded videos' cover
        // URLs.
        String url = HomeTestSupport.start();
        long anchor = HomeTestSupport.signUp("5551311", "Anchor");
        // The same anchor gets two videos under tags 7 and 8; the screen is launched with 7 below,
        // so the size check of 1 shows the list keeps only that tag's video and drops the tag-8
        // one.
        HomeRoutes.addVideo(7, "Rain Sounds", url + "rain.png", anchor);
        HomeRoutes.addVideo(8, "Other Tag", url + "other.png", anchor);
        HomeTestSupport.signUp("5551310", "Viewer");

        // A plain AppCompatActivity serves as the caller; under Robolectric, startActivity only
        // records the Intent, which getNextStartedActivity then hands back.
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoMoreActivity.Companion.launch(caller, "Calm", 0, 0L, 7, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Building from the recorded Intent gives the activity the extras that launch wrote, so it
        // loads the tag and type passed above.
        VideoMoreActivity activity = Robolectric.buildActivity(VideoMoreActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // The list fills after setup returns, so asserting at once would see no rows; idleUntil
        // runs the loopers until the adapter has data.
        HomeTestSupport.idleUntil(() -> !videos.getData().isEmpty());
        assertEquals(1, videos.getData().size());
        Video video = (Video) videos.getData().get(0);
        assertEquals("Rain Sounds", video.getOpusTitle());
        // The author's nick on the row shows the video came back joined with the anchor who added
        // it.
        assertEquals("Anchor", video.getUserNick());
    }

    /** A favourite-videos list (type 2, as the audio lists' screen opens it) with no videos recommends the catalogue's videos. */
    @Test
    public void emptyFavouriteVideosRecommendVideos() throws InterruptedException {
        String url = HomeTestSupport.start();
        long anchor = HomeTestSupport.signUp("5551317", "Anchor");
        int opusId = HomeRoutes.addVideo(12, "Ocean Waves", url + "ocean.png", anchor);
        long viewer = HomeTestSupport.signUp("5551316", "Viewer");

        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The viewer has collected nothing, so the main list stays empty and the recommendation
        // section is the part under test.
        VideoMoreActivity.Companion.launch(caller, "Favourite videos", 2, viewer, -10, true);
        VideoMoreActivity activity = Robolectric.buildActivity(VideoMoreActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The recommendations live in their own RecyclerView, rv_recommend, not in the main
        // recycler_view.
        BaseQuickAdapter<?, ?> recommended = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter();
        HomeTestSupport.idleUntil(() -> !recommended.getData().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_recommend).getVisibility());
        // The cast chain needs row 0 of the recommendations to be a HomeRecommendMultiInfo
        // wrapping a HomeRecommendMediaInfo; the first entry of its list is the only video seeded
        // in this test.
        MediaInfo video = ((HomeRecommendMediaInfo) ((HomeRecommendMultiInfo<?>) recommended.getData().get(0)).getData()).getList().get(0);
        assertEquals("Ocean Waves", video.getTitle());
        // The id returned by addVideo must come back as the media id, so the recommendation points
        // at the seeded video and not just at one with the same title.
        assertEquals((long) opusId, video.getMediaId());
    }

    /** My favourite videos stand among my audio lists (the Me tab's entry), after my liked audios, and open their list. */
    @Test
    public void favouriteVideosOpenFromMyLists() throws InterruptedException {
        String url = HomeTestSupport.start();
        long anchor = HomeTestSupport.signUp("5551319", "Anchor");
        int opusId = HomeRoutes.addVideo(13, "Forest Rain", url + "forest.png", anchor);
        long viewer = HomeTestSupport.signUp("5551318", "Viewer");
        // With trampoline as the main-thread scheduler, blockingGet on collectVideo completes on
        // the test thread; the reset afterwards restores the default handler before any screen
        // opens.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        VideoModel.instance.collectVideo(viewer, opusId, true).blockingGet();
        RxAndroidPlugins.reset();

        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The album-collection screen is opened for the viewer's uid, so its lists are that
        // user's.
        PageNavigator.openAlbumCollection(caller, viewer);
        AlbumCollectionActivity lists = Robolectric.buildActivity(AlbumCollectionActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView created = lists.findViewById(R.id.ry_create);
        // The created-lists adapter is polled until it holds exactly two rows; index 1 is then the
        // second of them, which the click below opens.
        HomeTestSupport.idleUntil(() -> ((BaseQuickAdapter<?, ?>) created.getAdapter()).getData().size() == 2);
        AppTestSupport.row(created, 1).performClick();
        // The Intent is read from the lists screen, not from the caller, because the row click
        // started it.
        VideoMoreActivity activity = Robolectric.buildActivity(VideoMoreActivity.class, shadowOf(lists).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        HomeTestSupport.idleUntil(() -> !videos.getData().isEmpty());
        assertEquals("Forest Rain", ((Video) videos.getData().get(0)).getOpusTitle());
    }

    /** The home feed's videos' section opens the video list: all the videos, a tab a tag, each listing its videos. */
    @Test
    public void feedsVideoSectionOpensTheVideoListByTag() throws InterruptedException {
        String url = HomeTestSupport.start();
        long anchor = HomeTestSupport.signUp("5551313", "Anchor");
        HomeRoutes.addVideoTag(0, "Videos", "All the videos");
        HomeRoutes.addVideoTag(9, "Rain", "Rain sounds");
        HomeRoutes.addVideo(9, "Rain Walk", url + "walk.png", anchor);
        long viewer = HomeTestSupport.signUp("5551312", "Viewer");

        // openTab returns the home tab's fragment; the recommend page is looked up among its child
        // fragments.
        Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
        Fragment recommend = null;
        // The loop keeps the last HomeRecommendFragment it meets; if there is none, recommend
        // stays null and requireView below throws.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeRecommendFragment) recommend = page;
        }
        RecyclerView list = recommend.requireView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The feed's sections load later than the page; the wait ends once any section reports
        // TYPE_VIDEO.
        HomeTestSupport.idleUntil(() -> sections.getData().stream().anyMatch(s -> ((HomeRecommendMultiInfo<?>) s).getItemType() == HomeRecommendMultiInfo.TYPE_VIDEO));
        // Adapter positions count the header rows, so data index = position - header count;
        // starting at the header count means data index 0. With 1 header and the video section at
        // data index 2, the loop stops at position 3.
        int at = sections.getHeaderLayoutCount();
        while (((HomeRecommendMultiInfo<?>) sections.getData().get(at - sections.getHeaderLayoutCount())).getItemType() != HomeRecommendMultiInfo.TYPE_VIDEO) at++;
        // shownRow returns the view bound at that adapter position; its title shows the name of
        // the tag added as 0.
        TextView title = HomeTestSupport.shownRow(list, at).findViewById(R.id.tv_title);
        assertEquals("Videos", title.getText().toString());
        Taps.tap(title);

        // The start is read from the application's shadow, and the loop skips any other activities
        // started along the way until the video-list one; with none left getNextStartedActivity
        // returns null and getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(OpusVideoListActivity.class.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        OpusVideoListActivity videos = Robolectric.buildActivity(OpusVideoListActivity.class, intent).setup().get();
        // The pager's tag fragments are attached after setup, so the wait ends once an
        // OpusVideoListFragment is present.
        HomeTestSupport.idleUntil(() -> videos.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OpusVideoListFragment));
        // The name shown is the one given to tag 9, the tag that holds the seeded video, not the
        // all-videos tag.
        assertEquals("Rain", ((TextView) videos.findViewById(R.id.tv_name)).getText().toString());
        Fragment rain = videos.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OpusVideoListFragment).findFirst().get();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) rain.requireView().findViewById(R.id.recycler_view)).getAdapter();
        HomeTestSupport.idleUntil(() -> !rows.getData().isEmpty());
        assertEquals("Rain Walk", ((Video) rows.getData().get(0)).getOpusTitle());

        // the video made a favourite: multiple choice, its row ticked, collect
        Taps.tap(rain.requireView().findViewById(R.id.tv_multiple_choice));
        RecyclerView rainList = rain.requireView().findViewById(R.id.recycler_view);
        // The view holder at position 0 exists only after the list lays out following the mode
        // switch, so the click waits for it.
        HomeTestSupport.idleUntil(() -> rainList.findViewHolderForAdapterPosition(0) != null);
        rainList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Taps.tap(videos.findViewById(R.id.btn_collect));
        // Trampoline is set before polling so each blockingGet inside the wait completes on the
        // test thread; polling is needed because the collect request may still be on its way when
        // the button returns.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Page 1 with 20 per page is enough here since only one video is collected.
        HomeTestSupport.idleUntil(() -> !VideoModel.instance.getAnchorCollectVideos(viewer, 1, 20).blockingGet().getList().isEmpty());
        assertEquals("Rain Walk", VideoModel.instance.getAnchorCollectVideos(viewer, 1, 20).blockingGet().getList().get(0).getOpusTitle());
        RxAndroidPlugins.reset();
    }

    /** The history screen (the Me tab's history entry) lists, on its videos' page, the videos the user played. */
    @Test
    public void playedVideosAreListedInTheHistory() throws InterruptedException {
        String url = HomeTestSupport.start();
        long anchor = HomeTestSupport.signUp("5551315", "Anchor");
        int opusId = HomeRoutes.addVideo(11, "Night Drive", url + "drive.png", anchor);
        long viewer = HomeTestSupport.signUp("5551314", "Viewer");
        // The play is recorded on the server before the history screen opens, so its first load
        // already includes it.
        HomeRoutes.playVideo(viewer, opusId);

        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HistoryListActivity.HistoryListLauncher.start(caller);
        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ((ViewPager) history.findViewById(R.id.view_pager)).setCurrentItem(2);
        Fragment played = history.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VideoHistoryListFragment).findFirst().get();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) played.requireView().findViewById(R.id.recycler_view)).getAdapter();
        HomeTestSupport.idleUntil(() -> !rows.getData().isEmpty());
        assertEquals("Night Drive", ((Video) rows.getData().get(0)).getOpusTitle());

        // the clear on the videos' page clears the videos played, on the server too
        history.findViewById(R.id.img_clear).performClick();
        // Clearing asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The local list empties once the clear completes, which is waited for before the server
        // is asked.
        HomeTestSupport.idleUntil(() -> rows.getData().isEmpty());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Reading the play list straight from VideoModel checks that the clear reached the server,
        // not just the adapter.
        assertEquals(0, VideoModel.instance.getOpusVideoPlayList(1, 20).blockingGet().size());
        RxAndroidPlugins.reset();
    }
}
