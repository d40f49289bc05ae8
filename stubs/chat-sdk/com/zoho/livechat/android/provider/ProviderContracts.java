// Stand-in for the live-chat SDK's table contract (the SDK is not served by any registry): the
// tables that MobilistenInitProvider serves and their content URIs.
package com.zoho.livechat.android.provider;

import android.net.Uri;

public final class ProviderContracts {
    static Uri uri(String table) {
        return Uri.parse("content://" + MobilistenInitProvider.AUTHORITY + "/" + table);
    }

    public static final class Articles {
        public static final String TABLE = "SIQ_ARTICLES";
        public static final Uri CONTENT_URI = uri(TABLE);
    }

    public static final class ArticleCategories {
        public static final String TABLE = "SIQ_ARTICLE_CATEGORIES";
        public static final Uri CONTENT_URI = uri(TABLE);
    }

    public static final class ConversationUri {
        public static final String TABLE = "SIQ_CONVERSATIONS";
        public static final Uri CONTENT_URI = uri(TABLE);
    }

    public static final class Notifications {
        public static final String TABLE = "SIQ_NOTIFICATIONS";
        public static final Uri CONTENT_URI = uri(TABLE);
    }

    /** Where a notification came from: the chat server's events (WMS) or a push (SIQ). */
    public enum PushType {
        WMS, SIQ
    }
}
