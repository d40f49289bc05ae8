/*
 * Chains a Firebase Storage download-URL lookup after an earlier task. If the earlier task failed
 * and carries an exception, then() rethrows it so the continuation fails with that cause.
 * Otherwise it returns the Task from imageRef.getDownloadUrl() as the continuation's result. Every
 * index value runs the same steps on the same stored reference, and the branches differ only in
 * the label passed to the null check. Both fields are fixed in the constructor and read on each
 * call.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public final class DownloadUrlContinuation implements Continuation {
    /**
     * Chooses a switch branch; any value outside 0 to 4, negatives included, goes to default,
     * which behaves the same.
     */
    public final int index;
    /**
     * Reference whose download URL is requested; a null here is not caught at construction but
     * makes then() throw on its first check.
     */
    public final StorageReference imageRef;

    public DownloadUrlContinuation(StorageReference imageRef, int index) {
        this.index = index;
        this.imageRef = imageRef;
    }

    /**
     * Called by the Tasks API with the already completed earlier task, so isSuccessful() and
     * getException() reflect its final state.
     */
    @Override
    public Object then(Task task) throws Exception {
        switch (index) {
            case 0: {
                StorageReference reference = imageRef;
                // Throws if imageRef is null, with the quoted label in the message; this is the
                // only thing that differs between branches.
                Intrinsics.checkNotNullParameter(reference, "$categoryImageRefNormal");
                Intrinsics.checkNotNullParameter(task, "task");
                // When task.isSuccessful() is false and the task has an exception, it is rethrown and the
                // chained task fails with it. When there is no exception, control falls through
                // and the reference's result is still returned.
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }
                // The URL request starts only here, so an earlier failure that carried an
                // exception never triggers a lookup.
                return reference.getDownloadUrl();
            }
            // Same steps as case 0 with a different null-check label.
            case 1: {
                StorageReference reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$productImageref_normal");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.getDownloadUrl();
            }
            // Same steps as case 0.
            case 2: {
                StorageReference reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$productImageRefNormal");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.getDownloadUrl();
            }
            // Same steps as case 0.
            case 3: {
                StorageReference reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$categoryImageRef");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.getDownloadUrl();
            }
            // Same steps as case 0.
            case 4: {
                StorageReference reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$productImageRefNormal");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.getDownloadUrl();
            }
            // Reached for every index other than 0 to 4, with the same steps as the cases above.
            default: {
                StorageReference reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$productImageref_min");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.getDownloadUrl();
            }
        }
    }
}
