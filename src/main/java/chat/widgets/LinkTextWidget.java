// Stand-in for the live-chat SDK's linked-text row (the SDK is not served by any registry; no file
// of the tree holds it), written from its one reader app/chat2/TextLongClickListener: the lines a
// message's text shows before it is cut short.
package chat.widgets;

public final class LinkTextWidget {
    public static final int MAX_LINES = 5;

    private LinkTextWidget() {
    }
}
