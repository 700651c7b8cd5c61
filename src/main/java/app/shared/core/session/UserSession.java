/*
 * Reads the stored session through Prefs and gives every value a default, so before sign-in
 * callers get an empty string, "0" or 0 instead of null.
 */
package app.shared.core.session;

import app.shared.core.PrefKeys;
import app.shared.core.Prefs;

/**
 * The signed-in user, as the login screens leave it in Prefs.
 */
public final class UserSession {
    private UserSession() {
    }

    public static String getToken() {
        return Prefs.get(PrefKeys.TOKEN, "");
    }

    public static String getUserName() {
        return Prefs.get(PrefKeys.USER_NAME, "");
    }

    public static String getTotalEarnings() {
        return Prefs.get(PrefKeys.TOTAL_EARNINGS, "0");
    }

    public static String getProfileImage() {
        return Prefs.get(PrefKeys.PROFILE_IMAGE, "");
    }

    public static int getAdsStatus() {
        return Prefs.get(PrefKeys.ADS_STATUS, 0);
    }

    /**
     * Signed in here means only that a non-empty token is stored; the token is not checked with
     * the server.
     */
    public static boolean isLoggedIn() {
        return !getToken().isEmpty();
    }
}
