package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apiserver.CoreRoutes;

/**
 * Logging in with phone and password: opened from the log-in choice's account icon, the
 * screen refuses a wrong password; after three, the right one asks for an SMS code too, which
 * its button sends, and the two sign the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        UiSession.start();
        String phone = "5550909";
        long uid = UiSession.signUp(phone);
        AuthModel.get().logout().blockingGet();
        UiSession.onLooper();
        NewLoginActivity choice = UiSession.open(NewLoginActivity.class, null);
        Taps.tap(choice.findViewById(R.id.iv_account));
        LoginActivity login = UiSession.open(LoginActivity.class, shadowOf(choice).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong1");
        for (int attempt = 0; attempt < 3; attempt++) {
            ShadowToast.reset();
            Taps.tap(login.findViewById(R.id.tv_login));
            UiSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        assertEquals(0, AuthModel.get().getCurrentUid());

        // after three wrong passwords, the right one asks for the code sent to the phone
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        Taps.tap(login.findViewById(R.id.tv_login));
        UiSession.waitFor(() -> login.findViewById(R.id.layout_code).isShown());
        assertEquals(0, AuthModel.get().getCurrentUid());
        ShadowToast.reset();
        Taps.tap(login.findViewById(R.id.btn_get_code));
        UiSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(CoreRoutes.smsCode(phone));
        Taps.tap(login.findViewById(R.id.tv_login));
        UiSession.waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(uid, AuthModel.get().getCurrentUid());
    }
}
