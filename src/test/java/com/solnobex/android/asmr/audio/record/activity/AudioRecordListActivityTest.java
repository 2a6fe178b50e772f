package com.solnobex.android.asmr.audio.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.adapter.AudioListAdapter;
import com.solnobex.android.asmr.audio.record.fragment.AudioRecordListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 30, my listening records: the "followed" list (as the "me" page opens it) shows what the
 * authors I follow published.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordListActivityTest {

    private long author;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        author = signIn("5550231");
        signIn("5550230");
        AsmrRoutes.addAudio(ApiServer.get(), author, "Rain on the roof", url + "rain.mp3");
        FansLikeModel.getInstance().likeUser(author, true).blockingGet();
        RxAndroidPlugins.reset();
    }

    private static long signIn(String phone) {
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        return AuthModel.get().getCurrentUid();
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void followedListShowsTheFollowedAuthorsAudio() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRecordListActivity.class).putExtra("type", 0);
        AudioRecordListActivity activity = Robolectric.buildActivity(AudioRecordListActivity.class, intent).setup().get();
        AudioRecordListFragment list = (AudioRecordListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("audioRecordListFragment");
        RecyclerView audios = list.requireView().findViewById(R.id.recycler_view);
        waitFor(() -> audios.getAdapter() != null && ((AudioListAdapter) audios.getAdapter()).getData().size() == 1);

        assertEquals("Rain on the roof", ((AudioListAdapter) audios.getAdapter()).getData().get(0).getTitle());
        assertEquals(activity.getString(R.string.title_attention), ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
