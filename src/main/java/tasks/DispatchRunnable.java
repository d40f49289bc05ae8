/*
 * Each of the ten constructors stores its single argument in payload and a fixed code in taskKind.
 * run switches on that code, casts payload back to the type that constructor took and performs the
 * matching job. Among the jobs are failing an RPC on timeout, processing a connection under its
 * lock, logging an app-background measurement event, force-releasing a held wake lock, marking
 * stale asset pack versions and reporting installed asset packs. Both fields are final, so a
 * runnable's job is fixed once it is built.
 */
package tasks;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import async.InAppReviewResult;

import callbacks.CancelHolder;
import callbacks.RpcCallback;

import connection.AttachmentFragment;
import connection.MapAddressFragment;
import connection.LayoutErrorConnectionBinding;
import connection.EncoderConfig;
import connection.ConnectionController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import measurement.MeasurementTask;
import measurement.AppMeasurement;
import measurement.MeasurementService;

import packs.PackLocation;
import packs.WholesaleRow;
import packs.PackTask;
import packs.StoreApi;

import wakelock.WakeLockHolder;

/**
 * Runs one of several deferred jobs; the constructor used decides which one.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Takes one value per constructor: 0, 1, 2 and 4 through 10. Codes 0 to 9 have their own case,
     * and 10 falls through to default.
     */
    public final int taskKind;
    public final Object payload;

    /**
     * Kind 2: run calls f on the stored object and does nothing else.
     */
    public DispatchRunnable(com.google.android.gms.common.api.internal.i_2 i_) {
        super();
        this.taskKind = 2;
        this.payload = i_;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0:
                // The timeout warning is logged only when trySetException returns true; on false
                // nothing is logged.
                if (((RpcCallback) this.payload)
                    .trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                }
                break;
            case 1:
                MapAddressFragment fragment = (MapAddressFragment) this.payload;
                common.Settings settings = fragment.settings;
                Context context = fragment.context;
                // Throws NullPointerException when the fragment's settings is null, so the
                // notification cancel below happens only if settings is set.
                Objects.requireNonNull(settings);
                com.google.android.gms.common.b_2.cancelAvailabilityErrorNotifications(context);
                break;
            case 2:
                ((com.google.android.gms.common.api.internal.i_2) this.payload)
                    .f();
                break;
            case 4:
                // A record with code 4 is handed to the fragment's config, which must be a
                // LayoutErrorConnectionBinding or the cast throws ClassCastException.
                EncoderConfig config =
                    ((AttachmentFragment) this.payload).config;
                common.ActionRecord record =
                    new common.ActionRecord(4);
                ((LayoutErrorConnectionBinding) config)
                    .onResult(record);
                break;
            case 5:
                ((ConnectionController) this.payload).lock.lock();
                try {
                    ConnectionController.process((ConnectionController) this.payload);
                } catch (Throwable throwable) {
                    ((ConnectionController) this.payload).lock.unlock();
                    throw throwable;
                }
                ((ConnectionController) this.payload).lock.unlock();
                break;
            case 6:
                // Order matters here: the owner's thread check, the background log line and
                // setting backgroundFlag to true all happen before the event is logged.
                MeasurementTask task = (MeasurementTask) this.payload;
                app.callbacks.Interpreter interpreter = task.interpreter;
                long sessionId = task.sessionId;
                long timestamp = task.timestamp;
                ((AppMeasurement) interpreter.owner).checkThread();
                ((MeasurementService) ((AppMeasurement) interpreter.owner).service).getLogger().info.log("Application going to the background");
                ((MeasurementService) ((AppMeasurement) interpreter.owner).service).getPrefs().backgroundFlag.set(true);
                Bundle bundle = new Bundle();
                // Only when settings report disabled is the tracker's timer cancelled and a record
                // made with both flags false at the task's timestamp. The _ab event is logged
                // either way, with origin auto, the task's session id and an empty bundle.
                if (!((MeasurementService) ((AppMeasurement) interpreter.owner).service).settings.isEnabled()) {
                    ((AppMeasurement) interpreter.owner).tracker.timer.cancel();
                    ((AppMeasurement) interpreter.owner).tracker.record(false, false, timestamp);
                }
                ((MeasurementService) ((AppMeasurement) interpreter.owner).service).getEventLogger()
                    .logEvent("auto", "_ab", sessionId, bundle);
                break;
            case 7:
                WakeLockHolder wakeLock = (WakeLockHolder) this.payload;
                // Everything runs under the holder's lock, so another thread cannot change the
                // holder between the held check, the reset and the forced release.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.reset();
                        // The second held check covers the case where reset alone leaves it held.
                        // count is then overwritten with 1 so release(0) starts from a single
                        // hold; for example, a count of 5 becomes 1 before the release.
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release(0);
                        }
                    }
                }
                break;
            case 8:
                // The listener is read and called while holding the holder's lock, and a null
                // listener makes this job do nothing.
                synchronized (((CancelHolder) this.payload).lock) {
                    callbacks.CancelListener listener =
                        ((CancelHolder) this.payload).listener;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
                break;
            case 9:
                com.google.android.play.core.assetpacks.b_2 storage = (com.google.android.play.core.assetpacks.b_2) this.payload;
                // Each File in the list h returns is handled on its own. listFiles returns null
                // for a path that is not a directory or cannot be read, so such entries are
                // skipped.
                for (File file : (ArrayList<File>) storage.h()) {
                    if (file.listFiles() != null) {
                        com.google.android.play.core.assetpacks.b_2.i(file);
                        // The long from d is compared with storage.b.a(). For a value of 3, a
                        // mismatch creates an empty file at entry/3/stale.tmp.
                        long packVersion = com.google.android.play.core.assetpacks.b_2.d(file, false);
                        // Mark the pack version as stale when it differs from the current one
                        if (storage.b.a() != packVersion) {
                            File file1 = new File(new File(file, String.valueOf(packVersion)), "stale.tmp");
                            try {
                                // createNewFile returns false without throwing if the marker
                                // already exists, and throws IOException if the numbered
                                // subdirectory is missing; only the exception is logged, and the
                                // loop goes on.
                                file1.createNewFile();
                            } catch (IOException e) {
                                com.google.android.play.core.assetpacks.b_2.c.c("Could not write staleness marker.");
                            }
                        }
                        for (File file1 : file.listFiles()) {
                            com.google.android.play.core.assetpacks.b_2.i(file1);
                        }
                    }
                }
                break;
            default:
                PackTask packTask =
                    (PackTask) this.payload;
                StoreApi api = (StoreApi) packTask.apiProvider.get();
                com.google.android.play.core.assetpacks.b_2 storage1 = packTask.storage;
                Objects.requireNonNull(storage1);
                HashMap packVersions = new HashMap();
                HashMap packLocations = new HashMap();
                // The catch sits outside the loop, so an IOException from getCanonicalPath stops
                // the scan at that entry; locations found before it are kept and still reported.
                try {
                    for (File file : (ArrayList<File>) storage1.h()) {
                        PackLocation location = null;
                        // Entries for which u returns null, or whose path has no assets directory,
                        // get no location and so are left out of the report.
                        String path = storage1.u(file.getName());
                        if (path != null) {
                            File file1 = new File(path, "assets");
                            if (!file1.isDirectory()) {
                                com.google.android.play.core.assetpacks.b_2.c.c("Failed to find assets directory: %s", (Object) file1);
                            } else {
                                String canonicalPath = file1.getCanonicalPath();
                                PackLocation found = new PackLocation(
                                    0,
                                    path,
                                    canonicalPath
                                );
                                location = found;
                            }
                        }
                        if (location != null) {
                            packLocations.put(file.getName(), location);
                        }
                    }
                } catch (java.io.IOException e) {
                    com.google.android.play.core.assetpacks.b_2.c.c(
                        "Could not process directory while scanning installed packs: %s", new Object[]{e});
                }

                // Only names that got a location receive a value from l. For example, with entries
                // a (assets present) and b (u returns null), the submitted map holds just a.
                for (String key : (Set<String>) packLocations.keySet()) {
                    packVersions.put(key, storage1.l(key));
                }

                InAppReviewResult result = api.submitPacks(packVersions);

                Executor executor = (Executor) packTask.executorProvider.get();
                com.google.android.play.core.assetpacks.b_2 storage2 = packTask.storage;
                Objects.requireNonNull(storage2);
                // Success goes to a ProcessListener over the same storage and failure goes to
                // WholesaleRow.INSTANCE. executorProvider.get() is called once per listener, so
                // the two listeners may run on different executors if the provider hands out new
                // ones.
                result.addSuccessListener(executor, new listeners.ProcessListener(storage2));
                result.addFailureListener((Executor) packTask.executorProvider.get(), WholesaleRow.INSTANCE);
        }
    }

    public DispatchRunnable(com.google.android.play.core.assetpacks.b_2 storage) {
        super();
        this.taskKind = 9;
        this.payload = storage;
    }

    public DispatchRunnable(ConnectionController controller) {
        super();
        this.taskKind = 5;
        this.payload = controller;
    }

    public DispatchRunnable(MapAddressFragment fragment) {
        super();
        this.taskKind = 1;
        this.payload = fragment;
    }

    public DispatchRunnable(AttachmentFragment fragment) {
        super();
        this.taskKind = 4;
        this.payload = fragment;
    }

    public DispatchRunnable(MeasurementTask task) {
        super();
        this.taskKind = 6;
        this.payload = task;
    }

    public DispatchRunnable(WakeLockHolder holder) {
        super();
        this.taskKind = 7;
        this.payload = holder;
    }

    public DispatchRunnable(RpcCallback callback) {
        super();
        this.taskKind = 0;
        this.payload = callback;
    }

    public DispatchRunnable(CancelHolder holder) {
        super();
        this.taskKind = 8;
        this.payload = holder;
    }

    public DispatchRunnable(PackTask task) {
        super();
        this.taskKind = 10;
        this.payload = task;
    }
}
