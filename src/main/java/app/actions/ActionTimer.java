// Stand-in for the live-chat SDK's client-action countdown (the SDK is not served by any
// registry), written from its callers in chat/widgets: the wait for an action's result, told to
// its listeners each tick and at its end.
package app.actions;

import android.os.CountDownTimer;

import com.zoho.livechat.android.listeners.LoaderTimerListener;

import java.util.ArrayList;
import java.util.List;

import app.core.ActionState;

public class ActionTimer extends CountDownTimer {
    public final List<LoaderTimerListener> listeners = new ArrayList<>();
    public final ActionState state;

    public ActionTimer(long millisInFuture, long countDownInterval, ActionState state) {
        super(millisInFuture, countDownInterval);
        this.state = state;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        for (LoaderTimerListener listener : listeners) {
            listener.onTick((int) millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        for (LoaderTimerListener listener : listeners) {
            listener.onFinish(state);
        }
    }
}
