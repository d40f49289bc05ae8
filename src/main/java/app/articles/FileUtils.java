// Stand-in for the live-chat SDK's file helper (the SDK is not served by any registry), written
// from its callers: the SDK's files in the app's files folder.
package app.articles;

import java.io.File;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

public final class FileUtils {
    private FileUtils() {
    }

    /** The SDK's file of this name (it may not exist yet). */
    public static File getFileFromDisk(String name) {
        File folder = new File(MobilistenInitProvider.a().getFilesDir(), "mobilisten");
        folder.mkdirs();
        return new File(folder, name);
    }
}
