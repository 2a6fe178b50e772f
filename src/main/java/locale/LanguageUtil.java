package locale;

import java.util.Locale;

/** The language the app shows, as its two-letter code (the "lang" of web pages it opens). */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
