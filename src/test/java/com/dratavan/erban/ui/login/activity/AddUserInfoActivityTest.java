/*
 * Drives a new user from sign-up to his homepage. He signs up, logs out, and logs in again while
 * the main screen is open; the test catches the intent for AddUserInfoActivity that follows and
 * opens that screen. After he picks female and the suggested nick appears, he commits. The saved
 * user is then read back from the server and compared with what the screen showed, and the
 * homepage banner's loaded picture is tapped. UiSession.onLooper and offLooper switch between the
 * steps driven on the main looper and the blocking server reads.
 */
package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratavan.erban.MainActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.user.UserModifyPhotosActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import apiserver.ApiServer;

/**
 * Completing the profile after sign-up: a user without a nick who signs in is sent by the
 * main screen to AddUserInfoActivity; the server's suggested nick and avatar, the gender picked and the
 * default birthday (a date) are what the commit saves, and the screen closes. His homepage shows the avatar in its
 * banner, whose tap opens his photos' editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddUserInfoActivityTest {

    @After
    public void tearDown() {
        // Ends the session that UiSession.start opened, even when an assertion failed.
        UiSession.end();
    }

    @Test
    public void theSuggestedNickAndPickedGenderCompleteTheProfile() throws Exception {
        UiSession.start();
        String phone = "5550101";
        long uid = UiSession.signUp(phone);
        // Logging out before the main screen opens makes the later login the event that the main
        // screen reacts to.
        AuthModel.get().logout().blockingGet();
        MainActivity main = UiSession.main();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        Intent[] next = new Intent[1];
        // Other activities may be started first; the loop keeps taking the next started intent
        // until one names AddUserInfoActivity, and the earlier ones are discarded.
        UiSession.waitFor(() -> {
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && AddUserInfoActivity.class.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
        UiSession.onLooper();
        AddUserInfoActivity screen = UiSession.open(AddUserInfoActivity.class, next[0]);

        EditText nick = screen.findViewById(R.id.tv_nick);
        // The expected avatar below is the server's female file, which matches this pick.
        Taps.tap(screen.findViewById(R.id.rbGenderFemale));
        // The suggested nick comes from the server, so the field stays empty until the reply
        // arrives.
        UiSession.waitFor(() -> nick.length() > 0);
        String suggested = nick.getText().toString();
        String avatar = ApiServer.get().baseUrl() + "file/get/avatar-female";
        // The birthday is read as shown and never changed, so it is the default that the commit
        // saves.
        String birthday = ((TextView) screen.findViewById(R.id.tv_birthday)).getText().toString();
        Taps.tap(screen.findViewById(R.id.tv_commit));
        UiSession.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());

        UiSession.offLooper();
        UserInfo saved = UserModel.get().getUserInfoFromServer(uid).blockingGet();
        assertEquals(suggested, saved.getNick());
        // 2 is the gender value that the female pick is expected to save.
        assertEquals(2, saved.getGender());
        assertEquals(birthday, saved.getBirthStr());
        // The stored birth is in milliseconds; formatting it with the same yyyy-MM-dd pattern must
        // give the day that was shown.
        assertEquals(birthday, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(saved.getBirth()))); // stored as a date
        assertEquals(avatar, saved.getAvatar());

        UiSession.onLooper();
        // A bare activity serves only as the caller, so the intent that PageNavigator builds can
        // be captured from it and opened as UserCenterActivity.
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageNavigator.openUserCenter(caller, uid);
        UserCenterActivity home = UiSession.open(UserCenterActivity.class, shadowOf(caller).getNextStartedActivity());
        ImageView[] page = new ImageView[1];
        // The banner's pictures load later, so the loop stops at the first shown ImageView that
        // has a drawable.
        UiSession.waitFor(() -> (page[0] = shownPicture(home.findViewById(R.id.banner))) != null);
        Taps.tap(page[0]);
        assertEquals(UserModifyPhotosActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The banner's page shown with its picture loaded. */
    private static ImageView shownPicture(View view) {
        // Depth-first search: it returns the view itself if it is a shown ImageView with a
        // drawable, else the first match among its children in order; it returns null for a leaf
        // view that isn't such a picture or when no child matches.
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null) return (ImageView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = shownPicture(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
