/*
 * Turns the outcome of a task that yields a Uri into a single call on a TemplateCallback. On
 * success, the Uri's string form goes to onSuccess. Otherwise the owner's describeError converts
 * the task's exception into the argument for onError. Each completion produces exactly one
 * callback call unless a null check or the cast throws first. The kind only selects among three
 * branches with identical steps.
 */
package app.callbacks;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.Task;

public final class UploadCompleteListener implements com.google.android.gms.tasks.OnCompleteListener {

    /**
     * Receives the result; it is checked for null on every completion, not at construction.
     */
    public final MarketingTemplateStorage.TemplateCallback listener;
    public final int kind;
    /**
     * Supplies describeError for the failure path.
     */
    public final MarketingTemplateStorage owner;
    
    /**
     * The argument order differs from the field order: callback first, then owner, then kind.
     */
    public UploadCompleteListener(MarketingTemplateStorage.TemplateCallback callback, MarketingTemplateStorage marketingTemplateStorage, int kind) {
        this.kind = kind;
        this.listener = callback;
        this.owner = marketingTemplateStorage;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0:
            {
                MarketingTemplateStorage.TemplateCallback callback = this.listener;
                MarketingTemplateStorage marketingTemplateStorage = this.owner;
                Intrinsics.checkNotNullParameter(callback, "$imageUploadListener");
                Intrinsics.checkNotNullParameter(marketingTemplateStorage, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // The task's result must be a Uri: another type throws ClassCastException, and
                    // a null result throws on toString().
                    String uri = ((Uri) task.getResult()).toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "downloadUri.toString()");
                    callback.onSuccess(uri);
                    // The return keeps a successful task from also reaching onError below.
                    return;
                }
                // For a cancelled task getException() is null, so describeError receives null
                // here.
                callback.onError(marketingTemplateStorage.describeError(task.getException()));
                return;
            }
            // Same steps as case 0.
            case 1:
            {
                MarketingTemplateStorage.TemplateCallback callback = this.listener;
                MarketingTemplateStorage marketingTemplateStorage = this.owner;
                Intrinsics.checkNotNullParameter(callback, "$imageUploadListener");
                Intrinsics.checkNotNullParameter(marketingTemplateStorage, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    String uri = ((Uri) task.getResult()).toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "downloadUri.toString()");
                    callback.onSuccess(uri);
                    return;
                }
                callback.onError(marketingTemplateStorage.describeError(task.getException()));
                return;
            }
            // Any kind other than 0 or 1 runs the same steps as case 0.
            default:
            {
                MarketingTemplateStorage.TemplateCallback callback = this.listener;
                MarketingTemplateStorage marketingTemplateStorage = this.owner;
                Intrinsics.checkNotNullParameter(callback, "$imageUploadListener");
                Intrinsics.checkNotNullParameter(marketingTemplateStorage, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    String uri = ((Uri) task.getResult()).toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "downloadUri.toString()");
                    callback.onSuccess(uri);
                    return;
                }
                callback.onError(marketingTemplateStorage.describeError(task.getException()));
            }
        }
    }
}
