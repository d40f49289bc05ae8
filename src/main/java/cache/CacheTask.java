/*
 * Runs one of two maintenance jobs for a CacheStore. Id 0 calls evictOld; any other id deletes
 * every file queued in the store's pending collection.
 */
package cache;

import app.order.helpers.OrderUtils;
import collections.CollectionUtils2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class CacheTask implements Runnable {

    public final int id;
    public final CacheStore store;

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                {
                    CacheStore store = this.store;
                    Intrinsics.checkNotNullParameter(store, "this$0");
                    store.evictOld();
                    return;
                }
            default:
                {
                    CacheStore store = this.store;
                    Intrinsics.checkNotNullParameter(store, "this$0");
                    Iterable files;
                    // Take a snapshot of the pending files and empty the queue under the lock.
                    synchronized (store.lock) {
                        files = CollectionUtils2.toList(store.pending);
                        store.pending.clear();
                    }
                    // Deletion runs outside the lock, so threads queuing new files are not blocked
                    // by file I/O; files added meanwhile wait for the next run.
                    for (File file : (Iterable<File>) files) {
                        OrderUtils.deleteFileQuietly(file, store.logger);
                    }
                    return;
                }
        }
    }

    public CacheTask(CacheStore store, int id) {
        this.id = id;
        this.store = store;
    }
}
