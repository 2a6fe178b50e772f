/*
 * Checks a typed verification code and gives the tip shown when it fails; isValid and
 * getErrorMessage only forward to the other two methods.
 */
package verify;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

/**
 * Checks an SMS verification code: 4 to 6 digits.
 */
public class CodeValidator {

    public boolean isValidCode(String code) {
        // Trims first, so " 1234 " passes while null, "123" and "12a4" fail.
        return code != null && code.trim().matches("\\d{4,6}");
    }

    public boolean isValid(String code) {
        return isValidCode(code);
    }

    public String getCodeErrorTip() {
        return AppContextHolder.getContext().getString(R.string.tip_code_invalid);
    }

    public String getErrorMessage() {
        return getCodeErrorTip();
    }
}
