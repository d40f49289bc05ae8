package app.tasks;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.Preview;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.strictmode.Violation;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.articles.ChatUtils;
import app.articles2.ConversationsFragment;
import app.chat.tasks.DispatchTask;
import app.click.ChatBridge;
import app.conversation.ChatSession;
import app.indicator.CommonUtilsKt;
import app.kyc3.FrameBrightnessAnalyzer;
import app.livechat.LiveChatState;
import app.livechat.NetworkState;
import app.onboarding.WebViewBridge;
import app.webview.Webview;

import binding.BindingHolder;

import cache.CacheStore;
import cache.EventBuilder;
import cache.EventSerializer;

import androidx.camera.core.CameraSelector;

import com.garlazo.lib.webview.camera.CameraKycActivity;
import com.garlazo.lib.webview.camera.CameraKycV2Activity;
import com.garlazo.lib.webview.camera.VideoKycActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.b_2$a;
import com.posthog.PostHogEvent;
import com.tokoko.and.R;
import com.seldeno.android.ui.HomeScreen;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import components.LazySet;
import components.OptionalProvider;

import crash.TransportTask;

import crypto.Encryption;

import database.ObserverRegistry;
import database.SerialExecutor;
import database.TableInvalidationTracker;

import drawables.InsetDrawableHolder;

import events.Event;
import events.EventHandler;

import futures.ListenableFuture;

import imaging.ImageBuffer;

import inject.Deferred;
import callback.Result;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;


import lifecycle.ListenerRegistry;

import listeners.MessageSenderListener;

import messaging.ChatMessageSender;

import navigation.Destination;

import permissions.SettingsDialog;

import profiles.ProfileInstallTask;

import refs.IntRef;

import reports.CrashReport;

import scan.BarcodeResult;
import scan.SourceData;

import tasks.TaskCompletionSource;

import text.Charsets;

import transport.TransportContext;
import transport.TransportImpl;
import transport.TransportRuntime;

import transportapi.Priority;
import transportapi.Transport;

import util.FileUtils;

