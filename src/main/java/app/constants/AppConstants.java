package app.constants;

import android.text.TextUtils;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

/**
 * The app's fixed ids and texts: the official accounts (system notice, secretary, interactive
 * notices, activity principal) and the texts of room tip messages and empty or failed lists.
 */
public final class AppConstants {
    /** System notice account. */
    public static final long idFirst = 10000;
    /** Secretary account. */
    public static final long idSecond = 10001;
    /** Interactive notices (likes, comments) account. */
    public static final long idThird = 10002;
    /** Activity principal account. */
    public static final long idFourth = 10003;

    public static final long SYSTEM_UID = idFirst;
    public static final long SECRETARY_UID = idSecond;

    /** The iOS app's bundle id, for shared links. */
    public static final String IOS_PACKAGE_NAME = "com.my.onichat";

    /** Whether the phone log-in screen may be left with its back button. */
    public static boolean enabled = true;

    public static final String emptyText = text(R.string.app_constants_empty_text);
    public static final String errorText = text(R.string.app_constants_error_text);
    /** The room's rules tip, the message that opens the rules when tapped. */
    public static final String promptText = text(R.string.app_constants_prompt_text);
    /** The first tip message of a room. */
    public static final String bannerText = text(R.string.app_constants_banner_text);

    private AppConstants() {
    }

    /** One of the official accounts. */
    public static boolean isKnownId(String account) {
        return TextUtils.equals(account, String.valueOf(idFirst))
                || TextUtils.equals(account, String.valueOf(idSecond))
                || TextUtils.equals(account, String.valueOf(idThird))
                || TextUtils.equals(account, String.valueOf(idFourth));
    }

    /** An account whose chats are listed apart from strangers' (the official accounts). */
    public static boolean isSpecialId(String account) {
        return isKnownId(account);
    }

    private static String text(int resId) {
        return AppContextHolder.get().getString(resId);
    }
}
