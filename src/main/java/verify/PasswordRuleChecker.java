package verify;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

/**
 * The password rule of the log-in, reset and change-password screens: 6 to 16 characters with no
 * whitespace.
 */
public class PasswordRuleChecker {

    public boolean isValid(CharSequence password) {
        return password != null && password.toString().matches("\\S{6,16}");
    }

    public String getErrorMessage() {
        return AppContextHolder.getContext().getString(R.string.tip_password_rule);
    }

    public String getErrorTip() {
        return getErrorMessage();
    }
}
