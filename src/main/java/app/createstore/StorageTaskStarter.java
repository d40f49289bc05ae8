package app.createstore;

import app.callbacks.DownloadUrlContinuation;

import java.util.concurrent.Executor;

// Chains a DownloadUrlContinuation onto the given storage task, run on the given executor.
public final class StorageTaskStarter {

    /**
     * storageRef and index go unchanged to the continuation, which runs on executor (the main
     * thread when it is null).
     */
    public static com.google.android.gms.tasks.Task enqueue (
        com.google.firebase.storage.StorageReference storageRef,
        int index,
        com.google.firebase.storage.UploadTask task,
        Executor executor
    ) {
        // Without an executor the continuation runs on the main thread, as the task's own default.
        DownloadUrlContinuation continuation = new DownloadUrlContinuation(storageRef, index);
        return executor == null ? task.continueWithTask(continuation) : task.continueWithTask(executor, continuation);
    }
}
