package crashlytics;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The holder of Crashlytics' native component (an internal of the served Crashlytics that the
 * shrinker merged into app.callback.CallbackDispatcher, kind 1): the component once the deferred
 * native library makes it available.
 */
public final class NativeComponentHolder {
    public final AtomicReference<CrashlyticsNativeComponent> componentRef = new AtomicReference<>();
}
