// Stand-in for the live-chat SDK's audio position cache (the SDK is not served by any registry),
// written from its callers, the chat's audio rows and their play button: where each audio stands
// (kept while it plays and when it stops), and the row that shows its progress.
package app.articles;

import java.util.HashMap;
import java.util.Map;

public final class AudioPlayerCache {
    private AudioPlayerCache() {
    }

    /** A row that shows an audio's position (milliseconds) and whether it is paused. */
    public interface ProgressCallback {
        void onProgress(int position, boolean isPaused);
    }

    /** The row that shows each audio, by the audio's key (its download address). */
    public static final Map<String, ProgressCallback> callbacks = new HashMap<>();

    private static final Map<String, Integer> positions = new HashMap<>();

    /** Where the audio stands, in milliseconds; 0 when it has not been played. */
    public static int getPosition(String key) {
        Integer position = positions.get(key);
        return position == null ? 0 : position;
    }

    public static void savePosition(String key, int position) {
        positions.put(key, position);
    }
}
