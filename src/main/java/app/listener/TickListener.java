/*
 * Callback pair for ticks carrying an int second value, plus a finish signal.
 */
package app.listener;

public interface TickListener {
    void onFinished();
    void onTick(int second);
}
