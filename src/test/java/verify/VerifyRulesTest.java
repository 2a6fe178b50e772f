/*
 * Checks the phone, code and password rules with direct calls, and CodeCountDownTimer on a
 * TextView in a Robolectric activity. The timer test moves the main looper's clock past the
 * countdown, so no real time passes.
 */
package verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The log-in, reset and change-password rules, and the "get code" button's countdown. */
@RunWith(RobolectricTestRunner.class)
public class VerifyRulesTest {

    @Test
    public void phoneCodeAndPasswordRules() {
        PhoneValidator phone = new PhoneValidator();
        // Ten digits pass; the same length with a letter in it fails.
        assertTrue(phone.isValid("9123456789"));
        assertFalse(phone.isValid("91234a6789"));
        // Whitespace alone counts as no input.
        assertFalse(phone.hasInput("  "));

        CodeValidator code = new CodeValidator();
        assertTrue(code.isValid("123456"));
        // Six digits pass; two do not.
        assertFalse(code.isValid("12"));

        PasswordRuleChecker password = new PasswordRuleChecker();
        assertTrue(password.isValid("abc123"));
        // A space fails, and so do five characters or null, while the six-character "abc123"
        // passes.
        assertFalse(password.isValid("abc 123"));
        assertFalse(password.isValid("abc12"));
        assertFalse(password.isValid(null));
    }

    @Test
    public void theCodeButtonIsDisabledUntilTheCountdownEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView button = new TextView(activity);
        // The countdown runs 60000 ms in 1000 ms ticks.
        new CodeCountDownTimer(button, 60000L, 1000L).start();
        // Idling runs the start, which makes the button unclickable.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isClickable());

        // 61 s on the looper clock takes the countdown past its 60 s end, so its finish has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isClickable());
        // When it finishes, the button shows the request-code text again.
        assertEquals(activity.getString(com.my.onichat.R.string.text_request_code), button.getText().toString());
    }
}
