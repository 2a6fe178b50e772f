/*
 * One test runs the settings features in sequence on a single SettingActivity over a main screen.
 * It waits on the cached user or the server for each effect and switches the looper off around
 * every blocking server read. The other test signs up, opens the settings, account, About and
 * teen-password screens from their rows, asserts their controls are tappable, and then logs out.
 * The session starts before each test and ends after it, so each test begins with its own sign-up.
 */
package com.dratavan.erban.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dratavan.erban.MainActivity;
import com.dratavan.erban.teen_mode.activity.PatriarchModeActivity;
import com.dratavan.erban.teen_mode.activity.PatriarchPwdActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.user.AboutActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.login.activity.NewLoginActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import apiserver.UiRoutes;

/**
 * Settings: clearing the cache empties it, a duke's hidden room entry is switched on and
 * off on the server, the teen mode is turned on behind its password, and logging out brings the main
 * screen back to the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest {

    @Before
    public void setUp() {
        UiSession.start();
    }

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void settingsClearHideTeenModeAndLogOut() throws Exception {
        long uid = UiSession.signUp("5550140");
        // Sets the user's noble value on the server before any screen reads the user.
        UiRoutes.setNoble(uid, 6);
        UiSession.onLooper();
        MainActivity main = UiSession.main();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        IOSSwitchView hide = settings.findViewById(R.id.hide_enter_switch);
        // Waits for the row to be shown before its switch is tapped.
        UiSession.waitFor(() -> settings.findViewById(R.id.hide_enter_item).isShown());

        Taps.tap(hide);
        UiSession.waitFor(() -> UserModel.get().getCacheLoginUserInfo().getNobleInfo().isHideEnter());
        // A second settings screen reads the state anew; its switch being on shows the change
        // outlived the first screen.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UiSession.waitFor(() -> ((IOSSwitchView) again.findViewById(R.id.hide_enter_switch)).isOn());
        assertTrue(((IOSSwitchView) again.findViewById(R.id.hide_enter_switch)).isOn());
        // Switched off from the second screen; the server read below confirms that the off state
        // was stored and not only cached.
        Taps.tap(again.findViewById(R.id.hide_enter_switch)); // and off again
        UiSession.waitFor(() -> !UserModel.get().getCacheLoginUserInfo().getNobleInfo().isHideEnter());
        UiSession.offLooper();
        assertFalse(UserModel.get().getUserInfoFromServer(uid).blockingGet().getNobleInfo().isHideEnter());
        UiSession.onLooper();

        File cached = new File(BasicConfig.INSTANCE.getCacheDir(), "page.tmp");
        // createNewFile returns true only if the file did not exist yet, so the clearing below has
        // a fresh file to remove.
        assertTrue(cached.createNewFile());
        Taps.tap(settings.findViewById(R.id.clear_cache_item));
        Taps.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        UiSession.waitFor(() -> !cached.exists());
        assertFalse(cached.exists());

        Taps.tap(settings.findViewById(R.id.parent_mode_item));
        PatriarchModeActivity teen = UiSession.open(PatriarchModeActivity.class, shadowOf(settings).getNextStartedActivity());
        Taps.tap(teen.findViewById(R.id.tv_open));
        PatriarchPwdActivity password = UiSession.open(PatriarchPwdActivity.class, shadowOf(teen).getNextStartedActivity());
        Taps.tap(password.findViewById(R.id.et_pwd));
        ((EditText) password.findViewById(R.id.et_pwd)).setText("2468");
        Taps.tap(password.findViewById(R.id.tv_commit));
        // The password screen finishing is the only sign awaited before the server is asked
        // whether teen mode is on.
        UiSession.waitFor(password::isFinishing);
        UiSession.offLooper();
        assertTrue(UserModel.get().getUserInfoFromServer(uid).blockingGet().isParentMode());
        UiSession.onLooper();

        while (shadowOf(main).getNextStartedActivity() != null) ;
        Taps.tap(settings.findViewById(R.id.logout_button));
        // Log-out is over when the current uid drops to 0.
        UiSession.waitFor(() -> AuthModel.get().getCurrentUid() == 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        // Besides main starting the log-in screen, the settings screen finishes as well.
        assertTrue(settings.isFinishing());
    }

    /** The rows, the account's rows, the About logo and the teen password's commit show a word at a finger's size; log-out lies below the window's end. */
    @Test
    public void theRowsAreThereToTap() throws Exception {
        UiSession.signUp("5558395");
        UiSession.onLooper();
        SettingActivity settings = UiSession.open(SettingActivity.class, null);
        for (int row : new int[]{R.id.login_password_item, R.id.pay_password_item, R.id.clear_cache_item, R.id.app_test_item}) {
            Taps.assertTappable(settings.findViewById(row));
        }
        Taps.tap(settings.findViewById(R.id.account_item));
        AccountActivity account = UiSession.open(AccountActivity.class, shadowOf(settings).getNextStartedActivity());
        for (int row : new int[]{R.id.view_phone_more, R.id.view_face_book_more, R.id.view_google_more}) {
            Taps.assertTappable(account.findViewById(row));
        }
        // The remove-account row opens a web page screen instead of acting on the account.
        Taps.tap(account.findViewById(R.id.tv_remove_account));
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // The settings instance is still tapped after the account screen opened, so each screen
        // here is reached from its own row.
        Taps.tap(settings.findViewById(R.id.about_item));
        AboutActivity about = UiSession.open(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        Taps.assertTappable(about.findViewById(R.id.img_about_logo));
        Taps.tap(settings.findViewById(R.id.parent_mode_item));
        PatriarchModeActivity teen = UiSession.open(PatriarchModeActivity.class, shadowOf(settings).getNextStartedActivity());
        Taps.tap(teen.findViewById(R.id.tv_open));
        PatriarchPwdActivity password = UiSession.open(PatriarchPwdActivity.class, shadowOf(teen).getNextStartedActivity());
        Taps.assertTappable(password.findViewById(R.id.tv_commit));

        Taps.tap(settings.findViewById(R.id.logout_button));
        // Waited on as in the other test: the uid is 0 once log-out is done.
        UiSession.waitFor(() -> AuthModel.get().getCurrentUid() == 0);
        assertEquals(0, AuthModel.get().getCurrentUid());
    }
}
