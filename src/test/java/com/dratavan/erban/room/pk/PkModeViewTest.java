/*
 * Drives PkModeView, the room's pk entry panel, against the local ApiServer. setUp signs up two
 * owners with rooms, makes the second room the current one, builds the view and shows it. One test
 * searches for the first room and invites it; the other starts a random match and cancels it. From
 * the end of setUp, replies reach the main looper, so await idles that looper while sleeping.
 * waiting() reads the room's pk state straight from PkModel. tearDown clears the current room,
 * PkModel and the login, so each test starts from a fresh sign-up.
 */
package com.dratavan.erban.room.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.room.pk.widget.PkModeView;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRoomInfo;
import com.dratavan.xchat_android_core.room.pk.model.PkModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import com.chad.library.adapter.base.BaseQuickAdapter;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * From its start, the room's pk entry: the room's owner opens it, lists the rooms he may
 * invite, finds one by its name and invites it for the first length offered; his room then waits and lists it among the rooms invited.
 * A random match waits until he gives it up.
 */
@RunWith(RobolectricTestRunner.class)
public class PkModeViewTest {

    /**
     * Counts setUp calls, so each test signs up new phone numbers and searches for a title of its
     * own. For example, run 1 gives 5554511 and 5554512 and the title "Pk rival 1".
     */
    private static int run;
    private RoomInfo other;
    private RoomInfo mine;
    private PkModeView view;

    @Before
    public void setUp() {
        // the sign-ups wait for answers delivered to the main thread: those run in place
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // ApiServer.start returns the one base URL that UriProvider is given for all three of its
        // endpoints.
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        run++;
        other = ownerWithRoom("55545" + run + "1", "Pk rival " + run);
        mine = ownerWithRoom("55545" + run + "2", "Room of B");
        // Set before the view is built and before waiting() queries this room's pk data.
        AvRoomDataManager.get().mCurrentRoomInfo = mine;
        // what the room's presenter loads on entering
        PkModel.INSTANCE.getPkDataInfo(mine.getRoomId()).blockingGet();
        // From here on, replies go through the real main looper, which is why await and the
        // explicit idle() calls are needed.
        RxAndroidPlugins.reset();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        view = new PkModeView(activity);
        activity.setContentView(view);
        // the play centre's pk item
        view.show();
        // Runs the tasks that show() queued, so the panel's first state is in place before a test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        PkModel.INSTANCE.clear();
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }

    private static RoomInfo ownerWithRoom(String phone, String title) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        return new RoomBaseModel().openRoom(auth.getCurrentUid(), 3, null, title).blockingGet().getData();
    }

    /**
     * Up to 500 rounds of idle, then a 10 ms sleep, about 5 s in all. It returns without failing
     * on timeout, so the assertions that follow report the outcome.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Makes main-thread delivery synchronous only for this blocking query, then restores it. A
     * reply bound for the main thread then runs in place instead of waiting for the looper that
     * this blocking call holds. It returns whether the server marks the current room as waiting.
     */
    private boolean waiting() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        boolean wait = PkModel.INSTANCE.getPkDataInfo(mine.getRoomId()).blockingGet().isWait();
        RxAndroidPlugins.reset();
        return wait;
    }

    @Test
    public void theOwnerInvitesARoomFromTheList() throws InterruptedException {
        assertEquals(View.VISIBLE, view.getVisibility());
        View invite = view.findViewById(R.id.pkInviteView);
        // The invite panel stays hidden until tv_invite is tapped.
        assertEquals(View.GONE, invite.getVisibility());

        view.findViewById(R.id.tv_invite).performClick();
        assertEquals(View.VISIBLE, invite.getVisibility());
        RecyclerView rooms = view.findViewById(R.id.rv_invite);
        // Waits for the first load of invitable rooms before searching, so the later wait for
        // exactly one item sees the search result.
        await(() -> rooms.getAdapter().getItemCount() > 0);
        // found by its name
        ((EditText) view.findViewById(R.id.et_search)).setText("Pk rival " + run);
        view.findViewById(R.id.tv_search).performClick();
        await(() -> rooms.getAdapter().getItemCount() == 1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rooms.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(other.getRoomId(), ((PkInviteRoomInfo) adapter.getItem(0)).getRoomId());

        // Runs pending main-looper work so the result row is bound and its view holder can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action).performClick();
        RecyclerView invited = view.findViewById(R.id.rv_record);
        await(() -> invited.getAdapter().getItemCount() > 0);
        assertEquals(1, invited.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_record_title).getVisibility());
        assertEquals(other.getRoomId(), PkModel.INSTANCE.getPkInviteRecordInfo().getBeInviteRoomId());
        // getPkTime returns text, hence parseInt. 5 is expected because the row's action invites
        // for the first length offered.
        assertEquals(5, Integer.parseInt(PkModel.INSTANCE.getPkInviteRecordInfo().getPkTime()));
        assertTrue(waiting());
    }

    @Test
    public void aMatchWaitsUntilItIsGivenUp() throws InterruptedException {
        View cancel = view.findViewById(R.id.tv_cancel_match);
        view.findViewById(R.id.tv_match).performClick();
        // The cancel button appears only once the match request has been answered.
        await(() -> cancel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertTrue(waiting());

        cancel.performClick();
        // Cancelling asks for confirmation first; only the positive button goes on with the
        // cancel.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the cancel completes, the cancel button is gone again and the match button is still
        // there.
        await(() -> cancel.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_match).getVisibility());
        assertFalse(waiting());
    }
}
