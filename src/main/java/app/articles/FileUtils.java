// Stand-in for the live-chat SDK's file helper (the SDK is not served by any registry), written
// from its callers: the SDK's files in the app's files folder.
package app.articles;

import java.io.File;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

public final class FileUtils {
    /** The helper as the Kotlin callers reach it. */
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    /** The file name to save under: the given name, or fallback when there is none. */
    public String getFileName(String name, String fallback) {
        return name == null || name.trim().isEmpty() ? fallback : name;
    }

    /** The SDK's file of this name (it may not exist yet). */
    public static File getFileFromDisk(String name) {
        File folder = new File(MobilistenInitProvider.application().getFilesDir(), "mobilisten");
        folder.mkdirs();
        return new File(folder, name);
    }
}
