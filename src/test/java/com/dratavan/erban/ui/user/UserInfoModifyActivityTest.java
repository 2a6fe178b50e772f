/*
 * Takes the signed-up user's profile editor through a nick, a description and a photo save, then
 * follows its "My voice" row. Each saved value is checked in the cached login user and, where it
 * shows, on the editor's own views. The editor is built with the user's id extra and stays alive
 * while the modify, photo and show-photo screens are built from the intents it or the photo screen
 * starts. That is why later waits can read its views after those screens change the data. The
 * order matters: a photo must be uploaded before the grid has a second tile to open or delete.
 */
package com.dratavan.erban.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dratavan.erban.audio.MyVoiceActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.login.activity.ModifyInfoActivity;
import com.dratavan.xchat_android_core.user.UserModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Editing my profile: a nick typed in its dialog is saved, a description saved on its screen
 * shows on the profile editor, and a photo added on the photo screen shows there until it is deleted;
 * its "My voice" row opens my voices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserInfoModifyActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void descriptionAndPhotosAreSavedAndShown() throws Exception {
        // start returns the test server's base URL, used below to build a photo address under it.
        String url = UiSession.start();
        long uid = UiSession.signUp("5550176");
        UiSession.onLooper();
        UiSession.main();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoModifyActivity.class).putExtra("userId", uid);
        UserInfoModifyActivity edit = Robolectric.buildActivity(UserInfoModifyActivity.class, open).setup().get();
        TextView description = edit.findViewById(R.id.tvPersonalizedSignature);
        // The id view containing the uid shows the editor has loaded the user before any row is
        // tapped.
        UiSession.waitFor(() -> ((TextView) edit.findViewById(R.id.tvId)).getText().toString().contains(String.valueOf(uid)));

        Taps.tap(edit.findViewById(R.id.llNick));
        Dialog nick = ShadowDialog.getLatestDialog();
        ((EditText) nick.findViewById(R.id.et_input)).setText("Robin");
        nick.findViewById(R.id.btn_ok).performClick();
        // The nick save completes asynchronously, so the cache is polled before the assertion.
        UiSession.waitFor(() -> "Robin".equals(UserModel.get().getCacheLoginUserInfo().getNick()));
        assertEquals("Robin", UserModel.get().getCacheLoginUserInfo().getNick());

        Taps.tap(edit.findViewById(R.id.llPersonalizedSignature));
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.et_content)).setText("Likes rain");
        ArrayList<View> save = new ArrayList<>();
        // The save action is found by its label text inside the title bar, and the first match is
        // clicked.
        modify.findViewById(R.id.title_bar).findViewsWithText(save,
                modify.getString(R.string.label_modify_info_confirm), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        UiSession.waitFor(modify::isFinishing);
        // description was fetched from the editor before the modify screen opened, so this checks
        // that the editor itself refreshed after that screen finished.
        UiSession.waitFor(() -> "Likes rain".contentEquals(description.getText()));
        assertEquals("Likes rain", description.getText().toString());

        Taps.tap(edit.findViewById(R.id.rlPhoto));
        UserModifyPhotosActivity photos = Robolectric.buildActivity(UserModifyPhotosActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // The upload is given a URL directly instead of a picked file; the editor hiding its
        // empty-photo hint marks that the photo reached it.
        photos.uploadPhoto(url + "file/get/photo1");
        UiSession.waitFor(() -> !edit.findViewById(R.id.tvPhoto).isShown());
        Taps.assertTappable(edit.findViewById(R.id.iv0));
        assertEquals(url + "file/get/photo1", UserModel.get().getCacheLoginUserInfo().getPrivatePhoto().get(0).getPhotoUrl());

        // the grid's first tile adds, the photos follow it; the edit button shows their delete buttons
        GridView grid = photos.findViewById(R.id.gridView);
        // Two children: the add tile at position 0 and the one uploaded photo at 1.
        UiSession.waitFor(() -> grid.getChildCount() == 2);
        Taps.tap(grid.getChildAt(1).findViewById(R.id.iv_user_photo));
        ShowPhotoActivity shown = Robolectric.buildActivity(ShowPhotoActivity.class, shadowOf(photos).getNextStartedActivity()).setup().get();
        Taps.tap(shown.findViewById(R.id.iv_exit));
        assertEquals(true, shown.isFinishing());
        Taps.tap(photos.findViewById(R.id.tvRight));
        // Delete buttons appear only after the right title action switches the grid to edit mode;
        // deleting then needs the alert's positive button.
        UiSession.waitFor(() -> grid.getChildAt(1).findViewById(R.id.ivDelete).isShown());
        Taps.tap(grid.getChildAt(1).findViewById(R.id.ivDelete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the only photo brings the hint back and leaves the cached photo list empty.
        UiSession.waitFor(() -> edit.findViewById(R.id.tvPhoto).isShown());
        assertEquals(0, UserModel.get().getCacheLoginUserInfo().getPrivatePhoto().size());

        Taps.tap(edit.findViewById(R.id.ll_my_voice));
        assertEquals(MyVoiceActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
