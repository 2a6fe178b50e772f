package com.dratavan.erban.avroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.ui.widget.dynamicface.DynamicFaceDialog;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apiserver.RoomRoutes;

/**
 * Job 38: on the public screen a member's typed text and a quick phrase he taps go through the
 * chat-room stand-in and come back to the room's message list; the owner's face button opens the
 * face dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageViewTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    private static List<String> texts(MessageView messageView) {
        List<String> texts = new ArrayList<>();
        for (ChatRoomMessage message : messageView.getMessageAdapter().getData()) {
            if (message.getText() != null) texts.add(message.getText());
        }
        return texts;
    }

    @Test
    public void typedTextAndAQuickPhraseReachThePublicScreen() {
        RoomRoutes.addQuickMsg("Welcome!");
        RoomInfo room = RoomTestSupport.openRoom("5553801", 3, "Chat room");
        RoomTestSupport.signIn("5553802");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        MessageView messageView = activity.findViewById(R.id.message_view);

        ((EditText) activity.findViewById(R.id.input_edit)).setText("Hello room");
        activity.findViewById(R.id.input_send).performClick();
        RoomTestSupport.await(() -> texts(messageView).contains("Hello room"));

        RecyclerView phrases = activity.findViewById(R.id.rv_quick_msg);
        RoomTestSupport.await(() -> phrases.getAdapter() != null);
        phrases.measure(0, 0);
        phrases.layout(0, 0, 1080, 200);
        phrases.findViewHolderForAdapterPosition(0).itemView.performClick();
        RoomTestSupport.await(() -> texts(messageView).contains("Welcome!"));
        assertEquals(1, texts(messageView).stream().filter("Hello room"::equals).count());
    }

    @Test
    public void theOwnersFaceButtonOpensTheFaceDialog() {
        RoomInfo room = RoomTestSupport.openRoom("5553803", 3, "Face room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);

        activity.findViewById(R.id.icon_room_face).performClick();
        Dialog faces = ShadowDialog.getLatestDialog();
        assertTrue(faces instanceof DynamicFaceDialog && faces.isShowing());
    }
}
