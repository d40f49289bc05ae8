package app.createstore;

import app.callbacks.DownloadUrlContinuation;

import java.util.concurrent.Executor;

// Chains a DownloadUrlContinuation onto the given storage task, run on the given executor.
public final class StorageTaskStarter {

    /**
     * storageRef and index go unchanged to the continuation, which runs on executor.
     */
    public static com.google.android.gms.tasks.c_2 enqueue (
        com.google.firebase.storage.b_2 storageRef,
        int index,
        com.google.firebase.storage.f_2 task,
        Executor executor
    ) {
        return task.v(executor, new DownloadUrlContinuation(storageRef, index));
    }
}
