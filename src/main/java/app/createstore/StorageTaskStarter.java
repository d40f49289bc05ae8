package app.createstore;

import app.callbacks.DownloadUrlContinuation;

import java.util.concurrent.Executor;

// Chains a DownloadUrlContinuation onto the given storage task, run on the given executor.
public final class StorageTaskStarter {

    /**
     * storageRef and index go unchanged to the continuation, which runs on executor.
     */
    public static com.google.android.gms.tasks.Task enqueue (
        com.google.firebase.storage.StorageReference storageRef,
        int index,
        com.google.firebase.storage.UploadTask task,
        Executor executor
    ) {
        return task.continueWithTask(executor, new DownloadUrlContinuation(storageRef, index));
    }
}
