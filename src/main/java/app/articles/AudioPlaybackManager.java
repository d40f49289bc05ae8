// Stand-in for the live-chat SDK's audio player (the SDK is not served by any registry), written
// from its callers, the chat's audio rows: one audio at a time on a MediaPlayer. While it plays,
// its position goes to AudioPlayerCache and to the row that shows it; a pause keeps the position,
// the end of the audio puts it back to the start.
package app.articles;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

public final class AudioPlaybackManager {
    private AudioPlaybackManager() {
    }

    /** The key of the audio in the player (playing or paused); null when none is. */
    public static String currentId;

    private static MediaPlayer player;
    private static Uri currentUri;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                report(player.getCurrentPosition(), false);
                handler.postDelayed(this, 200);
            }
        }
    };

    public static boolean isPlaying(String id) {
        return id != null && id.equals(currentId) && player != null && player.isPlaying();
    }

    /** Plays the audio from position (milliseconds), or pauses it when position is -1. */
    public static void toggle(String id, Uri uri, int position) {
        if (position < 0) {
            if (player != null && id.equals(currentId) && player.isPlaying()) {
                player.pause();
                handler.removeCallbacks(ticker);
                report(player.getCurrentPosition(), true);
            }
            return;
        }
        if (player == null || !id.equals(currentId) || !uri.equals(currentUri)) {
            release();
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(MobilistenInitProvider.application(), uri);
                mediaPlayer.prepare();
            } catch (Exception e) {
                mediaPlayer.release();
                AudioPlayerCache.ProgressCallback callback = AudioPlayerCache.callbacks.get(id);
                if (callback != null) {
                    callback.onProgress(AudioPlayerCache.getPosition(id), true);
                }
                return;
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer completed) {
                    handler.removeCallbacks(ticker);
                    report(0, true);
                    release();
                }
            });
            player = mediaPlayer;
            currentId = id;
            currentUri = uri;
        }
        player.seekTo(position);
        player.start();
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    /** Moves the playing audio to position (milliseconds). */
    public static void seekTo(String id, Uri uri, int position) {
        if (player != null && id.equals(currentId)) {
            player.seekTo(position);
            AudioPlayerCache.savePosition(id, position);
        }
    }

    private static void report(int position, boolean isPaused) {
        AudioPlayerCache.savePosition(currentId, position);
        AudioPlayerCache.ProgressCallback callback = AudioPlayerCache.callbacks.get(currentId);
        if (callback != null) {
            callback.onProgress(position, isPaused);
        }
    }

    private static void release() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
        currentId = null;
        currentUri = null;
    }
}
