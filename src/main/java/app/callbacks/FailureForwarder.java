/*
 * Bridges a Tasks failure callback to a Kotlin Function1 whose return value is ignored. The
 * function and kind are fixed at construction. On each failure the exception goes to the function
 * first and to Timber at error level second. The kind changes nothing but which identical branch
 * runs.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Sends each failure to the supplied listener and then to Timber. The kind only picks among
 * identical branches.
 */
public final class FailureForwarder implements com.google.android.gms.tasks.OnFailureListener {

    /**
     * Values other than 0 to 2 fall into default, which differs from the cases only in lacking an
     * explicit return.
     */
    public final int kind;
    /**
     * Checked for null on every failure rather than in the constructor, so a null here surfaces
     * only when a task fails.
     */
    public final Function1 failureListener;

    public FailureForwarder(Function1 failureListener, int kind) {
        this.kind = kind;
        this.failureListener = failureListener;
    }

    @Override
    public void onFailure(Exception exc) {
        switch (kind) {
            case 0: {
                Function1 listener = this.failureListener;
                Intrinsics.checkNotNullParameter(listener, "$failureListener");
                // A null exception makes this check throw before either the listener or Timber
                // sees anything.
                Intrinsics.checkNotNullParameter(exc, "it");
                // The listener runs first, so if it throws, Timber never receives the exception.
                listener.invoke(exc);
                timber.log.Timber.e(exc);
                return;
            }
            // Same steps as case 0.
            case 1: {
                Function1 listener = this.failureListener;
                Intrinsics.checkNotNullParameter(listener, "$failureListener");
                Intrinsics.checkNotNullParameter(exc, "it");
                listener.invoke(exc);
                timber.log.Timber.e(exc);
                return;
            }
            // Same steps as case 0.
            case 2: {
                Function1 listener = this.failureListener;
                Intrinsics.checkNotNullParameter(listener, "$failureListener");
                Intrinsics.checkNotNullParameter(exc, "it");
                listener.invoke(exc);
                timber.log.Timber.e(exc);
                return;
            }
            // Any other kind value runs the same steps as case 0.
            default: {
                Function1 listener = this.failureListener;
                Intrinsics.checkNotNullParameter(listener, "$failureListener");
                Intrinsics.checkNotNullParameter(exc, "it");
                listener.invoke(exc);
                timber.log.Timber.e(exc);
            }
        }
    }
}
