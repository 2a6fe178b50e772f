package com.dratavan.erban.avroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.room.RoomTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomBackgroundModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import apiserver.AvRoomRoutes;
import apiserver.RoomRoutes;

/**
 * The owner picks a background from the catalogue and leaves; the server keeps it as the room's picture.
 * A custom background is not bought before its picture is uploaded; once passed and used, the room shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomBackgroundActivityTest {

    @Before
    public void setUp() {
        RoomTestSupport.setUp();
    }

    @After
    public void tearDown() {
        RoomTestSupport.tearDown();
    }

    @Test
    public void theChosenBackgroundBecomesTheRoomsPicture() {
        RoomInfo room = RoomTestSupport.openRoom("5554101", 3, "Background room");
        AvRoomRoutes.addBackground(1, "Dusk", "http://127.0.0.1/dusk.png");
        AvRoomRoutes.addBackground(2, "Stars", "http://127.0.0.1/stars.png");
        RoomTestSupport.onMainLooper();
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        RoomBackgroundActivity activity = Robolectric.buildActivity(RoomBackgroundActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvRoomBackground);
        RoomTestSupport.await(() -> list.findViewHolderForAdapterPosition(1) != null);

        Taps.tap(list.findViewHolderForAdapterPosition(1).itemView);
        // the custom background asks for a picture before it is bought
        Taps.tap(activity.findViewById(R.id.btnCustom));
        RoomBackgroundCustomActivity custom = Robolectric.buildActivity(RoomBackgroundCustomActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Taps.tap(custom.findViewById(R.id.btnBuy));
        assertEquals(custom.getString(R.string.room_bg_buy_not_upload), ShadowToast.getTextOfLatestToast());
        Taps.tap(activity.findViewById(R.id.btnBack));
        RoomTestSupport.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        String backPic = RoomTestSupport.serverRoom(room.getUid()).getBackPic();
        assertEquals("http://127.0.0.1/stars.png", backPic);
    }

    /** The owner, in his room, uses his own background once the operators pass it: his room shows it. */
    @Test
    public void aPassedCustomBackgroundShowsInTheRoom() {
        RoomInfo room = RoomTestSupport.openRoom("5554102", 3, "Own background room");
        AvRoomRoutes.setCustomBackgroundPrice(5);
        RoomRoutes.giveGold(room.getUid(), 5);
        RoomBackgroundModel.INSTANCE.roomBgBug(room.getRoomId(), 5, "http://127.0.0.1/own.png").blockingGet();
        AvRoomRoutes.setCustomBackgroundPrice(0);
        AvRoomRoutes.reviewCustomBackground(room.getRoomId(), true);
        RoomTestSupport.onMainLooper();
        // the room's parts lie over its background picture, which nothing of theirs paints over
        assertNull(RoomTestSupport.roomFragment(RoomTestSupport.enterRoom(room)).requireView().getBackground());

        RoomBackgroundActivity activity = Robolectric.buildActivity(RoomBackgroundActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvRoomBackground);
        RoomTestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        // his own picture comes after the catalogue's
        int own = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(own);
        RoomTestSupport.await(() -> list.findViewHolderForAdapterPosition(own) != null);
        Taps.tap(list.findViewHolderForAdapterPosition(own).itemView);
        Taps.tap(activity.findViewById(R.id.btnBack));
        RoomTestSupport.await(() -> "http://127.0.0.1/own.png".equals(AvRoomDataManager.get().getCurrentRoom().getBackPic()));
    }

    /** An owner who lets the app read his pictures, but not use the camera, picks his background from the album. */
    @Test
    public void theAlbumOpensWithoutTheCamera() {
        AvRoomDataManager.get().mCurrentRoomInfo = RoomTestSupport.openRoom("5554103", 3, "Album room");
        RoomTestSupport.onMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RoomBackgroundCustomActivity custom = Robolectric.buildActivity(RoomBackgroundCustomActivity.class).setup().get();
        Taps.tap(custom.findViewById(R.id.btnUpload));
        // the gallery ignores a second opening within 600ms of the last (by a clock each test starts anew)
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", -1000L);
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        menu.clickOnItem(0);
        Intent gallery = shadowOf(custom).getNextStartedActivity();
        while (gallery != null && gallery.getComponent() == null) gallery = shadowOf(custom).getNextStartedActivity();
        assertTrue(gallery != null && gallery.getComponent().getClassName().contains("PictureSelector"));
    }
}
