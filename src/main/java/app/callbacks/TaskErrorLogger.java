/*
 * Reports each unsuccessful task to Firebase Crashlytics as a recorded non-fatal exception and
 * ignores successful ones.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.Task;

public final class TaskErrorLogger implements com.google.android.gms.tasks.OnCompleteListener {

    /**
     * The class has no state, so one shared instance serves every caller.
     */
    public static final TaskErrorLogger INSTANCE = new TaskErrorLogger();

    public TaskErrorLogger() {

    }

    @Override
    public void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (!task.isSuccessful()) {
            // Wrapping still produces a reportable exception when getException() returns null, as
            // it does for a cancelled task.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new RuntimeException(task.getException()));
        }
    }
}
