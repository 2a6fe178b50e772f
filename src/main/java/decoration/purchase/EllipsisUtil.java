/*
 * Shortens a nickname for display. Null or empty input gives an empty string, and up to five
 * characters are kept as they are. Longer text keeps its first four characters plus an ellipsis.
 */
package decoration.purchase;

import android.text.TextUtils;

public class EllipsisUtil {
    public static String ellipsize(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        // A six-character input "abcdef" becomes "abcd…", while a five-character one is returned
        // unchanged.
        if (s.length() <= 5) {
            return s;
        }

        try {
            return s.substring(0, 4) + "…";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
