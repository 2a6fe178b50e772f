package util;

import app.constants.AppConstants;

/**
 * Chats with the official accounts (system notices, secretary, interaction notices, activities):
 * MessagePresenter loads no quick replies, follow state or moments for them.
 */
public final class SessionIdChecker {
    private SessionIdChecker() {
    }

    public static boolean isExcluded(String sessionId) {
        return String.valueOf(AppConstants.idFirst).equals(sessionId)
                || String.valueOf(AppConstants.idSecond).equals(sessionId)
                || String.valueOf(AppConstants.idThird).equals(sessionId)
                || String.valueOf(AppConstants.idFourth).equals(sessionId);
    }
}
