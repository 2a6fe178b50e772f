package com.dratavan.erban.avroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.userinfo.KeyboardVisibilityWatcher;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.dynamicface.DynamicFaceDialog;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.event.ReceiveFaceEvent;
import com.dratavan.xchat_android_core.room.event.SendMsgBtnClickEvent;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;
import com.dratavan.xchat_android_core.room.pk.attachment.RoomPkAttachment;
import com.evveza.im.business.LocalServer;
import com.google.gson.JsonObject;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.my.onichat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import apiserver.AvRoomRoutes;
import span.SpanMarker;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * On the public screen a member's typed text and a quick phrase he taps go through the
 * chat-room stand-in and come back to the room's message list. Entering, the room's header comes
 * from the server; the owner's face button opens the face dialog; the animated faces come with the
 * start's client/init with their pictures, which show in the face dialog, and one sent goes through
 * the chat room to the seats and plays on the owner's.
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void typedTextAndAQuickPhraseReachThePublicScreen() {
        RoomRoutes.addQuickMsg("Welcome!");
        RoomInfo room = RoomTestSupport.openRoom("5553801", 3, "Chat room");
        RoomTestSupport.signIn("5553802");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        MessageView messageView = activity.findViewById(R.id.message_view);

        ((EditText) activity.findViewById(R.id.input_edit)).setText("Hello room");
        // a sent text starts the first-charge offer's 60 s timer, on the computation threads as on a device
        RxJavaPlugins.setComputationSchedulerHandler(null);
        activity.findViewById(R.id.input_send).performClick();
        RoomTestSupport.await(() -> texts(messageView).contains("Hello room"));

        RecyclerView phrases = activity.findViewById(R.id.rv_quick_msg);
        RoomTestSupport.await(() -> phrases.getChildCount() > 0);
        Taps.tap(phrases.getChildAt(0));
        RoomTestSupport.await(() -> texts(messageView).contains("Welcome!"));
        assertEquals(1, texts(messageView).stream().filter("Hello room"::equals).count());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theRoomsHeaderAndAFaceFromClientInitReachTheRoom() throws IOException {
        RoomInfo room = RoomTestSupport.openRoom("5553803", 3, "Face room");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        RoomTestSupport.await(() -> {
            RoomHeaderInfo header = AvRoomDataManager.get().getRoomData().getRoomHeaderInfoLiveData().getValue();
            return header != null && header.getOnlineNum() == 1;
        });

        activity.findViewById(R.id.icon_room_face).performClick();
        Dialog faces = ShadowDialog.getLatestDialog();
        assertTrue(faces instanceof DynamicFaceDialog && faces.isShowing());
        // the faces come with client/init's answer, after the dialog opened
        JsonObject dice = new JsonObject();
        dice.addProperty("id", 3801);
        dice.addProperty("name", "dice");
        ByteArrayOutputStream pictures = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(pictures)) {
            zip.putNextEntry(new ZipEntry("dice_0.png"));
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        AvRoomRoutes.addFace(dice, pictures.toByteArray());
        InitialModel.get().init(true).subscribe();
        FacesShown shown = new FacesShown();
        EventBus.getDefault().register(shown);
        // he taps the dice on the dialog's first page, as laid out on the screen
        ViewPager pages = faces.findViewById(R.id.viewpager);
        RoomTestSupport.await(() -> pages.getChildCount() > 0);
        GridView grid = pages.getChildAt(0).findViewById(R.id.gridView);
        RoomTestSupport.await(() -> grid.getChildCount() > 0);
        View cell = grid.getChildAt(0);
        RoomTestSupport.await(() -> ((ImageView) cell.findViewById(R.id.face_image)).getDrawable() != null);
        Taps.tap(cell.findViewById(R.id.face_layout));
        RoomTestSupport.await(() -> !shown.faces.isEmpty());
        EventBus.getDefault().unregister(shown);
        assertEquals(3801, shown.faces.get(0).getFaceId());
        // it plays on the owner's seat
        ImageView seat = activity.findViewById(R.id.room_owner_face);
        RoomTestSupport.await(() -> seat.getDrawable() instanceof AnimationDrawable);
    }

    /** A pk vote notice naming a member "Ann (LA)" shows on the public screen with its whole text. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPkVoteNoticeNamingANickWithBracketsShowsItsText() {
        RoomInfo room = RoomTestSupport.openRoom("5553805", 3, "Pk room");
        RoomTestSupport.signIn("5553806");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        MessageView messageView = activity.findViewById(R.id.message_view);

        // the server tells the room of a vote in its pk (80/806)
        JsonObject vote = new JsonObject();
        vote.addProperty("uid", room.getUid());
        vote.addProperty("nick", "Ann (LA)");
        vote.addProperty("msg", "Ann (LA) voted for this room");
        vote.addProperty("roomId", room.getRoomId());
        JsonObject message = new JsonObject();
        message.addProperty("first", 80);
        message.addProperty("second", 806);
        message.add("data", vote);
        LocalServer.get().serverMessage(room.getRoomId(), room.getUid(), message.toString());
        List<ChatRoomMessage> shown = messageView.getMessageAdapter().getData();
        RoomTestSupport.await(() -> shown.stream().anyMatch(m -> m.getAttachment() instanceof RoomPkAttachment));
        int row = shown.indexOf(shown.stream().filter(m -> m.getAttachment() instanceof RoomPkAttachment).findFirst().get());
        RecyclerView list = (RecyclerView) messageView.getChildAt(0);
        RoomTestSupport.await(() -> list.findViewHolderForAdapterPosition(row) != null);
        TextView text = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_content);
        assertEquals("Ann (LA) voted for this room", text.getText().toString());
    }

    /** A member types on the public screen: the bottom bar steps aside while the keyboard is up, and is back once it closes. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @SuppressWarnings("unchecked")
    public void theBottomBarIsBackWhenTheKeyboardCloses() throws ReflectiveOperationException {
        RoomInfo room = RoomTestSupport.openRoom("5553807", 3, "Typing room");
        RoomTestSupport.signIn("5553808");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        View bottom = activity.findViewById(R.id.bottom_view);
        activity.findViewById(R.id.icon_room_send_msg).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_layout).getVisibility());

        // the keyboard opens and closes, as the room's keyboard watcher tells the room
        Field listener = KeyboardVisibilityWatcher.class.getDeclaredField("listenerRef");
        listener.setAccessible(true);
        KeyboardVisibilityWatcher.KeyboardListener keyboard =
                ((WeakReference<KeyboardVisibilityWatcher.KeyboardListener>) listener.get(KeyboardVisibilityWatcher.getInstance())).get();
        keyboard.onKeyboardShown(800);
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        keyboard.onKeyboardHidden(800);
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    /** A member mentions someone after his text, then deletes a letter of that text: the mention stays whole. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aMentionStaysWhenTheTextBeforeItIsEdited() {
        RoomInfo room = RoomTestSupport.openRoom("5553809", 3, "Mention room");
        RoomTestSupport.signIn("5553810");
        RoomTestSupport.onMainLooper();
        AVRoomActivity activity = RoomTestSupport.enterRoom(room);
        EditText edit = activity.findViewById(R.id.input_edit);
        edit.setText("Hi ");
        EventBus.getDefault().post(new SendMsgBtnClickEvent(new kotlin.Pair<>(room.getUid(), "Ann")));
        assertEquals("Hi @Ann\u2009", edit.getText().toString());

        edit.getText().delete(0, 1);
        assertEquals("i @Ann\u2009", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), SpanMarker.class).length);
    }

    /** The faces the room's seats are told to show once the chat room took them. */
    public static class FacesShown {
        final List<FaceReceiveInfo> faces = new ArrayList<>();

        @Subscribe
        public void onReceiveFace(ReceiveFaceEvent event) {
            faces.addAll(event.getFaceReceiveInfos());
        }
    }
}
