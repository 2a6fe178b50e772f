/*
 * Opens the feedback screen directly with an explicit intent for a freshly signed-up user. It
 * fills both fields, taps commit, and polls until the activity finishes; finishing is the only
 * sign of success checked.
 */
package com.dratavan.erban.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Feedback as the "me" page's menu opens it: the commit button waits for a text, and the
 * server takes the signed-in user's feedback, which closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void feedbackIsTaken() throws Exception {
        UiSession.start();
        UiSession.signUp("5550154");
        UiSession.onLooper();
        FeedbackActivity screen = UiSession.open(FeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        // Checked before any typing, so the button's enabled state has to come from the text
        // fields.
        assertFalse(screen.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) screen.findViewById(R.id.et_content)).setText("the player stops");
        ((EditText) screen.findViewById(R.id.et_contact)).setText("mail@example.org");
        Taps.tap(screen.findViewById(R.id.btn_commit));
        UiSession.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
