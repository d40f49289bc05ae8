/*
 * Counts down with the platform CountDownTimer and hands each tick and the finish to every
 * listener in one shared list, with kind choosing both the listener type and the callback. Kind 0
 * sends remaining milliseconds to ProgressListener.onProgress and then onDone, kind 1 sends whole
 * seconds to TickListener.onTick and then onFinished, and every other kind sends milliseconds to
 * TimeListener.onSeek and then onEnd.
 */
package app.chat3;

import app.listener.ProgressListener;
import app.listener.TickListener;
import app.listener.TimeListener;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.Iterator;

public class CallbackTimer extends CountDownTimer {
    public final int kind;

    /**
     * The listeners initializer runs after super and before this body, so the list is never null
     * here; kind 1 keeps that list, and every other kind swaps in a fresh empty one.
     */
    public CallbackTimer(long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);

        this.kind = kind;
        switch (kind) {
            case 1: {
                break;
            }
            case 2: {
                this.listeners = new ArrayList<>();
                break;
            }
            default: {
                this.listeners = new ArrayList<>();
            }
        }
    }

    // Holds ProgressListener, TickListener or TimeListener items depending on kind
    public ArrayList<ProgressListener> listeners = new ArrayList<>();

    @Override
    public void onTick(long millisUntilFinished) {

        switch (kind) {
            case 0: {
                Iterator<ProgressListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onProgress(millisUntilFinished);
                }
                break;
            }
            case 1: {
                // The list is declared for ProgressListener but read here through an unchecked raw
                // cast, so an element that is not a TickListener throws ClassCastException when it
                // is called.
                Iterator<TickListener> iterator = ((ArrayList<TickListener>) (ArrayList) listeners).iterator();
                while (iterator.hasNext()) {
                    // Integer division truncates, so 2500 ms left reports 2 and anything under
                    // 1000 ms reports 0.
                    iterator.next().onTick((int) (millisUntilFinished / 1000));
                }
                break;
            }
            default: {
                // Default covers kind 2 and every value other than 0 and 1, negatives included.
                Iterator<TimeListener> iterator = ((ArrayList<TimeListener>) (ArrayList) listeners).iterator();
                while (iterator.hasNext()) {
                    iterator.next().onSeek(millisUntilFinished);
                }
                break;
            }
        }

    }

    @Override
    public void onFinish() {

        switch (kind) {
            case 0: {
                Iterator<ProgressListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onDone();
                }
                break;
            }

            case 1: {
                Iterator<TickListener> iterator = ((ArrayList<TickListener>) (ArrayList) listeners).iterator();
                while (iterator.hasNext()) {
                    iterator.next().onFinished();
                }
                break;
            }
            default: {
                Iterator<TimeListener> iterator = ((ArrayList<TimeListener>) (ArrayList) listeners).iterator();
                while (iterator.hasNext()) {
                    iterator.next().onEnd();
                }
                break;
            }
        }
    }
}
