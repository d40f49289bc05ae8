package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.b_2;

/**
 * One class serves several image references. The index changes only the label in the check
 * message; every branch does the same work.
 */
public final class DownloadUrlContinuation implements Continuation {
    public final int index;
    public final b_2 imageRef;

    public DownloadUrlContinuation(b_2 imageRef, int index) {
        this.index = index;
        this.imageRef = imageRef;
    }

    @Override
    public Object then(Task task) throws Exception {
        // Cases 0 to 4 and default are identical apart from that label, so any other index behaves
        // like them.
        switch (index) {
            case 0: {
                b_2 reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$categoryImageRefNormal");
                Intrinsics.checkNotNullParameter(task, "task");
                // When task.s() is false and the task has an exception, it is rethrown and the
                // chained task fails with it. When there is no exception, control falls through
                // and the reference's result is still returned.
                if (!task.s()) {
                    Exception exception = task.n();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.i();
            }
            case 1: {
                b_2 reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$productImageref_normal");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.s()) {
                    Exception exception = task.n();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.i();
            }
            case 2: {
                b_2 reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$productImageRefNormal");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.s()) {
                    Exception exception = task.n();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.i();
            }
            case 3: {
                b_2 reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$categoryImageRef");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.s()) {
                    Exception exception = task.n();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.i();
            }
            case 4: {
                b_2 reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$productImageRefNormal");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.s()) {
                    Exception exception = task.n();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.i();
            }
            default: {
                b_2 reference = imageRef;
                Intrinsics.checkNotNullParameter(reference, "$productImageref_min");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.s()) {
                    Exception exception = task.n();
                    if (exception != null) {
                        throw exception;
                    }
                }
                return reference.i();
            }
        }
    }
}
