/*
 * Drives the list-collection screen in Robolectric against a local API server. Each test signs
 * users up through AuthModel, seeds lists, audios or videos on the server, opens
 * AlbumCollectionActivity (directly or through PageNavigator) and polls its views with waitFor
 * until the server's replies reach them. Model calls made from the test install a trampoline main
 * scheduler and reset it afterwards, so the screens still deliver their replies on the main looper
 * that waitFor advances. Taps are followed into the next screen through the started intents, and
 * dialogs through the Robolectric shadows.
 */
package com.solnobex.android.asmr.audio.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.xchat_android_core.audio.model.AudioModel2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.album.activity.AlbumInfoActivity;
import com.dratavan.erban.home.adapter.HomeAlbumAudioAdapter;
import com.dratavan.erban.home.model.VideoModel;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.bean.MediaInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.CoreRoutes;
import apiserver.HomeRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Managing my audio lists: the screen shows the lists I created; in manage mode a tap and
 * the confirmation delete one on the server and from the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumCollectionActivityTest {

    @Before
    public void setUp() {
        // With a trampoline IO scheduler, every request runs on the calling thread, so blockingGet
        // returns once the server has answered.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The server's base URL becomes every URI the app uses, so all requests reach this local
        // server.
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // From here on, replies observed on the main thread wait in the Robolectric main looper
        // until waitFor idles it.
        RxAndroidPlugins.reset();
    }

    /** Signs a new user up and in, with a list of his own of this name. */
    private static void signUpWithList(String phone, String list) {
        // Lets these model calls deliver inline, so blockingGet can return while the test holds
        // the main thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // The code passed is the one the server issued for requestSMSCode just above, read back
        // through CoreRoutes.
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        // With a null name, the user owns no list of his own, only his liked audios.
        if (list != null) {
            AudioProductionModel.getInstance().addAlbum(list, true).blockingGet();
        }
        // Restores main-looper delivery for the screen that the caller opens next.
        RxAndroidPlugins.reset();
    }

    @After
    public void tearDown() {
        // Clears both scheduler overrides, so no test starts with another test's schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void managesMyLists() throws InterruptedException {
        signUpWithList("5550290", "Night rain");
        // The user signed in last is the current one, and his uid picks whose lists the screen
        // loads through "key_uid".
        long uid = AuthModel.get().getCurrentUid();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumCollectionActivity.class).putExtra("key_uid", uid);
        AlbumCollectionActivity activity = Robolectric.buildActivity(AlbumCollectionActivity.class, intent).setup().get();
        // The count waited for is 2: the liked-audio list 0 and the "Night rain" list made in
        // signUpWithList.
        TextView count = activity.findViewById(R.id.tv_create_num);
        // the liked audios (list 0), then mine
        waitFor(() -> count.getText().toString().equals(activity.getString(R.string.list_num, 2)));
        RecyclerView created = activity.findViewById(R.id.ry_create);
        // my new list, still empty, opens with its edit button above the empty page
        Taps.tap(created.findViewHolderForAdapterPosition(1).itemView);
        // getNextStartedActivity hands back the intent that the tap started, so the list screen is
        // built exactly as the tap asked.
        AlbumInfoActivity list = Robolectric.buildActivity(AlbumInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The new list holds no audio, so the empty page shows once the reply is in.
        waitFor(() -> list.findViewById(R.id.empty_layout).isShown());
        Taps.tap(list.findViewById(R.id.edit_button));
        // Only the intent is checked; the editor screen is never built.
        assertEquals(EditAlbumInfoActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The value 2 is passed as it stands; it puts the grid in the mode in which a tap asks for
        // a delete instead of opening the list.
        activity.onManageModeChanged(2);
        // A measure and a fixed 1080×1920 layout give the grid attached view holders, so
        // findViewHolderForAdapterPosition(1) finds the row.
        created.measure(0, 0);
        created.layout(0, 0, 1080, 1920);
        created.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The delete confirmation is the newest AlertDialog; pressing its positive button sends
        // the delete.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The count falls from 2 to 1 only after the server's delete reply has reached the screen.
        waitFor(() -> count.getText().toString().equals(activity.getString(R.string.list_num, 1)));
        // Left in place until tearDown, so the blocking read below delivers inline.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The server's first list is still the liked audios, whose id is 0.
        assertEquals(0, AudioProductionModel.getInstance().getCreateAudioList(uid, 0).blockingGet().get(0).getAlbumId());
    }

    /**
     * The audios I collected, from the Me tab's favourites: my liked audios (list 0) list them; a row's "more"
     * offers to delete it, and to add it to a list, of those an audio can join (not the favourite videos).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void likedListShowsTheCollectedAudios() throws InterruptedException {
        // The first user, with no list of his own, is the author of the audio seeded next.
        signUpWithList("5550293", null);
        long author = AuthModel.get().getCurrentUid();
        // AsmrRoutes writes the audio straight into the server and returns its id, which
        // collectAudio then takes as a string.
        long audio = AsmrRoutes.addAudio(ApiServer.get(), author, "Soft rain", "http://localhost/rain.mp3");
        // Signing up a second user makes him the current one; he collects the audio and the video.
        signUpWithList("5550294", null);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AudioModel2.getInstance().collectAudio(String.valueOf(audio)).blockingGet();
        // Collecting a video as well gives this user a favourite-video list beside his liked
        // audios.
        VideoModel.INSTANCE.collectVideo(AuthModel.get().getCurrentUid(), HomeRoutes.addVideo(1, "Waves", "", author), true).blockingGet();
        RxAndroidPlugins.reset();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openAlbumCollection(caller, AuthModel.get().getCurrentUid());
        AlbumCollectionActivity activity = Robolectric.buildActivity(AlbumCollectionActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView created = activity.findViewById(R.id.ry_create);
        waitFor(() -> ((HomeAlbumAudioAdapter) created.getAdapter()).getData().size() == 2); // and the favourite videos
        created.measure(0, 0);
        created.layout(0, 0, 1080, 1920);
        // Position 0 is the liked-audio list, so this opens list 0.
        created.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlbumInfoActivity liked = Robolectric.buildActivity(AlbumInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView tracks = liked.findViewById(R.id.audio_list);
        // The adapter may still be null before the first reply, so the check guards against that
        // before it counts the one collected audio.
        waitFor(() -> tracks.getAdapter() != null && ((BaseQuickAdapter<?, ?>) tracks.getAdapter()).getData().size() == 1);
        assertEquals("Soft rain", ((MediaInfo) ((BaseQuickAdapter<?, ?>) tracks.getAdapter()).getData().get(0)).getTitle());

        // Adapter positions count the header views first, so the first audio row sits at
        // getHeaderLayoutCount().
        Taps.tap(tracks.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) tracks.getAdapter()).getHeaderLayoutCount())
                .itemView.findViewById(R.id.img_more));
        // The row's "more" menu is the newest dialog shown.
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, more.findViewById(R.id.tv_delete).getVisibility());
        // Add-to-list opens a second dialog, which becomes the latest dialog and holds the list
        // picker.
        more.findViewById(R.id.tv_collection).performClick();
        RecyclerView lists = ShadowDialog.getLatestDialog().findViewById(R.id.rv_album);
        BaseQuickAdapter<?, ?> offered = (BaseQuickAdapter<?, ?>) lists.getAdapter();
        // The picker loads its lists from the server, so the test waits until its data is filled.
        waitFor(() -> !offered.getData().isEmpty());
        // Every offered list must be a non-video one; the favourite-video list must not be offered
        // for an audio.
        assertTrue(offered.getData().stream().noneMatch(list -> ((HomeAlbumInfo) list).isVideoType()));
    }

    /** With nothing collected, my lists (the Me tab's entry) recommend another user's shown list. */
    @Test
    public void recommendsOtherUsersLists() throws InterruptedException {
        // The first user owns "Ocean waves". The second, signed in last, has collected nothing and
        // is the viewer.
        signUpWithList("5550291", "Ocean waves");
        signUpWithList("5550292", null);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openAlbumCollection(caller, AuthModel.get().getCurrentUid());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AlbumCollectionActivity activity = Robolectric.buildActivity(AlbumCollectionActivity.class, intent).setup().get();
        // On this screen, ry_like holds the lists recommended from other users.
        RecyclerView liked = activity.findViewById(R.id.ry_like);
        waitFor(() -> ((HomeAlbumAudioAdapter) liked.getAdapter()).getData().stream().anyMatch(a -> "Ocean waves".equals(a.getAlbumName())));
    }

    /** Fewer than six lists recommended: "change" starts again at the first page, with a list shown there since. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void changeStartsTheRecommendationsAgain() throws InterruptedException {
        // Only one list is shown at the start, so the first page holds fewer than six.
        signUpWithList("5550295", "Ocean waves");
        signUpWithList("5550296", null);
        signUpWithList("5550297", null);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openAlbumCollection(caller, AuthModel.get().getCurrentUid());
        AlbumCollectionActivity activity = Robolectric.buildActivity(AlbumCollectionActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        HomeAlbumAudioAdapter liked = (HomeAlbumAudioAdapter) ((RecyclerView) activity.findViewById(R.id.ry_like)).getAdapter();
        // The first page must be in before the second list is made, or the later wait could pass
        // on the first load.
        waitFor(() -> liked.getData().stream().anyMatch(a -> "Ocean waves".equals(a.getAlbumName())));

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel.get().login("5550296", "secret1", null).blockingGet();
        AudioProductionModel.getInstance().addAlbum("Night rain", true).blockingGet();
        AuthModel.get().login("5550297", "secret1", null).blockingGet();
        RxAndroidPlugins.reset();
        // Change has to reload from the first page to pick up "Night rain", which now sits among
        // the shown lists.
        Taps.tap(activity.findViewById(R.id.tv_change));
        waitFor(() -> liked.getData().stream().anyMatch(a -> "Night rain".equals(a.getAlbumName())));
    }

    /**
     * Polls up to 100 times; each round moves the main looper's clock on by 100 ms and sleeps 30
     * ms of real time, so replies from the server thread can arrive. The final assert makes a
     * timeout fail the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
