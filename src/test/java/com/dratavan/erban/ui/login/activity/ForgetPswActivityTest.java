/*
 * Tests ForgetPswActivity, reached from LoginActivity's forget button. Each test signs up an
 * account, logs out, follows that button, and fills in the phone, the country and a new password
 * before asking for a code. Codes are read back from PhoneAuthProvider.smsCode by the full number
 * with its country code, so the country picked decides which account the reset reaches. The
 * default locale is saved when the test object is built and restored in tearDown, because one test
 * switches it to India.
 */
package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * Resetting a forgotten password from the log-in screen: a new password breaking the rule asks
 * for no code; with the code the phone gets, the reset goes through and the new password logs in, the old one not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForgetPswActivityTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        // Restores the locale so the India default set by one test does not change the country
        // under which later tests sign up.
        Locale.setDefault(locale);
        UiSession.end();
    }

    /** +91 9812345670 resets the account made in India with that number, not the one numbered 19812345670. */
    @Test
    public void theResetFindsTheNumberWithItsCountryCode() throws Exception {
        UiSession.start();
        UiSession.signUp("19812345670"); // the app in the US's English: +1
        // The second account's digits are the first's without the leading 1, so only the country
        // code tells the reset which account is meant.
        Locale.setDefault(new Locale("en", "IN"));
        long uid = UiSession.signUp("9812345670");
        AuthModel.get().logout().blockingGet();
        LoginActivity login = UiSession.open(LoginActivity.class, null);
        login.findViewById(R.id.btn_forget).performClick();
        ForgetPswActivity activity = UiSession.open(ForgetPswActivity.class, shadowOf(login).getNextStartedActivity());
        CountryCodePicker picker = activity.findViewById(R.id.country_code_picker);
        picker.setCountryForNameCode("IN");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("9812345670");
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpass7");
        activity.findViewById(R.id.btn_get_code).performClick();
        // Idling lets the code request finish, so smsCode has a code for the number read next.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_code)).setText(PhoneAuthProvider.smsCode(picker.getFullNumberWithPlus()));
        UiSession.onLooper();
        activity.findViewById(R.id.tv_modify).performClick();
        UiSession.waitFor(activity::isFinishing);
        UiSession.offLooper();
        // Logging in with the India digits and the new password and landing on uid shows the reset
        // reached that account.
        AuthModel.get().login("9812345670", "newpass7", null).blockingGet();
        assertEquals(uid, AuthModel.get().getCurrentUid());
        // The other account must still take its first password; blockingGet rethrows a failed
        // login, which fails the test.
        AuthModel.get().login("19812345670", "secret1", null).blockingGet();
    }

    /** A wrong code is refused with the reason, and the screen is not left behind its progress dialog. */
    @Test
    public void aWrongCodeIsToldAndTheScreenCanBeUsedAgain() throws Exception {
        UiSession.start();
        UiSession.signUp("2025550166");
        AuthModel.get().logout().blockingGet();
        LoginActivity login = UiSession.open(LoginActivity.class, null);
        Taps.tap(login.findViewById(R.id.btn_forget));
        ForgetPswActivity activity = UiSession.open(ForgetPswActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("2025550166");
        CountryCodePicker picker = activity.findViewById(R.id.country_code_picker);
        picker.setCountryForNameCode("US");
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpass7");
        Taps.tap(activity.findViewById(R.id.btn_get_code));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_code)).setText(PhoneAuthProvider.smsCode(picker.getFullNumberWithPlus()) + "1");
        // Earlier toasts are cleared so the wait below stops only at the reply to this code, which
        // has an extra 1 appended to the one issued.
        ShadowToast.reset();
        UiSession.onLooper();
        Taps.tap(activity.findViewById(R.id.tv_modify));
        UiSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The verification code is invalid", ShadowToast.getTextOfLatestToast());
        // The progress dialog shown during the request must be gone after the failure, or the
        // screen could not be used again.
        assertFalse(activity.getDialogManager().isDialogShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCodeResetsThePasswordAndOnlyTheNewOneLogsIn() throws Exception {
        UiSession.start();
        long uid = UiSession.signUp("2025550123"); // the number as the sign-up and log-in screens take it, without the country code
        AuthModel.get().logout().blockingGet();
        LoginActivity login = UiSession.open(LoginActivity.class, null);
        Taps.tap(login.findViewById(R.id.btn_forget));
        ForgetPswActivity activity = UiSession.open(ForgetPswActivity.class, shadowOf(login).getNextStartedActivity());
        EditText password = activity.findViewById(R.id.et_password);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("2025550123");
        CountryCodePicker picker = activity.findViewById(R.id.country_code_picker);
        picker.setCountryForNameCode("US"); // where the account was made (the app in the US's English)
        // Read once: +1 followed by 2025550123 is the key for every code lookup below.
        String phone = picker.getFullNumberWithPlus();

        // abc breaks the password rule, so the code request is refused with the rule's toast and
        // no code is issued for the number.
        password.setText("abc");
        Taps.tap(activity.findViewById(R.id.btn_get_code));
        assertEquals(activity.getString(R.string.tip_password_rule), ShadowToast.getTextOfLatestToast());
        assertNull(PhoneAuthProvider.smsCode(phone));

        password.setText("newpass7");
        Taps.tap(activity.findViewById(R.id.btn_get_code));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PhoneAuthProvider.smsCode(phone));
        ((EditText) activity.findViewById(R.id.et_code)).setText(PhoneAuthProvider.smsCode(phone));
        UiSession.onLooper();
        Taps.tap(activity.findViewById(R.id.tv_modify));
        UiSession.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // back on the log-in screen: the old password is refused, the new one logs in
        ((EditText) login.findViewById(R.id.et_account)).setText("2025550123");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        // Cleared so the toast awaited next is the reply to this login.
        ShadowToast.reset();
        Taps.tap(login.findViewById(R.id.tv_login));
        UiSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The old password secret1 no longer works after the reset.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass7");
        Taps.tap(login.findViewById(R.id.tv_login));
        UiSession.waitFor(login::isFinishing);
        assertEquals(uid, AuthModel.get().getCurrentUid());
    }
}
