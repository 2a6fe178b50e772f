package com.dratavan.tutu.room_chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.tutu.room_chat.fragment.RoomMsgRecentContactsFragment;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Private chat from inside a room: the room's message panel lists who wrote to me, and a
 * tap opens the chat with that user, which, read, counts no unread there.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMsgActivityTest {

    private ActivityController<RoomMsgActivity> screen;

    @Before
    public void setUp() {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        NIMClient.getService(AuthService.class).login(new LoginInfo("3602", "token-3602"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("3601", SessionTypeEnum.P2P, "see you on the mic"), false);
        NIMClient.getService(AuthService.class).login(new LoginInfo("3601", "token-3601"));
    }

    @Test
    public void recentChatOpensThePrivateChat() throws InterruptedException {
        // as RoomMsgActivity.start opens it from the room's message button
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomMsgActivity.class);
        screen = Robolectric.buildActivity(RoomMsgActivity.class, intent).setup();
        RoomMsgActivity activity = screen.get();
        RecyclerView recent = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RoomMsgRecentContactsFragment).findFirst().get()
                .requireView().findViewById(R.id.recycler_view);
        waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        layOut(recent);
        View row = recent.getChildAt(0);
        assertEquals("see you on the mic", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unread).getVisibility());

        row.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(NimRoomP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3602", chat.getStringExtra("account"));
        // the chat read and left, its row counts no unread
        Robolectric.buildActivity(NimRoomP2PMessageActivity.class, chat).setup().pause().stop().destroy();
        waitFor(() -> layOut(recent).getChildAt(0).findViewById(R.id.tv_unread).getVisibility() == View.GONE);
    }

    @Test
    public void aChatOpenedFromTheRoomIsNotOpenedAgainWhenTheScreenIsRecreated() {
        // as a room's message opens the private chat with a user: the list with the chat on top
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomMsgActivity.class);
        intent.putExtra("key_private_chat_account", "3602");
        screen = Robolectric.buildActivity(RoomMsgActivity.class, intent).setup();
        Intent chat = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NimRoomP2PMessageActivity.class.getName(), chat.getComponent().getClassName());

        // turned to landscape and back, the list is drawn again under the chat still open
        screen.recreate();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    /** The panel's list stays on the event bus while its screen lives: a later chat's pin would flip twice. */
    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
