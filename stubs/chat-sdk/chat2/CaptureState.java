// Stand-in for the live-chat SDK's screenshot state (the SDK is not served by any registry; no file
// of the tree holds it), written from its caller, the attachment picker's screenshot choice
// (app/adapters/AttachmentClickListener): whether a screenshot for the chat is being taken.
package chat2;

public final class CaptureState {
    public static boolean active;

    private CaptureState() {
    }
}
