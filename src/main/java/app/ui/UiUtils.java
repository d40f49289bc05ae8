// Stand-in for the live-chat SDK's UI helper (the SDK is not served by any registry), written
// from its callers: the SDK's fonts, dimensions, preferences and network state. The copied code
// names this helper under many packages; its callers point here.
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

public final class UiUtils {
    /** The SDK's fonts: the system fonts in their weights. */
    public static Typeface regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
    public static Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public static Typeface boldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
    public static Typeface textTypeface = regularTypeface;
    public static Typeface regularFont = regularTypeface;
    public static Typeface boldFont = boldTypeface;
    public static Typeface typeface = regularTypeface;

    /** The chat id of the chat on screen, while one is. */
    public static String currentChatId;
    /** Set while the chat notifications are held back in the background (the push handler reads it). */
    public static boolean flag;

    /** Debug logging of the SDK's UI; off. */
    public static boolean debug = false;

    /** This install's device id, kept in the SDK's preferences. */
    public static String getDeviceId() {
        SharedPreferences prefs = getPreferences();
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** The user agent of the SDK's requests: the app and the Android version. */
    public static String getUserAgent() {
        return MobilistenInitProvider.application().getPackageName() + " Android/" + android.os.Build.VERSION.RELEASE;
    }

    public static Typeface mediumFont = mediumTypeface;
    public static Typeface buttonTypeface = mediumTypeface;
    public static Typeface primaryFont = regularTypeface;
    public static Typeface secondaryFont = mediumTypeface;

    private UiUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * MobilistenInitProvider.application().getResources().getDisplayMetrics().density);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /** The SDK's own preferences. */
    public static SharedPreferences getPreferences() {
        Context app = MobilistenInitProvider.application();
        return app != null ? app.getSharedPreferences("siq_session", Context.MODE_PRIVATE) : null;
    }

    /** Syncs run while the network is there. */
    public static boolean isSyncAllowed() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MobilistenInitProvider.application().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
