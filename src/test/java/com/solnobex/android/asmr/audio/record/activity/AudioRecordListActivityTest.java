/*
 * Drives AudioRecordListActivity and HistoryListActivity, which hold an AudioRecordListFragment,
 * against a local API server in Robolectric. setUp makes an author and a listener, seeds one audio
 * by the author and has the listener like the author, so every test starts with the listener
 * signed in and one known audio. open builds the records screen from its "type" and "key_uid"
 * extras. assertShows polls the fragment's AudioListAdapter until that audio is listed, and
 * tapFirstRowsMore lays out the rows and opens the first row's "more" dialog. Dialogs and sheets
 * are then followed through ShadowDialog.
 */
package com.solnobex.android.asmr.audio.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.xchat_android_core.audio.model.AudioModel2;
import com.dratavan.erban.home.activity.HistoryListActivity;
import app.util.AudioDownloadManager;
import com.solnobex.android.asmr.adapter.AudioListAdapter;
import com.solnobex.android.asmr.audio.record.fragment.AudioRecordListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * My listening records: the "followed" list (as the "me" page opens it) shows what the
 * authors I follow published; the collected, cached and history lists show what I collected,
 * downloaded and played.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordListActivityTest {

    /**
     * The author's uid, needed later for reportPlayStart.
     */
    private long author;
    /**
     * The seeded audio's id; assertShows and the block test match rows against it by media id.
     */
    private long audio;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // The author signs in first, and the listener after him, so the listener ends up as the
        // current user.
        author = signIn("5550231");
        signIn("5550230");
        // The audio's file URL lies under the local server's base URL.
        audio = AsmrRoutes.addAudio(ApiServer.get(), author, "Rain on the roof", url + "rain.mp3");
        // Run as the listener. The followed list (type 0) is expected to show this author's audio
        // afterwards.
        FansLikeModel.getInstance().likeUser(author, true).blockingGet();
        RxAndroidPlugins.reset();
    }

    private static long signIn(String phone) {
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // materialize turns a failed register into a Notification, so blockingGet returns instead
        // of throwing and the login still runs.
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        return AuthModel.get().getCurrentUid();
    }

    @After
    public void tearDown() {
        // Clears the signed-in user, so no test starts with another test's login.
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void followedListShowsTheFollowedAuthorsAudio() throws InterruptedException {
        // Type 0 is the followed list; no uid extra is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRecordListActivity.class).putExtra("type", 0);
        AudioRecordListActivity activity = Robolectric.buildActivity(AudioRecordListActivity.class, intent).setup().get();
        // The fragment is looked up by the tag that the activity adds it under.
        assertShows((AudioRecordListFragment) activity.getSupportFragmentManager().findFragmentByTag("audioRecordListFragment"));
        assertEquals(activity.getString(R.string.title_attention), ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    /** Turned, the screen is made again from its saved state: it holds its one list, not a second over it. */
    @Test
    public void aTurnedScreenKeepsOneList() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRecordListActivity.class).putExtra("type", 0);
        // recreate() destroys the activity and builds it again from its saved state; exactly one
        // list fragment must remain.
        AudioRecordListActivity activity = Robolectric.buildActivity(AudioRecordListActivity.class, intent).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AudioRecordListFragment).count());
        assertShows((AudioRecordListFragment) activity.getSupportFragmentManager().findFragmentByTag("audioRecordListFragment"));
    }

    /** A row's share sheet blocks the audio: the list reloads without it. */
    @Test
    public void aBlockedAudioLeavesTheList() throws InterruptedException {
        // Type 0 with uid 0, as the "me" page opens it.
        AudioRecordListFragment list = open(0, 0);
        assertShows(list);
        RecyclerView rows = tapFirstRowsMore(list);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        // Idling lets the share sheet show, so the latest dialog read next is the sheet and not
        // the "more" menu.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.flex_box_layout);
        sheet.getChildAt(4).performClick(); // friends, moments, report, copyright, block
        // Passes only once the reloaded data no longer holds the blocked audio's id.
        waitFor(() -> ((AudioListAdapter) rows.getAdapter()).getData().stream().noneMatch(media -> media.getMediaId() == audio));
    }

    /** A row's "more" > Download, storage granted: the audio is downloaded into the cache list. */
    @Test
    public void aRowsDownloadPutsTheAudioInTheCache() throws InterruptedException {
        // With the storage permission already granted, the download starts without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioRecordListFragment list = open(0, 0);
        assertShows(list);
        tapFirstRowsMore(list);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).performClick();
        // Type 3 is the cache list; it has to list the downloaded audio.
        assertShows(open(3, 0));
    }

    /** The list of the records screen shows the audio once its reply is in. */
    private void assertShows(AudioRecordListFragment list) throws InterruptedException {
        // requireView throws if the fragment has no view, so a missing list fails here.
        RecyclerView audios = list.requireView().findViewById(R.id.recycler_view);
        waitFor(() -> audios.getAdapter() != null && ((AudioListAdapter) audios.getAdapter()).getData()
                .stream().anyMatch(media -> media.getMediaId() == audio && "Rain on the roof".equals(media.getTitle())));
    }

    /** Taps the first audio row's "more" button, as laid out on a screen; returns the list. */
    private static RecyclerView tapFirstRowsMore(AudioRecordListFragment list) {
        // Fixed measure and layout bounds give the RecyclerView attached holders; the first audio
        // row comes after any header views.
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(((AudioListAdapter) rows.getAdapter()).getHeaderLayoutCount())
                .itemView.findViewById(R.id.img_more).performClick();
        return rows;
    }

    /** The records screen with the extras it reads (the "me" page passes no uid: its lists are the user's own). */
    private static AudioRecordListFragment open(int type, long uid) {
        // A uid of 0 stands for the user's own lists, as in the "me" page's calls.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRecordListActivity.class)
                .putExtra("type", type).putExtra("key_uid", uid);
        return (AudioRecordListFragment) Robolectric.buildActivity(AudioRecordListActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentByTag("audioRecordListFragment");
    }

    @Test
    public void collectedCachedAndPlayedAudiosAreListed() throws InterruptedException {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The audio's details are fetched first, since AudioDownloadManager.add takes a MediaInfo.
        MediaInfo media = AudioModel2.getInstance().getAudioInfo(audio).blockingGet();
        // One collect, one play report and one download seed the collected, history and cache
        // lists.
        AudioModel2.getInstance().collectAudio(String.valueOf(audio)).blockingGet();
        AudioModel2.getInstance().reportPlayStart(audio, author).blockingGet();
        AudioDownloadManager.getInstance().add(media);
        // The flag is passed as it stands.
        AudioDownloadManager.getInstance().start(true);
        RxAndroidPlugins.reset();

        // no screen opens the collected list (type 1), which lists the uid it is given
        assertShows(open(1, AuthModel.get().getCurrentUid()));
        // the "me" page's cache entry; a cached audio's "more" button opens its actions
        AudioRecordListFragment cached = open(3, 0);
        // Type 3 with uid 0: the cache list that the "me" page opens.
        assertShows(cached);
        tapFirstRowsMore(cached);
        // The cached row's actions dialog shows the audio title in tv_content.
        Dialog actions = ShadowDialog.getLatestDialog();
        assertEquals("Rain on the roof", ((TextView) actions.findViewById(R.id.tv_content)).getText().toString());
        // the "me" page's history entry: its audio tab
        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        // The history screen's first fragment is its audio tab.
        AudioRecordListFragment played = (AudioRecordListFragment) history.getSupportFragmentManager().getFragments().get(0);
        assertShows(played);
    }

    /** The history screen's clear button clears the history on the server: reopened, the screen lists nothing. */
    @Test
    public void clearedHistoryStaysCleared() throws InterruptedException {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The play report puts the audio in the server's history.
        AudioModel2.getInstance().reportPlayStart(audio, author).blockingGet();
        RxAndroidPlugins.reset();
        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        AudioRecordListFragment played = (AudioRecordListFragment) history.getSupportFragmentManager().getFragments().get(0);
        assertShows(played);
        // Clear only asks first; the positive button on the newest AlertDialog confirms it.
        history.findViewById(R.id.img_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rows = played.requireView().findViewById(R.id.recycler_view);
        // The open tab empties once the server has confirmed the clear.
        waitFor(() -> ((AudioListAdapter) rows.getAdapter()).getData().isEmpty());

        // A fresh screen loads the history from the server again, so a server that still held the
        // audio would show it.
        HistoryListActivity reopened = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        RecyclerView again = ((AudioRecordListFragment) reopened.getSupportFragmentManager().getFragments().get(0))
                .requireView().findViewById(R.id.recycler_view);
        // The clock moves on 2 s just once before the empty check, because waiting for "empty"
        // would pass before any reply came in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((AudioListAdapter) again.getAdapter()).getData().size());
    }

    /** Turned, the history screen's clear still clears the audio tab it shows. */
    @Test
    public void aTurnedHistoryStillClears() throws InterruptedException {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AudioModel2.getInstance().reportPlayStart(audio, author).blockingGet();
        RxAndroidPlugins.reset();
        // Turned before clearing, to check that clear still reaches the fragment that was rebuilt.
        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class).setup().recreate().get();
        AudioRecordListFragment played = (AudioRecordListFragment) history.getSupportFragmentManager().getFragments().get(0);
        assertShows(played);
        history.findViewById(R.id.img_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rows = played.requireView().findViewById(R.id.recycler_view);
        waitFor(() -> ((AudioListAdapter) rows.getAdapter()).getData().isEmpty());
    }

    /**
     * Up to 100 rounds of 100 ms looper time plus 30 ms of real sleep; the closing assert fails
     * the test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
