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

    /** Keeps the queue position of a queue event (current_position, average_response_time). */
    public static void updateQueuePosition(String chatId, java.util.Hashtable data) {
        chat.repository.ConversationsRepository.getInstance(com.zoho.livechat.android.provider.MobilistenInitProvider.application())
                .updateQueuePosition(chatId, app.ui.util.NullChecks.toLongOrDefault(data.get("current_position"), -1L),
                        app.ui.util.NullChecks.toLongOrDefault(data.get("average_response_time"), -1L) / 1000L);
    }

    /** The main screen's tabs in their order: conversations first, then the articles. */
    public static List<ChatSettings.ChatTab> getTabs() {
        return Arrays.asList(ChatSettings.ChatTab.Conversations, ChatSettings.ChatTab.FAQ);
    }
}
