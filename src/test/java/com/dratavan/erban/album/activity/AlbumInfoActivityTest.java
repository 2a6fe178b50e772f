/*
 * Drives one album screen end to end against a local API server. Setup registers two accounts. The
 * first creates an album holding one audio, then the second signs in, so the screen shows someone
 * else's album. The single test downloads all, shares to a friend through the friend picker,
 * collects the album and taps its first track, checking each effect through the models, the IM
 * service or the started intents. Rx main-thread scheduling is made synchronous only around
 * blocking model calls, so the screen's own replies pass through the main looper, which waitFor
 * advances.
 */
package com.dratavan.erban.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.friend.view.SelectFriendActivity;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAlbumAttachment;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.solnobex.android.asmr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.AlbumCommentRoutes;
import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Another user's audio list: it shows its tracks; collecting it counts me among its
 * collectors at the server; download-all puts its track in the download cache and hands it to the
 * downloader; sharing it to a friend sends the friend the list in a chat; a track tapped opens the
 * player on the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumInfoActivityTest {

    /**
     * Uid of the first account, which owns the album and its audio.
     */
    private long owner;
    private long audio;
    private HomeAlbumInfo album;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // The album and audio must be created while the owner is signed in, so they belong to that
        // account.
        owner = signIn("5550281");
        album = AudioProductionModel.getInstance().addAlbum("Night rain", true).blockingGet();
        audio = AsmrRoutes.addAudio(ApiServer.get(), owner, "Rain on the roof", url + "rain.mp3");
        // The audio id goes over as a string, for the album made just above.
        AudioProductionModel.getInstance().addAudioListToLike(album.getAlbumId(), String.valueOf(audio)).blockingGet();
        // Signing in last leaves the second account current, so the screen opens as a viewer who
        // is not the owner.
        signIn("5550280");
        // The io handler stays synchronous, but from here main-thread work is queued on the looper
        // as on a device.
        RxAndroidPlugins.reset();
    }

    private static long signIn(String phone) {
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // materialize turns a registration error, such as an account that already exists, into a
        // value, so blockingGet does not throw and login still runs.
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        return AuthModel.get().getCurrentUid();
    }

    @After
    public void tearDown() {
        // Clears the signed-in user so the next test starts signed out.
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void collectsTheListAndPlaysItsTrack() throws InterruptedException {
        // as PageNavigator.openAlbumInfoByUid opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumInfoActivity.class)
                .putExtra("uid", owner).putExtra("albumId", album.getAlbumId()).putExtra("type", 2);
        // setup() runs the activity through create, start and resume.
        AlbumInfoActivity activity = Robolectric.buildActivity(AlbumInfoActivity.class, intent).setup().get();
        RecyclerView tracks = activity.findViewById(R.id.audio_list);
        // The adapter is set only after the server replies; a size of exactly 1 is the one audio
        // added in setUp.
        waitFor(() -> tracks.getAdapter() != null && ((BaseQuickAdapter<?, ?>) tracks.getAdapter()).getData().size() == 1);
        assertEquals("Night rain", ((TextView) activity.findViewById(R.id.album_name_text)).getText().toString());

        // a device with its storage mounted, granted as the screen asks before it downloads
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage mounted and the permission granted, the download proceeds without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.download_all_button).performClick();
        // The downloader service is started asynchronously, so the test polls for it before taking
        // it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The default 0 makes a missing extra fail the comparison.
        assertEquals(audio, download.getLongExtra("key_media_id", 0));
        // Synchronous only for the blocking read, because blockingGet would otherwise wait on a
        // main looper that nothing is advancing.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertEquals(audio, AudioProductionModel.getInstance().getAudioCacheList(1).blockingGet().get(0).getMediaId());
        RxAndroidPlugins.reset();
        // The server route has to count exactly one for the current user before the flow goes on.
        waitFor(() -> AlbumCommentRoutes.recorded(AuthModel.get().getCurrentUid(), 2) == 1);

        activity.findViewById(R.id.share_button).performClick();
        // Runs the queued work that shows the share dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup targets = ShadowDialog.getLatestDialog().findViewById(R.id.flex_box_layout);
        // The first share target opens the friend picker, whose intent is taken next.
        targets.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SelectFriendActivity picker = Robolectric.buildActivity(SelectFriendActivity.class, pick).setup().get();
        // Picks the owner as the friend, so the chat message can be looked up under the owner's
        // id.
        picker.confirmSelection(String.valueOf(owner), "Night rain", "owner");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(picker::isFinishing);
        // The picker was built separately, so its result is handed back to the album screen by
        // hand.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        MsgService im = NIMClient.getService(MsgService.class);
        // The sent message shows up in recent contacts only after the send completes.
        waitFor(() -> im.queryRecentContact(String.valueOf(owner), SessionTypeEnum.P2P) != null);
        assertEquals(String.valueOf(album.getAlbumId()), ((InAppSharingAlbumAttachment) im.queryRecentContact(
                String.valueOf(owner), SessionTypeEnum.P2P).getAttachment()).getInfo().getRouterValue());

        activity.findViewById(R.id.collect_layout).performClick();
        TextView count = activity.findViewById(R.id.collect_count_text);
        // The count goes from none to 1 once the server accepts the collect.
        waitFor(() -> "1".equals(count.getText().toString()));
        // Left synchronous for the rest of the test; tearDown resets it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        List<HomeAlbumInfo> collected = AudioProductionModel.getInstance().getCollectAudioList(AuthModel.get().getCurrentUid()).blockingGet();
        assertEquals(album.getAlbumId(), collected.get(0).getAlbumId());

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) tracks.getAdapter();
        // The list must be measured and laid out at 1080 by 1920 before it binds view holders;
        // without this the lookup below finds nothing.
        tracks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tracks.layout(0, 0, 1080, 1920);
        // Adapter positions count headers first, so the header count is the position of the first
        // track; with one header that is position 1.
        tracks.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayingActivity.class.getName(), player.getComponent().getClassName());
    }

    /**
     * Up to 100 rounds, each moving the main looper 100 ms and sleeping 30 ms for background
     * threads. The final assert fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
