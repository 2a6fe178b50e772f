package com.dratavan.erban.room.widget;

import static org.junit.Assert.assertTrue;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** Job 58: a listener follows the room's owner from the room's follow prompt. */
@RunWith(RobolectricTestRunner.class)
public class RoomAttentionDialogTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void theFollowPromptFollowsTheOwner() {
        RoomInfo room = RoomTestSupport.openRoom("5555801", 3, "Follow room");
        long listener = RoomTestSupport.signIn("5555802");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        RoomAttentionDialog dialog = new RoomAttentionDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.tv_attention).performClick();
        AtomicBoolean follows = new AtomicBoolean();
        RoomTestSupport.await(() -> {
            FansLikeModel.getInstance().queryLikeStatus(listener, room.getUid()).subscribe(follows::set, e -> { });
            return follows.get();
        });
        assertTrue(follows.get());
    }
}
