package com.dratavan.erban.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomMedal;
import com.dratavan.xchat_android_core.room.model.RoomMedalModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The anchor names the room's fan medal in the medal editor: an empty name is refused with the
 * editor's tip, a valid one is saved and the room's medal then carries it, activated.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalEditActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void anchorNamesTheRoomMedal() throws InterruptedException {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode("5553917", 1).blockingGet();
        auth.register("5553917", CoreRoutes.smsCode("5553917"), null, "secret1").blockingGet();
        auth.login("5553917", "secret1", null).blockingGet();
        long anchor = auth.getCurrentUid();
        // the editor's reply comes back on the main looper, as on a device
        RxAndroidPlugins.reset();

        MedalEditActivity activity = Robolectric.buildActivity(MedalEditActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_medal_name);
        name.setText("");
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(activity.getString(R.string.medal_name_cant_be_empty), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the click listener takes clicks again

        name.setText("粉丝团");
        activity.findViewById(R.id.btn_done).performClick();
        // the reply comes on the HTTP client's thread, the toast on the main one
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(activity.getString(R.string.modify_medal_name_success), ShadowToast.getTextOfLatestToast());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RoomMedal medal = RoomMedalModel.get().getRoomMedals(anchor, anchor).blockingGet().getMedalInfo();
        assertEquals("粉丝团", medal.getMedalName());
        assertTrue(medal.isHasAvtivate());
    }
}
