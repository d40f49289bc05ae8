// Stand-in for the live-chat SDK's server settings (the SDK is not served by any registry): the
// chat server's address, which the app.backend setting points at the stand-in server.
package chat2;

import app.di2.BackendUrl;

public final class ServerConfig {
    private ServerConfig() {
    }

    /** The full address of an avatar: a path on the chat server, or a full URL as given. */
    public static String buildAvatarUrl(String url, boolean isBot) {
        return url.startsWith("http") ? url : getServerUrl() + "/visitor/v2/avatars/" + (isBot ? "bots/" : "operators/") + url;
    }

    /** The address that the visitor's session paths (getSessionPath) start from. */
    public static String getBaseUrl() {
        return getServerUrl();
    }

    /** The chat server's REST address, e.g. https://chat.example. */
    public static String getServerUrl() {
        return BackendUrl.INSTANCE.of("https://chat.example").replaceAll("/$", "");
    }
}