// Runs one of several small tasks, selected by kind, on the pair of objects it was created with.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    private final void queueEvent() {
        CacheStore store = (CacheStore) this.target;
        PostHogEvent event = (PostHogEvent) this.payload;
        // When the queue is at its configured maximum, the oldest event file is dropped to make
        // room for the new one.
        if (store.queue.getSize() >= store.config.maxQueueSize) {
            try {
                Object oldestEvent;
                synchronized (store.lock) {
                    oldestEvent = store.queue.removeFirst();
                }
                // The oldest file is taken out of the queue under the lock, but it is deleted
                // outside the lock so that other writers are not held up by disk I/O.
                FileUtils.deleteFileQuietly((File) oldestEvent, store.config);
                store.config.logger.log("Queue is full, the oldest event " + ((File) oldestEvent).getName() + " is dropped.");
            } catch (NoSuchElementException e) {
            }
        }
        String storagePrefix = store.config.storagePrefix;
        if (storagePrefix != null) {
            File dir = new File(storagePrefix, store.config.directoryName);
            // The directory is created at most once per store. After that, the flag skips the
            // mkdirs() call.
            if (!store.dirCreated) {
                dir.mkdirs();
                store.dirCreated = true;
            }
            File file = new File(dir, UUID.randomUUID() + ".event");
            // The new file joins the queue before its contents are written, so it keeps its place
            // in arrival order.
            synchronized (store.lock) {
                store.queue.addLast(file);
            }
            Throwable failure;
            try {
                OutputStream stream;
                Encryption encryption = store.config.encryption;
                // If the configured encryption returns null, the event falls back to a plain
                // FileOutputStream on the same file.
                if (encryption == null || (stream = encryption.encrypt(new FileOutputStream(file))) == null) {
                    stream = new FileOutputStream(file);
                }
                try {
                    EventSerializer serializer = store.config.serializer();
                    Charset charset = Charsets.UTF_8;
                    OutputStreamWriter writer = new OutputStreamWriter(stream, charset);
                    Writer bufferedWriter;
                    // An OutputStreamWriter is never a BufferedWriter, so this always wraps it in
                    // an 8192-character buffer.
                    if ((Object) writer instanceof BufferedWriter) {
                        bufferedWriter = (BufferedWriter) (Object) writer;
                    } else {
                        bufferedWriter = new BufferedWriter(writer, 8192);
                    }
                    serializer.gson.toJson(event, new EventBuilder().type, bufferedWriter);
                    // The buffer must be flushed before the stream is closed, or the tail of the
                    // JSON is lost.
                    bufferedWriter.flush();
                } catch (Throwable e) {
                    CommonUtilsKt.closeFinally(stream, e);
                    throw e;
                }
                CommonUtilsKt.closeFinally(stream, null);
                store.config.logger.log("Queued event " + file.getName() + ".");
                // A flush of the store is requested only after the file has been fully written and
                // closed.
                store.flush(true);
                return;
            } catch (Throwable e) {
                failure = e;
            }
            // Any failure to open, serialize or close ends up here. The event is logged by name
            // and not retried.
            store.config.logger.log(androidx.activity.e_2.a("Event ").append(event.getEvent()).append(" failed to parse: ")
                    .append(failure).append('.').toString());
        }
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0:
                    ((FontResources.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                    return;
                case 1:
                    {
                        androidx.fragment.app.strictmode.a_2.c_2 policy = (androidx.fragment.app.strictmode.a_2.c_2) this.target;
                        Violation violation = (Violation) this.payload;
                        policy.b.a(violation);
                        return;
                    }
                case 2:
                    {
                        String fragmentName = (String) this.target;
                        Violation violation = (Violation) this.payload;
                        // The violation is logged with the fragment name first, because throwing
                        // it next brings the process down.
                        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                        throw violation;
                    }
                case 3:
                    {
                        androidx.lifecycle.k_2 queue = (androidx.lifecycle.k_2) this.target;
                        Runnable runnable = (Runnable) this.payload;
                        queue.c(runnable);
                        return;
                    }
                case 4:
                    {
                        Context context = (Context) this.payload;
                        // On API 28 and later the handler comes from the initializer's helper, and
                        // on older releases it is a plain Handler. Both post to the main looper.
                        Handler handler = Build.VERSION.SDK_INT >= 28
                                ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                                : new Handler(Looper.getMainLooper());
                        // Math.max(1000, 1) is 1000, so the random part is in [0, 1000). The total
                        // delay is therefore 5000 to 5999 ms. For example, a random value of 420
                        // posts the task after 5420 ms.
                        int delay = new Random().nextInt(Math.max(1000, 1));
                        handler.postDelayed(new ProfileInstallTask(context, 0), delay + 5000);
                        return;
                    }
                case 5:
                    {
                        TableInvalidationTracker tracker = (TableInvalidationTracker) this.target;
                        String[] changedTables = (String[]) this.payload;
                        ObserverRegistry registry = tracker.observerRegistry;
                        // The table names are copied so that each wrapper sees an array that later
                        // changes to the caller's array cannot affect.
                        String[] tables = Arrays.copyOf(changedTables, changedTables.length);
                        // Iteration holds the observers lock, so observers cannot be added or
                        // removed while notifications run.
                        synchronized (registry.observers) {
                            Iterator<Map.Entry<ObserverRegistry.Observer, ObserverRegistry.ObserverWrapper>> iterator = registry.observers.iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<ObserverRegistry.Observer, ObserverRegistry.ObserverWrapper> entry = iterator.next();
                                ObserverRegistry.Observer observer = entry.getKey();
                                ObserverRegistry.ObserverWrapper wrapper = entry.getValue();
                                // ClientObserver instances are skipped here; every other
                                // registered observer is told which tables changed.
                                if (!(observer instanceof TableInvalidationTracker.ClientObserver)) {
                                    wrapper.notifyByTableNames(tables);
                                }
                            }
                        }
                        return;
                    }
                case 6:
                    {
                        Runnable command = (Runnable) this.target;
                        SerialExecutor executor = (SerialExecutor) this.payload;
                        // scheduleNext() runs in finally so the serial executor moves on to the
                        // next command even when this one throws. Otherwise the queue would stall.
                        try {
                            command.run();
                        } finally {
                            executor.scheduleNext();
                        }
                        return;
                    }
                case 7:
                    {
                        ChatMessageSender sender = (ChatMessageSender) this.target;
                        String message = (String) this.payload;
                        MessageSenderListener listener = sender.listener;
                        // With no listener set, the message is dropped.
                        if (listener != null) {
                            listener.onMessage(message);
                        }
                        return;
                    }
                case 8:
                    {
                        ChatBridge bridge = (ChatBridge) this.target;
                        String message = (String) this.payload;
                        ChatBridge.Listener listener = bridge.listener;
                        // With no listener set, the message is dropped.
                        if (listener != null) {
                            listener.onReceive(message);
                        }
                        return;
                    }
                case 12:
                    {
                        JobService service = (JobInfoSchedulerService) this.target;
                        JobParameters params = (JobParameters) this.payload;
                        // Passing false tells the job scheduler not to reschedule this job.
                        service.jobFinished(params, false);
                        return;
                    }
                case 13:
                    {
                        OptionalProvider optionalProvider = (OptionalProvider) this.target;
                        Result result = (Result) this.payload;
                        // A second provide() is rejected. The check is made before the lock is
                        // taken.
                        if (optionalProvider.value != OptionalProvider.UNSET) {
                            throw new IllegalStateException("provide() can be called only once.");
                        }
                        Deferred.Callback callback;
                        // The callback is taken and cleared, and the value is stored, under one
                        // lock. The result is then delivered outside the lock.
                        synchronized (optionalProvider) {
                            callback = optionalProvider.callback;
                            optionalProvider.callback = null;
                            optionalProvider.value = result;
                        }
                        callback.onResult(result);
                        return;
                    }
                case 14:
                    {
                        LazySet lazySet = (LazySet) this.target;
                        Result result = (Result) this.payload;
                        // While the set has not been built yet, the provider is kept so it can be
                        // resolved later. Once the set exists, the provider is resolved right away
                        // and its value is added.
                        synchronized (lazySet) {
                            if (lazySet.value == null) {
                                lazySet.providers.add(result);
                            } else {
                                lazySet.value.add(result.get());
                            }
                        }
                        return;
                    }
                case 15:
                    {
                        Map.Entry entry = (Map.Entry) this.target;
                        Event event = (Event) this.payload;
                        ((EventHandler) entry.getKey()).handle(event);
                        return;
                    }
                case 16:
                    {
                        TransportTask task = (TransportTask) this.target;
                        CountDownLatch latch = (CountDownLatch) this.payload;
                        Transport<CrashReport> transport = task.transport;
                        Priority priority = Priority.HIGHEST;
                        // Only TransportImpl carries a context whose priority can be raised. Any
                        // other transport throws here, before countDown, so this task does not
                        // release the latch.
                        if (!(transport instanceof TransportImpl)) {
                            throw new IllegalArgumentException("Expected instance of TransportImpl.");
                        }
                        TransportContext transportContext = ((TransportImpl) transport).transportContext.withPriority(priority);
                        TransportRuntime.getInstance().uploader.logAndUpdateState(transportContext, 1);
                        // The latch is released only after the upload state has been logged, so a
                        // waiting thread resumes after that work.
                        latch.countDown();
                        return;
                    }
                case 17:
                    ((SettingsDialog) this.target).handleIntent((Intent) this.payload);
                    return;
                case 18:
                    {
                        FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                        TaskCompletionSource source = (TaskCompletionSource) this.payload;
                        // Every exception from fetching the token or the bitmap is placed on the
                        // task. Nothing escapes to the executor, and the task always completes.
                        try {
                            String token = messaging.a();
                            source.task.setResult(token);
                        } catch (Exception e) {
                            source.task.setException(e);
                        }
                        return;
                    }
                case 19:
                    {
                        com.google.firebase.messaging.f_2 download = (com.google.firebase.messaging.f_2) this.target;
                        TaskCompletionSource source = (TaskCompletionSource) this.payload;
                        try {
                            Bitmap bitmap = download.a();
                            source.task.setResult(bitmap);
                        } catch (Exception e) {
                            source.task.setException(e);
                        }
                        return;
                    }
                case 20:
                    {
                        com.google.firebase.storage.e_2 listeners = (com.google.firebase.storage.e_2) this.target;
                        Object listener = this.payload;
                        // A null listener fails fast with "null reference" before the lock is
                        // taken.
                        Objects.requireNonNull(listener, "null reference");
                        // The listener is removed from both collections and from the registry
                        // under one lock, so no other holder of that lock ever sees it
                        // half-removed.
                        synchronized (listeners.c.a) {
                            listeners.b.remove(listener);
                            listeners.a.remove(listener);
                            ListenerRegistry.INSTANCE.unregister(listener);
                        }
                        return;
                    }
                case 21:
                    {
                        b_2$a callback = (b_2$a) this.target;
                        BarcodeResult barcodeResult = (BarcodeResult) this.payload;
                        com.journeyapps.barcodescanner.b_2 manager = callback.this$0;
                        String imagePath = null;
                        // The scan image is saved only when this flag is set. Otherwise the result
                        // carries no image path.
                        if (manager.d) {
                            SourceData sourceData = barcodeResult.sourceData;
                            ImageBuffer cropBuffer = sourceData.image;
                            // The crop rectangle covers the whole frame, so the full YUV image is
                            // encoded to JPEG at quality 90.
                            Rect rect = new Rect(0, 0, cropBuffer.width, cropBuffer.height);
                            ImageBuffer yuvBuffer = sourceData.image;
                            YuvImage image = new YuvImage(yuvBuffer.data, sourceData.imageFormat, yuvBuffer.width, yuvBuffer.height, null);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            image.compressToJpeg(rect, 90, stream);
                            byte[] jpegBytes = stream.toByteArray();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A sample size of 2 halves both sides on decode. For example, a
                            // 1280x720 frame becomes a 640x360 bitmap.
                            options.inSampleSize = 2;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
                            // The bitmap is rotated only when the frame reports a non-zero
                            // rotation, so the saved image is upright.
                            if (sourceData.rotation != 0) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(sourceData.rotation);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                        matrix, false);
                            }
                            try {
                                // The image goes to a temp file in the cache directory. If writing
                                // fails, only a warning is logged and the result is still
                                // delivered without SCAN_RESULT_IMAGE_PATH.
                                File file = File.createTempFile("barcodeimage", ".jpg", manager.a.getCacheDir());
                                FileOutputStream fileStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
                                fileStream.close();
                                imagePath = file.getAbsolutePath();
                            } catch (IOException e) {
                                Log.w("b", "Unable to create temporary file and store bitmap! " + e);
                            }
                        }
                        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                        intent.addFlags(524288);
                        intent.putExtra("SCAN_RESULT", barcodeResult.rawResult.a);
                        intent.putExtra("SCAN_RESULT_FORMAT", barcodeResult.rawResult.d.toString());
                        byte[] rawBytes = barcodeResult.rawResult.b;
                        // Raw bytes are attached only when present and non-empty.
                        if (rawBytes != null && rawBytes.length > 0) {
                            intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                        }
                        Map metadata = barcodeResult.rawResult.e;
                        if (metadata != null) {
                            ResultMetadataType extensionKey = ResultMetadataType.UPC_EAN_EXTENSION;
                            // Each metadata extra is added only when its key is present, so a
                            // consumer has to treat every one of them as optional.
                            if (metadata.containsKey(extensionKey)) {
                                intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(extensionKey).toString());
                            }
                            Number orientation = (Number) metadata.get(ResultMetadataType.ORIENTATION);
                            if (orientation != null) {
                                intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                            }
                            String errorCorrectionLevel = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                            if (errorCorrectionLevel != null) {
                                intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel);
                            }
                            Iterable byteSegments = (Iterable) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
                            if (byteSegments != null) {
                                // Byte segments become numbered extras starting at 0, for example
                                // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1 for
                                // two segments.
                                int segmentIndex = 0;
                                for (byte[] segment : (Iterable<byte[]>) byteSegments) {
                                    intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, segment);
                                    segmentIndex++;
                                }
                            }
                        }
                        if (imagePath != null) {
                            intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                        }
                        // -1 is Activity.RESULT_OK. The result is set before the manager call that
                        // follows.
                        manager.a.setResult(-1, intent);
                        manager.a();
                        return;
                    }
                case 22:
                    queueEvent();
                    return;
                case 23:
                    {
                        Destination destination = (Destination) this.target;
                        HomeScreen screen = (HomeScreen) this.payload;
                        // The invoice-payable destination gets its own status bar colour, and
                        // every other destination uses colorPrimaryDark.
                        if (destination.destinationId == R.id.navigation_invoice_payable) {
                            screen.setStatusBarColor(R.color.complaint_raised);
                        } else {
                            screen.setStatusBarColor(R.color.colorPrimaryDark);
                        }
                        return;
                    }
                case 24:
                    {
                        WebViewBridge bridge = (WebViewBridge) this.target;
                        String onboardingId = (String) this.payload;
                        WebViewBridge.WebCallback callback = bridge.callback;
                        // With no callback set, the camera request is dropped.
                        if (callback != null) {
                            callback.onOpenCamera(onboardingId);
                        }
                        return;
                    }
                case 26:
                    ((InsetDrawableHolder) this.target).setDrawable((InsetDrawable) this.payload);
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each constructor fixes kind, which decides how run() casts target and payload. The kinds in
     * use are 0 to 27, and 27 is handled by the default branch. Pairing an object with the wrong
     * kind would fail with a ClassCastException inside run().
     */
    public TaskRunnable(CacheStore store, PostHogEvent event) {
        kind = 22;
        this.target = store;
        this.payload = event;
    }

    public TaskRunnable(androidx.fragment.app.strictmode.a_2.c_2 policy, Violation violation) {
        kind = 1;
        this.target = policy;
        this.payload = violation;
    }

    public TaskRunnable(androidx.lifecycle.k_2 queue, Runnable runnable) {
        kind = 3;
        this.target = queue;
        this.payload = runnable;
    }

    public TaskRunnable(ProfileInstallerInitializer initializer, Context context) {
        kind = 4;
        this.target = initializer;
        this.payload = context;
    }

    public TaskRunnable(WebViewBridge bridge, String onboardingId) {
        kind = 24;
        this.target = bridge;
        this.payload = onboardingId;
    }

    public TaskRunnable(JobInfoSchedulerService service, JobParameters params) {
        kind = 12;
        this.target = service;
        this.payload = params;
    }

    public TaskRunnable(FirebaseMessaging messaging, TaskCompletionSource source) {
        kind = 18;
        this.target = messaging;
        this.payload = source;
    }

    public TaskRunnable(com.google.firebase.messaging.f_2 download, TaskCompletionSource source) {
        kind = 19;
        this.target = download;
        this.payload = source;
    }

    public TaskRunnable(com.google.firebase.storage.e_2 listeners, Object listener) {
        kind = 20;
        this.target = listeners;
        this.payload = listener;
    }

    public TaskRunnable(b_2$a callback, BarcodeResult barcodeResult) {
        kind = 21;
        this.target = callback;
        this.payload = barcodeResult;
    }

    public TaskRunnable(InsetDrawableHolder holder, InsetDrawable drawable) {
        kind = 26;
        this.target = holder;
        this.payload = drawable;
    }

    public TaskRunnable(FontResources.FontCallback callback, Typeface typeface) {
        kind = 0;
        this.target = callback;
        this.payload = typeface;
    }

    public TaskRunnable(Runnable command, SerialExecutor executor) {
        kind = 6;
        this.target = command;
        this.payload = executor;
    }

    public TaskRunnable(String fragmentName, Violation violation) {
        kind = 2;
        this.target = fragmentName;
        this.payload = violation;
    }

    public TaskRunnable(Map.Entry entry, Event event) {
        kind = 15;
        this.target = entry;
        this.payload = event;
    }

    public TaskRunnable(Destination destination, HomeScreen screen) {
        kind = 23;
        this.target = destination;
        this.payload = screen;
    }

    public TaskRunnable(LazySet lazySet, Result result) {
        kind = 14;
        this.target = lazySet;
        this.payload = result;
    }

    public TaskRunnable(OptionalProvider optionalProvider, Result result) {
        kind = 13;
        this.target = optionalProvider;
        this.payload = result;
    }

    public TaskRunnable(SettingsDialog dialog, Intent intent) {
        kind = 17;
        this.target = dialog;
        this.payload = intent;
    }

    public TaskRunnable(TableInvalidationTracker tracker, String[] tables) {
        kind = 5;
        this.target = tracker;
        this.payload = tables;
    }

    public TaskRunnable(ChatMessageSender sender, String message) {
        kind = 7;
        this.target = sender;
        this.payload = message;
    }

    public TaskRunnable(ChatBridge bridge, String message) {
        kind = 8;
        this.target = bridge;
        this.payload = message;
    }

    public TaskRunnable(TransportTask task, CountDownLatch latch) {
        kind = 16;
        this.target = task;
        this.payload = latch;
    }

    // Rethrows checked exceptions (such as from Future.get) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
