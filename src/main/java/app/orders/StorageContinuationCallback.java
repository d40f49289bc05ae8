/*
 * Runs a Firebase Storage continuation once a task completes and passes the outcome on through the
 * stored receiver. The constructor keeps the storage task, the continuation and the receiver.
 * onComplete calls the continuation with the stored task, not with the task handed to it. It then
 * routes either the continuation's result or the exception it threw to the receiver's members.
 */
package app.orders;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageTask;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The Firebase Storage continuation that the shrinker merged into OrderComplaintCallback (kind 2),
 * moved here; r9.h_2 is a Storage internal, so this stays out of the build.
 */
public final class StorageContinuationCallback implements OnCompleteListener {
   public final Object provider;
   public final Object receiver;
   public final Object item;

   public StorageContinuationCallback(StorageTask item, Continuation provider, r9.h_2 receiver) {
      super();
      this.item = item;
      this.provider = provider;
      this.receiver = receiver;
   }

   @Override
   public void onComplete(Task task) {
      Object match = null;
      // The switch has only a default branch, so its block runs on every completion.
      switch (2) {
        default: {
            StorageTask storageTask = (StorageTask)this.item;
            Continuation continuation = (Continuation)this.provider;
            r9.h_2 source = (r9.h_2)this.receiver;
            HashMap<Integer, HashSet<Integer>> stateMap = StorageTask.j;
            // getClass() throws NullPointerException when item is null, before the continuation is
            // called.
            storageTask.getClass();
            try {
                match = continuation.then(storageTask);
            }
            catch(RuntimeExecutionException executionException) {
                // A RuntimeExecutionException is unwrapped, so v receives its cause whenever that
                // cause is an Exception. Otherwise v receives the wrapper itself.
                if(executionException.getCause() instanceof Exception) {
                    Exception cause = (Exception)executionException.getCause();
                    source.a.v(cause);
                    return;
                }
                source.a.v(executionException);
                return;
            }
            catch(Exception exception) {
                source.a.v(exception);
                return;
            }
            // The result reaches w only when r() returns false. Each failure path has already
            // returned, so w and v are never both called.
            if(!source.a.r()) {
                source.a.w(match);
            }
        }
      }
   }
}
