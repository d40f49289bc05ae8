/*
 * Callback pair reporting a long seek progress value and an end signal.
 */
package app.listener;

public interface TimeListener {
    void onEnd();
    void onSeek(long progress);
}
