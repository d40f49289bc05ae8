// Stand-in for the live-chat SDK's layout settings helper (the SDK is not served by any
// registry), written from its callers.
package app.articles;

import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import livechat.lifecycle.ChatSettings;

public final class ChatTabsProvider {
    private ChatTabsProvider() {
    }

    /** True when the current locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The main screen's tabs in their order: conversations first, then the articles. */
    public static List<ChatSettings.ChatTab> getTabs() {
        return Arrays.asList(ChatSettings.ChatTab.Conversations, ChatSettings.ChatTab.FAQ);
    }
}
