package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.home.HomeTestSupport;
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
 * The phone log-in's other way in, the SMS code. No code of the app opens PhoneNumberLoginActivity (it is
 * only declared in the manifest), so it is started with a plain intent over the main screen: its
 * button asks for a code, a wrong code is refused, and the code the phone got signs the user (one
 * with a complete profile) in and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneNumberLoginActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void theSmsCodeSignsInAndAWrongOneIsRefused() throws Exception {
        UiSession.start();
        String phone = "5550901";
        long uid = HomeTestSupport.signUp(phone, "Nia");
        UiSession.offLooper();
        AuthModel.get().logout().blockingGet();
        UiSession.onLooper();
        UiSession.main();
        PhoneNumberLoginActivity login = UiSession.open(PhoneNumberLoginActivity.class, null);

        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ShadowToast.reset();
        Taps.tap(login.findViewById(R.id.btn_get_code));
        UiSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // the screen's answer to the request
        assertNotNull(CoreRoutes.smsCode(phone));
        TextView protocol = login.findViewById(R.id.tv_protocol);
        Drawable unticked = protocol.getCompoundDrawablesRelative()[0].getCurrent();
        Taps.tap(protocol);
        assertNotSame(unticked, protocol.getCompoundDrawablesRelative()[0].getCurrent()); // the mark shows the consent

        EditText code = login.findViewById(R.id.et_code);
        code.setText("000000");
        ShadowToast.reset();
        Taps.tap(login.findViewById(R.id.tv_login));
        UiSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AuthModel.get().getCurrentUid());

        code.setText(CoreRoutes.smsCode(phone));
        Taps.tap(login.findViewById(R.id.tv_login));
        UiSession.waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(uid, AuthModel.get().getCurrentUid());
    }
}
