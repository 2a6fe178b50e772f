package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.my.onichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 11, resetting a forgotten password: the reset button waits for the phone, the code and the
 * new password, and no code is asked for while the new password breaks the password rule.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    @Test
    public void resetWaitsForAllFieldsAndAValidPassword() {
        ForgetPswActivity activity = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        EditText code = activity.findViewById(R.id.et_code);
        EditText password = activity.findViewById(R.id.et_password);

        phone.setText("5550123");
        password.setText("abc");
        assertFalse(activity.findViewById(R.id.tv_modify).isEnabled());

        activity.findViewById(R.id.btn_get_code).performClick();
        assertEquals(activity.getString(R.string.tip_password_rule), ShadowToast.getTextOfLatestToast());

        code.setText("123456");
        assertTrue(activity.findViewById(R.id.tv_modify).isEnabled());
    }
}
