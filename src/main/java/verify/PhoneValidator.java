package verify;

import android.text.TextUtils;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

/**
 * Checks a phone number typed on the log-in screens: 5 to 15 digits (the national number,
 * without the country code).
 */
public class PhoneValidator {

    public boolean hasInput(String phone) {
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone.trim());
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.trim().matches("\\d{5,15}");
    }

    public boolean isValid(String phone) {
        return isValidPhone(phone);
    }

    public String getPhoneErrorTip() {
        return AppContextHolder.getContext().getString(R.string.tip_phone_invalid);
    }

    public String getErrorMessage() {
        return getPhoneErrorTip();
    }
}
