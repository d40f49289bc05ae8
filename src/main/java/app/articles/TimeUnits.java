// Stand-in for the live-chat SDK's relative time labels (the SDK is not served by any registry),
// written from its caller ConversationAdapter: the labels of "time ago" snippets, by the index of
// their threshold, and the unit of the end-of-chat timer (12).
package app.articles;

public final class TimeUnits {
    public static final String[] labels = {
            " seconds ago", "1 minute ago", " minutes ago", "1 hour ago", " hours ago", "Yesterday",
            " days ago", "Last week", " weeks ago", "Last month", " months ago", "Last year", " min"
    };

    private TimeUnits() {
    }
}
