/*
 * Takes a Google-only account through binding a phone from the settings screen. The test signs in
 * with Google, refreshes the current user and taps the login-password item to reach
 * BinderPhoneActivity. It then tries to bind three times: before any code was requested, with a
 * wrong code, and with the code issued for the picker's full number. Success means the screen
 * closes, the cached user's phone equals that full number and isBindPhone completes.
 */
package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.setting.SettingActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a phone: binding asks for a code first; a wrong code is refused, and with the
 * code the phone gets, the number is bound on the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BinderPhoneActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void theCodeBindsThePhoneOnTheAccount() throws Exception {
        UiSession.start();
        UiSession.onLooper(); // a Google account has no phone: its login password asks for one
        NewLoginActivityTest.signInWithGoogle(UiSession.open(NewLoginActivity.class, null), "google-token-12");
        UiSession.offLooper();
        // The user is refreshed from the server so the settings screen opened next sees the Google
        // account's current data.
        UserModel.get().updateCurrentUserInfo().blockingGet();
        SettingActivity settings = UiSession.open(SettingActivity.class, null);
        Taps.tap(settings.findViewById(R.id.login_password_item));
        BinderPhoneActivity activity = UiSession.open(BinderPhoneActivity.class, shadowOf(settings).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("2025550124");
        EditText code = activity.findViewById(R.id.et_code);
        // 000000 is entered before any code was requested, so the screen refuses it with the
        // not-requested message.
        code.setText("000000");
        Taps.tap(activity.findViewById(R.id.btn_bind));
        assertEquals(activity.getString(R.string.verification_code_not_requested), ShadowToast.getTextOfLatestToast());

        Taps.tap(activity.findViewById(R.id.tv_send_code));
        // Idling the main looper lets the code request's reply be handled before the bind is
        // tried.
        shadowOf(Looper.getMainLooper()).idle();
        Taps.tap(activity.findViewById(R.id.btn_bind));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The verification code is invalid", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The picker joins its country code to 2025550124; the code was issued for this form, and
        // it is the form expected on the account.
        String phone = ((CountryCodePicker) activity.findViewById(R.id.ccp)).getFullNumberWithPlus();
        code.setText(PhoneAuthProvider.smsCode(phone));
        UiSession.onLooper();
        Taps.tap(activity.findViewById(R.id.btn_bind));
        UiSession.waitFor(activity::isFinishing);
        UiSession.offLooper();
        assertTrue(activity.isFinishing());
        assertEquals(phone, UserModel.get().getCacheLoginUserInfo().getPhone());
        // blockingGet rethrows any error the check emits, so this line fails the test if the check
        // errors.
        AuthModel.get().isBindPhone().blockingGet();
    }
}
