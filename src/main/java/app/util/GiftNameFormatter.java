package app.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Picks the text of the app's language among a name's three forms: simplified Chinese,
 * traditional Chinese and the default (English) one. A missing form falls back to the default,
 * then to the simplified one.
 */
public final class GiftNameFormatter {

    private GiftNameFormatter() {
    }

    public static String getLocalizedName(String cn, String tw, String other) {
        Locale locale = Locale.getDefault();
        String picked;
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            boolean traditional = "TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                    || "Hant".equals(locale.getScript());
            picked = traditional ? tw : cn;
        } else {
            picked = other;
        }
        if (!TextUtils.isEmpty(picked)) {
            return picked;
        }
        return !TextUtils.isEmpty(other) ? other : cn;
    }
}
