package com.dratavan.erban.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 57, sharing a room: the share sheet a room opens lists its targets, and the friends target
 * hands the room the pick of a friend (the room then opens the friend picker).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomShareDialogTest {

    @After
    public void tearDown() {
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        UiSession.end();
    }

    @Test
    public void theFriendsTargetAsksTheRoomToPickAFriend() throws Exception {
        UiSession.start();
        UiSession.signUp("5550157");
        AvRoomDataManager.get().mCurrentRoomInfo = new RoomBaseModel()
                .openRoom(AuthModel.get().getCurrentUid(), 3, null, "Share room").blockingGet().getData();
        UiSession.onLooper();
        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> asked = new ArrayList<>();
        RoomShareDialog dialog = new RoomShareDialog(room);
        dialog.setListener(new RoomShareDialog.ShareListener() {
            public void onReport(int itemType) {
                asked.add("report");
            }

            public void shareCompleted() {
                asked.add("shared");
            }

            public void onCopyLink() {
                asked.add("pick a friend");
            }
        });
        dialog.show();
        ViewPager pages = dialog.findViewById(R.id.shareVp);
        UiSession.waitFor(() -> pages.getChildCount() > 0 && ((RecyclerView) pages.getChildAt(0)).getChildCount() > 0);
        ((RecyclerView) pages.getChildAt(0)).getChildAt(0).performClick();

        assertEquals(List.of("pick a friend"), asked);
        assertFalse(dialog.isShowing());
    }
}
