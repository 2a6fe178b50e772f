package com.dratavan.erban.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.google.gson.JsonObject;
import com.my.onichat.R;

import com.dratavan.xchat_android_core.manager.IMSystemMsgManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.CoupleMatchRoutes;
import apiserver.MatchRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * In a room, a user picks what to match (a girl with a sweet voice, from anywhere), sees
 * how many in the rooms answer it, and starts the match; the server holds it for the room. Without
 * a place picked, nothing starts. The anchor who answers them is invited (IM command 55/551), and
 * the invitation counts down.
 */
@RunWith(RobolectricTestRunner.class)
public class CoupleMatchConditionDialogTest {

    @Before
    public void setUp() {
        // the sign-ups below wait for answers delivered to the main thread: run those in place
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // the invitation reaches its dialog through the bus's main poster, which an earlier test may have left stuck
        UiSession.resetMainPoster();
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        IMSystemMsgManager.get().unInit();
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A user's tap: the view is laid out on the screen at a size a finger can meet. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    private static long signUp(String phone, int gender) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        UserInfo info = new UserInfo();
        info.setUid(auth.getCurrentUid());
        info.setGender(gender);
        UserModel.get().requestUpdateUserInfo(info).blockingGet();
        return auth.getCurrentUid();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aUserStartsAMatchForTheConditionsHePicked() throws InterruptedException {
        long anchor = signUp("5554801", 2);
        RoomInfo room = new RoomBaseModel().openRoom(anchor, 3, null, "Match room").blockingGet().getData();
        long user = signUp("5554802", 1);
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        MatchRoutes.addCondition(1, "Boys", 8, "Deep");
        MatchRoutes.addCondition(2, "Girls", 6, "Soft", 7, "Sweet");
        RxAndroidPlugins.reset();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoupleMatchConditionDialog dialog = new CoupleMatchConditionDialog(activity);
        dialog.show();
        RecyclerView genders = dialog.findViewById(R.id.rv_gender);
        await(() -> genders.getChildCount() == 2);
        // the second of each list is picked by a tap on its row
        tap(genders.getChildAt(1));
        RecyclerView timbres = dialog.findViewById(R.id.rv_timbre);
        await(() -> timbres.getChildCount() == 2);
        tap(timbres.getChildAt(1));

        // no place picked yet: nothing starts
        tap(dialog.findViewById(R.id.iv_action));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertTrue(CoupleMatchRoutes.matches().isEmpty());

        tap(dialog.findViewById(R.id.tv_unlimited));
        TextView count = dialog.findViewById(R.id.tv_anchor_count);
        await(() -> count.getText().toString().contains("1"));
        assertTrue(count.getText().toString().contains("1"));

        Taps.tap(dialog.findViewById(R.id.iv_action));
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        List<JsonObject> matches = CoupleMatchRoutes.matches();
        assertEquals(1, matches.size());
        JsonObject match = matches.get(0);
        assertEquals(user, match.get("uid").getAsLong());
        assertEquals(2, match.get("gender").getAsInt());
        assertEquals(7, match.get("timbreId").getAsInt());
        assertEquals(room.getRoomId(), match.get("roomUid").getAsLong());

        // the anchor who answers the conditions is invited to the user's room
        IMSystemMsgManager.get().init();
        AuthModel.get().login("5554801", "secret1", null).subscribe();
        await(() -> ShadowDialog.getLatestDialog() instanceof CoupleMatchingInvitationDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CoupleMatchingInvitationDialog);
        // its agree button, laid out on the screen, counts the ten seconds down
        TextView agree = ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree);
        String eight = activity.getString(R.string.agree_count_down, 8);
        for (int i = 0; i < 100 && !eight.contentEquals(agree.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(eight, agree.getText().toString());
    }
}
