/*
 * Captures a target object, up to three arguments and a timestamp so that a call can run later as
 * a Runnable. Each constructor fixes type: 1 for a screen update, 2 for a property write and 3 for
 * a screen report. run switches on type and casts the stored Objects back to the types that branch
 * needs. Branch 0 queues an event for each model in the logger's pending map, and hands a
 * FlushTask to the shared executor when shouldFlush allows.
 */
package app.encoders;

import android.os.Bundle;
import android.os.SystemClock;

public final class DeferredCall implements Runnable {
    public final Object target;
    public final long timestampMs;
    public final Object first;
    public final Object second;
    public final Object third;
    // Selects the action that run() performs.
    public final int type;

    public DeferredCall(measurement.ScreenUpdater screenUpdater, String str, String str2, String str3, long timestampMs) {
        this.type = 1;
        this.target = screenUpdater;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.timestampMs = timestampMs;
    }

    public DeferredCall(measurement.ScreenReporter screenReporter, Bundle bundle, measurement.ScreenInfo screenInfo, measurement.ScreenInfo otherScreenInfo, long timestampMs) {
        this.type = 3;
        this.target = screenReporter;
        this.first = bundle;
        this.second = screenInfo;
        this.third = otherScreenInfo;
        this.timestampMs = timestampMs;
    }

    public DeferredCall(measurement.PropertyRecorder propertyRecorder, String str, String str2, Object obj, long timestampMs) {
        this.type = 2;
        this.target = propertyRecorder;
        this.first = str;
        this.second = str2;
        this.third = obj;
        this.timestampMs = timestampMs;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                EventLogger logger = (EventLogger) this.first;
                ModelInfo modelInfo = (ModelInfo) this.second;
                Object event = this.third;
                long timestamp = this.timestampMs;
                events.EventTarget eventTarget = (events.EventTarget) this.target;
                // Creates the per-model list on first use, so the cast and put below always find
                // an entry.
                if (!logger.pendingEvents.containsKey(modelInfo)) {
                    logger.pendingEvents.put(modelInfo, new ArrayListMapper());
                }
                ((ListMapper) logger.pendingEvents.get(modelInfo)).put(event, timestamp);
                // The clock is read once, so the flush check and the time stored in lastFlushTimes
                // are the same instant.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (logger.shouldFlush(modelInfo, elapsedRealtime)) {
                    logger.lastFlushTimes.put(modelInfo, elapsedRealtime);
                    Object executorSettings = executors.ExecutorSettings.defaultValue;
                    executors.SharedExecutor.INSTANCE.execute(new tasks.FlushTask(logger, modelInfo, eventTarget));
                    return;
                }
                return;
            case 1:
                String str = (String) this.first;
                // A null first argument stores null under the key in second. Otherwise a
                // ScreenInfo is built from third, first and the timestamp and stored under that
                // key.
                if (str == null) {
                    ((measurement.ScreenUpdater) this.target).screens.update((String) this.second, null);
                    return;
                }
                measurement.ScreenInfo screenInfo = new measurement.ScreenInfo((String) this.third, str, this.timestampMs);
                ((measurement.ScreenUpdater) this.target).screens.update((String) this.second, screenInfo);
                return;
            case 2:
                ((measurement.PropertyRecorder) this.target).setProperty((String) this.first, (String) this.second, this.third, this.timestampMs);
                return;
            // Type 3 arrives here, as does any value other than 0 to 2. The caller's bundle is
            // changed in place: screen_name and screen_class are removed before it is wrapped as a
            // screen_view bundle and reported with both ScreenInfo values.
            default:
                measurement.ScreenReporter screenReporter = (measurement.ScreenReporter) this.target;
                Bundle bundle = (Bundle) this.first;
                measurement.ScreenInfo firstScreen = (measurement.ScreenInfo) this.second;
                measurement.ScreenInfo secondScreen = (measurement.ScreenInfo) this.third;
                long time = this.timestampMs;
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                screenReporter.reportScreen(firstScreen, secondScreen, time, true, ((measurement.MeasurementHost) screenReporter.host).getUtils().buildBundle(null, "screen_view", bundle, null, false));
                return;
        }
    }
}
