/*
 * Reports whether the device returns no baseband radio version, treating null and an empty string
 * the same.
 */
package app.telephony;

import android.os.Build;
import android.text.TextUtils;

public class RadioCheck {

    public static boolean isRadioVersionEmpty() {
        String version = Build.getRadioVersion();
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        return false;
    }
}
