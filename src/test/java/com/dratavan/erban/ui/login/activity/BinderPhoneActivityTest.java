package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.my.onichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 12, binding a phone: binding asks for a code first; asking Firebase for the code fails here
 * (the service can't be reached) and the screen shows Firebase's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderPhoneActivityTest {

    @Test
    public void bindNeedsACodeAndAnUnreachableFirebaseIsShown() {
        BinderPhoneActivity activity = Robolectric.buildActivity(BinderPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("2025550123");
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        assertTrue(activity.findViewById(R.id.btn_bind).isEnabled());

        activity.findViewById(R.id.btn_bind).performClick();
        assertEquals(activity.getString(R.string.verification_code_not_requested), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Firebase Authentication can't be reached", ShadowToast.getTextOfLatestToast());
    }
}
