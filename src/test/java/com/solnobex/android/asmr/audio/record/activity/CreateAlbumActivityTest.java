/*
 * Drives CreateAlbumActivity against a local API server with a freshly registered user signed in;
 * the activity's intent carries the opus ids "41,42". Save is pressed first with an empty name,
 * which must send nothing and keep the screen open. It is pressed again with a name and the
 * visibility switch toggled, and the main looper is idled until the activity finishes. The
 * server's lists are then read back through myLists.
 */
package com.solnobex.android.asmr.audio.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;
import com.solnobex.android.asmr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * My audio lists: creating a list from an audio's menu stores it under its name and
 * visibility with that audio in it, and the screen closes; an empty name sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAlbumActivityTest {

    @Before
    public void setUp() {
        // IO work runs inline, so requests finish inside the calls that make them.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550129";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        // The registered user stays signed in for the screen built in the test.
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        // the screen gets its replies on the main looper, as the app does
        RxAndroidPlugins.reset();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The lists I made as the server has them (after my liked audios, list 0), each marked by whether the audio is in it. */
    private static List<HomeAlbumInfo> myLists(long uid, long opusId) {
        // The finally block resets the handler even when the read throws, so the screen's own
        // delivery is never left inline.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        try {
            // The opusId argument decides each list's isCollectVoice mark; 0 asks about no audio.
            List<HomeAlbumInfo> lists = AudioProductionModel.getInstance().getCreateAudioList(uid, opusId).blockingGet();
            // Drops list 0, the liked audios. The code counts on that list being returned, because
            // subList(1, 0) on an empty reply throws.
            return lists.subList(1, lists.size());
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void createsAPrivateListHoldingTheAudio() throws InterruptedException {
        long uid = AuthModel.get().getCurrentUid();
        // Two ids separated by a comma; the list is later expected to hold 2 audios.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAlbumActivity.class)
                .putExtra("opusIds", "41,42");
        CreateAlbumActivity activity = Robolectric.buildActivity(CreateAlbumActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_save).performClick();
        // An empty name sends nothing, so the user still has no list of his own.
        assertTrue(myLists(uid, 0).isEmpty());
        assertFalse(activity.isFinishing());
        // Runs anything the first save posted before the form is filled in.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_name)).setText("Night rain");
        ((IOSSwitchView) activity.findViewById(R.id.switch_open)).toggle();
        activity.findViewById(R.id.tv_save).performClick();
        // Up to 100 rounds of looper idling and a 50 ms sleep, which gives the save reply about 5
        // s to finish the activity.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Asking with opus 42 marks whether that audio made it into each list.
        List<HomeAlbumInfo> lists = myLists(uid, 42);
        assertEquals(1, lists.size());
        assertEquals("Night rain", lists.get(0).getAlbumName());
        // With the switch toggled, the list is stored as not shown.
        assertFalse(lists.get(0).isShowStatus());
        // Both ids from "41,42" are counted as children of the new list.
        assertEquals(2, lists.get(0).getChildNum());
        assertTrue(lists.get(0).isCollectVoice());
        assertTrue(activity.isFinishing());
    }
}
