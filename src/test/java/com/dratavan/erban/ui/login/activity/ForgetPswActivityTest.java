package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 11, resetting a forgotten password: a new password breaking the rule asks for no code; with
 * the code the phone gets, the reset goes through and the new password logs in, the old one not.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void theCodeResetsThePasswordAndOnlyTheNewOneLogsIn() throws Exception {
        UiSession.start();
        ForgetPswActivity activity = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.et_password);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("2025550123");
        String phone = ((CountryCodePicker) activity.findViewById(R.id.country_code_picker)).getFullNumberWithPlus();
        UiSession.signUp(phone);
        AuthModel.get().logout().blockingGet();

        password.setText("abc");
        activity.findViewById(R.id.btn_get_code).performClick();
        assertEquals(activity.getString(R.string.tip_password_rule), ShadowToast.getTextOfLatestToast());
        assertNull(PhoneAuthProvider.smsCode(phone));

        password.setText("newpass7");
        activity.findViewById(R.id.btn_get_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PhoneAuthProvider.smsCode(phone));
        ((EditText) activity.findViewById(R.id.et_code)).setText(PhoneAuthProvider.smsCode(phone));
        UiSession.onLooper();
        activity.findViewById(R.id.tv_modify).performClick();
        UiSession.waitFor(activity::isFinishing);
        UiSession.offLooper();
        assertTrue(activity.isFinishing());

        assertThrows(RuntimeException.class, () -> AuthModel.get().login(phone, "secret1", null).blockingGet());
        AuthModel.get().login(phone, "newpass7", null).blockingGet();
        assertTrue(AuthModel.get().isLogin());
    }
}
