/*
 * Callback pair reporting a long progress value and, separately, completion.
 */
package app.listener;

public interface ProgressListener {
    void onDone();

    void onProgress(long progress);
}
