// Stand-in for the live-chat SDK's launch state (the SDK is not served by any registry), written
// from its caller app.tasks.TaskRunnable (kind 25, the chat screen's start): whether the chat
// screen was launched in single-task mode.
package app.livechat;

public final class LiveChatState {
    public static final LaunchState launchState = new LaunchState();

    private LiveChatState() {
    }

    public static void setLaunched(boolean launched) {
        launchState.value = launched;
    }

    public static final class LaunchState {
        private volatile Boolean value = Boolean.FALSE;

        public Boolean current() {
            return value;
        }
    }
}
