// Stand-in for the live-chat SDK's clock helper (the SDK is not served by any registry), written
// from its callers. The copied code names this helper under several packages; its callers point
// here.
package app.time;

import android.content.SharedPreferences;

import app.ui.UiUtils;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return currentTime();
    }

    public static long getCurrentTime() {
        return currentTime();
    }

    /**
     * The chat server's clock: the local clock less the offset kept at connection ("stime", the
     * local time less the server time).
     */
    public static long getServerTime() {
        SharedPreferences prefs = UiUtils.getPreferences();
        long offset = 0;
        if (prefs != null && prefs.contains("stime")) {
            offset = Long.parseLong(prefs.getString("stime", "0"));
        }
        return currentTime() - offset;
    }

    /** The time that versions cached images; a new one makes image requests load afresh. */
    public static long getCacheTime() {
        SharedPreferences prefs = UiUtils.getPreferences();
        return prefs != null ? prefs.getLong("image_cache_time", 0L) : 0L;
    }
}
