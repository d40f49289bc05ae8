/*
 * Reports each completed task that did not succeed to Firebase Crashlytics, wrapping the task's
 * exception in a RuntimeException. Successful tasks produce nothing. Both branches run identical
 * steps, and mode 0 shares its branch with default, so every mode value behaves alike.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.Task;

public final class TaskFailureReporter implements com.google.android.gms.tasks.OnCompleteListener {

    /**
     * Both instances hold only a final int, so they can be shared by all callers.
     */
    public static final TaskFailureReporter MAIN_INSTANCE = new TaskFailureReporter(0);
    public static final TaskFailureReporter ALT_INSTANCE = new TaskFailureReporter(1);
    public final int mode;

    public TaskFailureReporter(int mode) {
        this.mode = mode;
    }
    
    @Override
    public void onComplete(Task task) {
        switch (mode) {
            // Mode 0 and any value other than 1 both land here.
            case 0:
            default: {
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new RuntimeException(task.getException()));
                }
                break;
            }
            // Identical to the branch above.
            case 1: {
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new RuntimeException(task.getException()));
                }
                break;
            }
        }
    }
}
