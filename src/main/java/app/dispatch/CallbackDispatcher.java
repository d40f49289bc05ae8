/*
 * Dispatches each callback-interface call to one behaviour, chosen by kind, using the two values
 * captured when the object was built. The constructor overload fixes kind, and the fields are
 * final, so an instance serves one behaviour for its whole life. attachCompleter covers camera
 * futures and returns a label string. execute records upload outcomes, onChanged updates screens
 * from observed values, and then post-processes Task results. onResult sends one result to two
 * callbacks, and onComplete opens or prepares a chat. A method called on an instance whose kind it
 * does not list runs its own default branch, and that branch's casts fix which target and argument
 * types it accepts.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.lifecycle.Observer;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import binding.AppBarBinding;
import callback.DeferredValue;
import callback.Result;
import camera.CameraMonitor;
import cameracore.CameraLogger;
import cameracore.CaptureBundles;
import cameracore.FutureCanceller;
import cameracore.OutputSurface;
import capture.CaptureBundle;
import casts.CastHelper;
import app.chat2.ChatFragment;
import collections.CollectionUtils2;
import app.complaints.CheckedChangeHandler;
import components.OptionalValue;
import concurrent.ListenableFuture;
import androidx.core.content.ContextCompat;
import app.conversation.ChatSession;
import dialogs.ChatDialog;
import encoders.ExecutorHelper;
import futures.CallbackToFutureAdapter;
import futures.ResolvableFuture;
import futureutils.FutureChain;
import futureutils.Futures;
import futureutils.ImmediateFuture;
import logging.Logger;
import metrics.LogEventDropped;
import app.orders.OrderViewModel;
import platform.PlatformCheck;
import processing.GlSurfaceProcessor;
import processing.PendingSurface;
import processing.ShaderSettings;
import app.product.FilterBottomSheetFragment;
import app.product.ProductViewModel;
import kotlin.jvm.internal.Ref.ObjectRef;
import remoteconfig.BroadcastProcessor;
import remoteconfig.RequestDeduplicator;
import kotlin.jvm.internal.Intrinsics;
import session.SessionHelper;
import startup.CameraInitTask;
import synchronization.SynchronizationGuard;
import tasks.SyncExecutors;
import kotlin.text.StringsKt;
import uploader.Uploader;
import app.ui.util.NullChecks;
import video.StreamUpdateCallback;
import video.VideoCapture;
import app.ui.binding.AddVendorsBinding;
import app.ui.binding.FilterChipsBinding;
import app.ui.binding.InvoiceListWithTopBinding;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.chip.Chip;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.tokoko.and.R;
import com.seldeno.android.api.models.CategoryResponseItem;
import com.seldeno.android.models.OrderStatusApi;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity;
import com.seldeno.android.ui.orders.OrderFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One class backing many small callbacks; {@code kind} selects which behaviour runs
 * and {@code target}/{@code argument} hold the captured values.
 */
public final class CallbackDispatcher implements 
      CallbackToFutureAdapter.Resolver
    , androidx.camera.core.impl.r_2.b_2
    , SynchronizationGuard.CriticalSection
    , DeferredValue.Callback
    , Continuation
    , Observer
    , ChatDialog.Listener
    , SessionHelper.Callback
{

    /**
     * First captured value, which the selected branch casts to its own type; for example, kinds 11
     * and 12 both read it as an Uploader.
     */
    public final Object target;
    /**
     * Second captured value, cast by the selected branch; for kind 12 it must be a Map of String
     * keys to Integer counts.
     */
    public final Object argument;
    /**
     * Set only by the constructor overload used; for example, new CallbackDispatcher(uploader,
     * droppedCounts) sets 12, and execute handles that in its default branch.
     */
    public final int kind;

    /**
     * Receives the completer of a newly created future. Each branch hands that completer to other
     * objects, which resolve it later, and returns a label string. No branch resolves the
     * completer itself.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (kind) {
            case 0:
                {
                    // The config builder receives a StillCaptureCallback that holds both the
                    // pipeline and the completer. requireNonNull stops a null pipeline before
                    // anything is registered on the builder.
                    CapturePipeline.Pipeline pipeline = (CapturePipeline.Pipeline) this.target;
                    androidx.camera.core.impl.p_2.a_2 configBuilder = (androidx.camera.core.impl.p_2.a_2) this.argument;
                    Objects.requireNonNull(pipeline);
                    configBuilder.b(new StillCaptureCallback(pipeline, completer));
                    return "submitStillCapture";
                }
            case 2:
                {
                    androidx.camera.core.h_2 cameraX = (androidx.camera.core.h_2) this.target;
                    Context context = (Context) this.argument;
                    Executor cameraExecutor = cameraX.d;
                    // The start time is read here on the calling thread, before queueing, so
                    // CameraInitTask gets the moment init was requested. elapsedRealtime keeps
                    // counting through deep sleep and does not move when the wall clock is
                    // changed.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Init runs on the camera's own executor d, and the same executor is passed
                    // into the task as well.
                    cameraExecutor.execute(new CameraInitTask(cameraX, context, cameraExecutor, completer, elapsedRealtime));
                    return "CameraX initInternal";
                }
            case 3:
                {
                    androidx.camera.core.n_2 imageCapture = (androidx.camera.core.n_2) this.target;
                    androidx.camera.core.n_2.i_2 request = (androidx.camera.core.n_2.i_2) this.argument;
                    // The completer's listener is registered on B before any capture is issued,
                    // and it is delivered on the main-thread executor.
                    imageCapture.B.f(new CompleterListener(completer), ExecutorHelper.mainThreadExecutor());
                    imageCapture.L();
                    CameraLogger.debug("ImageCapture", "issueTakePicture");
                    // Holds one capture config per capture stage. The labelled block below leaves
                    // early with a failed future when the bundle is unusable; it skips config
                    // building but still reaches the listener wiring after the block.
                    ArrayList<androidx.camera.core.impl.p_2> captureConfigs = new ArrayList<>();
                    ListenableFuture future;
                    submit: {
                        CaptureBundle bundle;
                        String tagKey;
                        // With C present, multi-stage bundles are allowed, but only if y_4 is set
                        // and the stage count is at most x_3. For example, with x_3 = 2, a
                        // three-stage bundle fails with the max-size error and two stages pass.
                        if (imageCapture.C != null) {
                            bundle = imageCapture.E(CaptureBundles.singleDefault());
                            if (bundle == null) {
                                // Each rejected bundle becomes an already-failed future rather
                                // than a thrown exception, so the failure flows through the same
                                // completer path below.
                                IllegalArgumentException error = new IllegalArgumentException("ImageCapture cannot set empty CaptureBundle.");
                                future = new ImmediateFuture.FailedFuture<>(error);
                                break submit;
                            }
                            List<androidx.camera.core.impl.q_2> stages = bundle.getCaptureStages();
                            if (stages == null) {
                                IllegalArgumentException error = new IllegalArgumentException("ImageCapture has CaptureBundle with null capture stages");
                                future = new ImmediateFuture.FailedFuture<>(error);
                                break submit;
                            }
                            if (imageCapture.y_4 == null && stages.size() > 1) {
                                IllegalArgumentException error = new IllegalArgumentException("No CaptureProcessor can be found to process the images captured for multiple CaptureStages.");
                                future = new ImmediateFuture.FailedFuture<>(error);
                                break submit;
                            }
                            if (stages.size() > imageCapture.x_3) {
                                IllegalArgumentException error = new IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size");
                                future = new ImmediateFuture.FailedFuture<>(error);
                                break submit;
                            }
                            // C gets the bundle first. Then its executor u and listener t are
                            // replaced together while holding C's lock a, so no reader of that
                            // lock sees one field set without the other.
                            imageCapture.C.j(bundle);
                            androidx.camera.core.t_2 reader = imageCapture.C;
                            Executor directExecutor = ExecutorHelper.directExecutor();
                            CaptureProcessListener listener = new CaptureProcessListener(request);
                            synchronized (reader.a) {
                                reader.u = directExecutor;
                                reader.t = listener;
                            }
                            // Key under which each stage's id is written into the configs built
                            // below.
                            tagKey = imageCapture.C.p;
                        } else {
                            // Without C, only single-stage bundles are accepted. tagKey stays
                            // null, so the loop below writes no stage tags.
                            bundle = imageCapture.E(CaptureBundles.singleDefault());
                            if (bundle == null) {
                                IllegalArgumentException error = new IllegalArgumentException("ImageCapture cannot set empty CaptureBundle.");
                                future = new ImmediateFuture.FailedFuture<>(error);
                                break submit;
                            }
                            List<androidx.camera.core.impl.q_2> stages = bundle.getCaptureStages();
                            if (stages == null) {
                                IllegalArgumentException error = new IllegalArgumentException("ImageCapture has CaptureBundle with null capture stages");
                                future = new ImmediateFuture.FailedFuture<>(error);
                                break submit;
                            }
                            if (stages.size() > 1) {
                                IllegalArgumentException error = new IllegalArgumentException("ImageCapture have no CaptureProcess set with CaptureBundle size > 1.");
                                future = new ImmediateFuture.FailedFuture<>(error);
                                break submit;
                            }
                            tagKey = null;
                        }
                        // Each config starts from the base config v_3, copying its c and b. It
                        // then adds the entries of A.f and the surface F, and finally applies the
                        // stage's own b value. A single-stage bundle therefore yields a list of
                        // exactly one config.
                        for (androidx.camera.core.impl.q_2 stage : bundle.getCaptureStages()) {
                            androidx.camera.core.impl.p_2.a_2 builder = new androidx.camera.core.impl.p_2.a_2();
                            androidx.camera.core.impl.p_2 baseConfig = imageCapture.v_3;
                            builder.c = baseConfig.c;
                            builder.d(baseConfig.b);
                            builder.a(Collections.unmodifiableList(imageCapture.A.f));
                            DeferrableSurface surface = imageCapture.F;
                            builder.a.add(surface);
                            // Request fields are copied into options only when e() returns 256.
                            // Option h is set only if N.a() is also true, while option i is always
                            // set in that case.
                            if (imageCapture.e() == 256) {
                                if (androidx.camera.core.n_2.N.a()) {
                                    builder.c(androidx.camera.core.impl.p_2.h, request.a);
                                }
                                builder.c(androidx.camera.core.impl.p_2.i, request.b);
                            }
                            builder.d(stage.a().b);
                            // Stage ids are tagged only on the C path. Each config carries its
                            // stage id under C's key p.
                            if (tagKey != null) {
                                Integer stageId = stage.getId();
                                builder.f.a.put(tagKey, stageId);
                            }
                            builder.b(imageCapture.E);
                            captureConfigs.add(builder.f());
                        }
                        // M receives the full list of configs, and the future it returns is the
                        // one the completer follows below.
                        future = imageCapture.M(captureConfigs);
                    }
                    // An o_2 callback holding the completer is attached to the future and runs on
                    // executor u. This happens for both real submissions and the early-exit
                    // failures above.
                    androidx.camera.core.o_2 captureCallback = new androidx.camera.core.o_2(imageCapture, completer);
                    ExecutorService callbackExecutor = imageCapture.u;
                    future.addListener(new Futures.CallbackListener<>(future, captureCallback), callbackExecutor);
                    // Listens on the completer's cancellation future so that cancelling there runs
                    // a FutureCanceller on the capture future. When cancellationFuture is null, no
                    // cancellation hook is installed.
                    FutureCanceller canceller = new FutureCanceller(future, 0);
                    Executor executor = ExecutorHelper.directExecutor();
                    ResolvableFuture cancellation = completer.cancellationFuture;
                    if (cancellation != null) {
                        cancellation.addListener(canceller, executor);
                    }
                    return "takePictureInternal";
                }
            case 4:
                {
                    androidx.camera.core.w_2 surfaceRequest = (androidx.camera.core.w_2) this.target;
                    AtomicReference completerRef = (AtomicReference) this.argument;
                    Objects.requireNonNull(surfaceRequest);
                    // The completer is published through the shared AtomicReference, so whoever
                    // holds that reference resolves it. The label uses the request's hashCode to
                    // tell requests apart.
                    completerRef.set(completer);
                    return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
                }
            case 5:
                {
                    GlSurfaceProcessor processor = (GlSurfaceProcessor) this.target;
                    ShaderSettings shaderSettings = (ShaderSettings) this.argument;
                    // Renderer init runs on the processor's GL executor, and the CallbackRunnable
                    // receives the completer so the future can be finished from that thread.
                    processor.glExecutor.execute(new CallbackRunnable(processor, shaderSettings, completer));
                    return "Init GlRenderer";
                }
            case 6:
                {
                    CastHelper.cast(this.target);
                    OutputSurface outputSurface = (OutputSurface) this.argument;
                    Objects.requireNonNull(null);
                    throw null;
                }
            case 7:
                {
                    PendingSurface pendingSurface = (PendingSurface) this.target;
                    Size size = (Size) this.argument;
                    // The completer is kept on the pending surface as sizeCompleter. The label
                    // records the requested size and the surface's hashCode.
                    pendingSurface.sizeCompleter = completer;
                    return "SettableFuture size: " + size + " hashCode: " + pendingSurface.hashCode();
                }
            case 8:
                {
                    androidx.camera.lifecycle.c_2 cameraProvider = (androidx.camera.lifecycle.c_2) this.target;
                    androidx.camera.core.h_2 cameraX = (androidx.camera.core.h_2) this.argument;
                    // Under the provider's lock a, a CameraXTransform is chained onto future c,
                    // and b_2 is attached with the completer. Returning from inside the
                    // synchronized block still releases the lock.
                    synchronized (cameraProvider.a) {
                        FutureChain chain = FutureChain.from(cameraProvider.c).transform(new CameraXTransform(cameraX), ExecutorHelper.directExecutor());
                        androidx.camera.lifecycle.b_2 initCallback = new androidx.camera.lifecycle.b_2(cameraProvider, completer, cameraX);
                        Executor executor = ExecutorHelper.directExecutor();
                        Futures.CallbackListener listener = new Futures.CallbackListener<>(chain, initCallback);
                        chain.delegate.addListener(listener, executor);
                        return "ProcessCameraProvider-initializeCameraX";
                    }
                }
            case 9:
                {
                    VideoCapture videoCapture = (VideoCapture) this.target;
                    androidx.camera.core.impl.d0_2.b_2 sessionBuilder = (androidx.camera.core.impl.d0_2.b_2) this.argument;
                    VideoCapture.Defaults defaults = VideoCapture.DEFAULTS;
                    Objects.requireNonNull(videoCapture);
                    // The completer's hash is stored in the session builder's tag map under the
                    // stream-update key, which ties session updates to this completer.
                    Integer completerHash = completer.hashCode();
                    sessionBuilder.b.f.a.put("androidx.camera.video.VideoCapture.streamUpdate", completerHash);
                    // This flag is shared by the update callback and the cancel task. The cancel
                    // task is registered only when the completer has a cancellation future.
                    AtomicBoolean cancelled = new AtomicBoolean(false);
                    StreamUpdateCallback updateCallback = new StreamUpdateCallback(videoCapture, cancelled, completer, sessionBuilder);
                    CallbackRunnable cancelTask = new CallbackRunnable(cancelled, sessionBuilder, updateCallback);
                    Executor executor = ExecutorHelper.directExecutor();
                    ResolvableFuture cancellation = completer.cancellationFuture;
                    if (cancellation != null) {
                        cancellation.addListener(cancelTask, executor);
                    }
                    sessionBuilder.b.b(updateCallback);
                    // The label shows the same hash in hex; for example, a hash of 255 yields
                    // "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
                    return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate",
                            Integer.valueOf(completer.hashCode()));
                }
            default:
                {
                    // Kind 10 lands here. The surface is offered to the texture view's request h,
                    // with a wrapper around the completer as the result listener, run on the
                    // direct executor.
                    androidx.camera.view.f_2 textureView = (androidx.camera.view.f_2) this.target;
                    Surface surface = (Surface) this.argument;
                    Objects.requireNonNull(textureView);
                    CameraLogger.debug("TextureViewImpl", "Surface set on Preview.");
                    androidx.camera.core.w_2 surfaceRequest = textureView.h;
                    Executor executor = ExecutorHelper.directExecutor();
                    // A null completer fails here, before it can reach the surface request.
                    Objects.requireNonNull(completer);
                    surfaceRequest.a(surface, executor, new androidx.activity.h_2(completer));
                    return "provideSurface[request=" + textureView.h + " surface=" + surface + "]";
                }
        }
    }

    /**
     * Body run as a SynchronizationGuard critical section; both branches return null once their
     * records are written.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 11:
                {
                    Uploader uploader = (Uploader) target;
                    Iterable events = (Iterable) argument;
                    // Kind 11 marks every event in the iterable as successfully sent in the
                    // uploader's event store.
                    uploader.eventStore.recordSuccess(events);
                }
                return null;
            default:
                {
                    Uploader uploader = (Uploader) target;
                    Map droppedCounts = (Map) argument;
                    Objects.requireNonNull(uploader);
                    // Kind 12: each entry maps a String key to an Integer count, as the casts
                    // require. For example, {"x": 3} records 3 dropped events for key x with
                    // reason INVALID_PAYLOD.
                    for (Map.Entry entry : (Set<Map.Entry>) droppedCounts.entrySet()) {
                        uploader.clientHealthMetricsStore.recordLogEventDropped(((Integer) entry.getValue()).intValue(),
                                LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                    }
                }
                return null;
        }
    }

    /**
     * Case 23 and every other kind run the same chat branch, which casts target to ChatFragment
     * and argument to ChatSession.
     */
    @Override
    public void  onComplete() {
        switch (this.kind) {
            case 23:
            default:
                {
                    ChatFragment chatFragment = (ChatFragment) this.target;
                    ChatSession chatSession = (ChatSession) this.argument;
                    // Nothing happens unless DebugFlags.state passes NullChecks.check. After that,
                    // an existing session is opened; otherwise the pre-chat form is shown.
                    if (NullChecks.check(DebugFlags.state)) {
                        if (ChatUtils.hasSession(DebugFlags.state)) {
                            ChatFragment.openSession(chatFragment, chatSession);
                        } else {
                            // The comparison ignores case, so a channelId of "TRIGGER_TEMP_CHID"
                            // also gives true. A null channelId gives false, and this flag is
                            // passed to showPreChatForm.
                            boolean matches = StringsKt.equals("trigger_temp_chid", chatSession.channelId, true);
                            int i = ChatFragment.DEFAULT_STATE;
                            chatFragment.showPreChatForm(matches);
                        }
                    }
                }
        }
    }

    /**
     * Sends one result to two callbacks, first target and then argument. If target's onResult
     * throws, argument is never called.
     */
    @Override
    public void onResult(Result result) {
        switch (this.kind) {
            default:
                DeferredValue.Callback callBack = (DeferredValue.Callback) this.target;
                DeferredValue.Callback callback2 = (DeferredValue.Callback) this.argument;
                DeferredValue.Callback<Object> callback3 = OptionalValue.NO_OP;
                callBack.onResult(result);
                callback2.onResult(result);
                break;
        }
    }

    @Override
    public void onChanged(Object it) {
        int i;
        switch (this.kind) {
            case 17:
                {
                    ObjectRef message = (ObjectRef) this.target;
                    CatalogueAddProductBuilderActivity catalogueAddProductBuilderActivity = (CatalogueAddProductBuilderActivity) this.argument;
                    String str = (String) it;
                    int i2 = CatalogueAddProductBuilderActivity.DEFAULT_STATE;
                    Intrinsics.checkNotNullParameter(message, "$message");
                    Intrinsics.checkNotNullParameter(catalogueAddProductBuilderActivity, "this$0");
                    // A null or empty value leaves message.element unchanged, and the toast shows
                    // whatever was there. For example, "" keeps the previous text, while "Saved"
                    // replaces it before showing.
                    if (str != null) {
                        i = str.length();
                    } else {
                        i = 0;
                    }
                    if (i != 0) {
                        Intrinsics.checkNotNullExpressionValue(str, "it");
                        message.element = str;
                    }
                    // Duration 1 is Toast.LENGTH_LONG; the application context keeps the toast
                    // from holding the activity.
                    Toast.makeText(catalogueAddProductBuilderActivity.getApplicationContext(), (CharSequence) message.element, 1).show();
                    return;
                }
            case 20:
                {

                    // Kind 20. Every chip lookup walks binding, then footerView, then included,
                    // because any link may be null; a broken link skips only that chip.
                    final OrderFragment orderFragment = (OrderFragment) this.target;
                    final View view = (View) this.argument;
                    String str = (String) it;
                    int i6 = OrderFragment.INITIAL_POSITION;
                    Intrinsics.checkNotNullParameter(orderFragment, "this$0");
                    Intrinsics.checkNotNullParameter(view, "$view");
                    boolean z = false;

                    InvoiceListWithTopBinding binding = orderFragment.binding;
                    AppBarBinding appBar;
                    FilterChipsBinding chips;
                    Chip filteredChip;
                    if (binding != null && (appBar = (AppBarBinding) binding.footerView) != null && (chips = (FilterChipsBinding) appBar.included) != null) {
                        filteredChip = chips.chipFiltered;
                    } else {
                        filteredChip = null;
                    }
                    // The filtered chip is checked when the status is non-null, or when it is null
                    // and the view model's search query has a value. An unset viewModel throws the
                    // uninitialized-property error.
                    if (filteredChip != null) {
                        boolean hasFilter;
                        if (str == null) {
                            OrderViewModel orderViewModel = orderFragment.viewModel;
                            if (orderViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            if (orderViewModel.searchQuery.d() == null) {
                                hasFilter = false;
                            } else {
                                hasFilter = true;
                            }
                        } else {
                            hasFilter = true;
                        }
                        filteredChip.setChecked(hasFilter);
                    }
                    // A null status means no status filter, so the all chip is checked.
                    if (str == null) {
                        binding = orderFragment.binding;
                        Chip allChip;
                        if (binding != null && (appBar = (AppBarBinding) binding.footerView) != null && (chips = (FilterChipsBinding) appBar.included) != null) {
                            allChip = chips.chipAll;
                        } else {
                            allChip = null;
                        }
                        if (allChip != null) {
                            allChip.setChecked(true);
                        }
                    }


                    binding = orderFragment.binding;
                    Chip newChip;
                    if (binding != null && (appBar = (AppBarBinding) binding.footerView) != null && (chips = (FilterChipsBinding) appBar.included) != null) {
                        newChip = chips.chipNew;
                    } else {
                        newChip = null;
                    }
                    // Each status chip receives its own status constant along with the observed
                    // value, and updateChip decides its state from the two.
                    if (newChip != null) {
                        OrderChipHelper.updateChip(OrderStatusApi.NEW_ORDERS, str, newChip);
                    }
                    binding = orderFragment.binding;
                    Chip sentChip;
                    if (binding != null && (appBar = (AppBarBinding) binding.footerView) != null && (chips = (FilterChipsBinding) appBar.included) != null) {
                        sentChip = chips.chipSent;
                    } else {
                        sentChip = null;
                    }
                    if (sentChip != null) {
                        OrderChipHelper.updateChip(OrderStatusApi.SENT_ORDERS, str, sentChip);
                    }
                    binding = orderFragment.binding;
                    Chip finishedChip;
                    if (binding != null && (appBar = (AppBarBinding) binding.footerView) != null && (chips = (FilterChipsBinding) appBar.included) != null) {
                        finishedChip = chips.chipFinished;
                    } else {
                        finishedChip = null;
                    }
                    if (finishedChip != null) {
                        OrderChipHelper.updateChip(OrderStatusApi.FINISHED_ORDERS, str, finishedChip);
                    }
                    binding = orderFragment.binding;
                    Chip canceledChip;
                    if (binding != null && (appBar = (AppBarBinding) binding.footerView) != null && (chips = (FilterChipsBinding) appBar.included) != null) {
                        canceledChip = chips.chipCanceled;
                    } else {
                        canceledChip = null;
                    }
                    if (canceledChip != null) {
                        OrderChipHelper.updateChip(OrderStatusApi.CANCELED_ORDERS, str, canceledChip);
                    }
                    // The filtered chip is set again by the same rule, now after every status chip
                    // has been updated, reading the query through getValue().
                    binding = orderFragment.binding;
                    if (binding != null && (appBar = (AppBarBinding) binding.footerView) != null && (chips = (FilterChipsBinding) appBar.included) != null) {
                        filteredChip = chips.chipFiltered;
                    } else {
                        filteredChip = null;
                    }
                    if (filteredChip != null) {
                        if (str == null) {
                            OrderViewModel orderViewModel2 = orderFragment.viewModel;
                            if (orderViewModel2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            if (orderViewModel2.searchQuery.getValue() != null) {
                                z = true;
                            }
                        } else {
                            z = true;
                        }
                        filteredChip.setChecked(z);
                    }
                    return;
                }
            default:
                {
                    // Kind 21. The category list arrives as the observed value, and the view model
                    // supplies the saved selection.
                    final FilterBottomSheetFragment filterBottomSheetFragment = (FilterBottomSheetFragment) this.target;
                    final ProductViewModel productViewModel = (ProductViewModel) this.argument;
                    List<CategoryResponseItem> list = (List) it;
                    int i7 = FilterBottomSheetFragment.DEFAULT_POSITION;
                    Intrinsics.checkNotNullParameter(filterBottomSheetFragment, "this$0");
                    Intrinsics.checkNotNullParameter(productViewModel, "$productViewModel");

                    // The section is rebuilt from scratch: all old views are removed and
                    // selectedValues is cleared before rows are added, so repeated emissions don't
                    // stack rows.
                    AddVendorsBinding binding17 = filterBottomSheetFragment.binding;
                    Intrinsics.checkNotNull(binding17);
                    ((LinearLayout) binding17.categorySection).removeAllViews();
                    filterBottomSheetFragment.selectedValues.clear();
                    // An empty list hides both the title and the section (8 is View.GONE);
                    // otherwise both are shown (0 is View.VISIBLE).
                    if (list.isEmpty()) {
                        AddVendorsBinding binding18 = filterBottomSheetFragment.binding;
                        Intrinsics.checkNotNull(binding18);
                        ((TextView) binding18.categorySectionTitle).setVisibility(8);
                        AddVendorsBinding binding19 = filterBottomSheetFragment.binding;
                        Intrinsics.checkNotNull(binding19);
                        ((LinearLayout) binding19.categorySection).setVisibility(8);
                    } else {
                        AddVendorsBinding binding20 = filterBottomSheetFragment.binding;
                        Intrinsics.checkNotNull(binding20);
                        ((TextView) binding20.categorySectionTitle).setVisibility(0);
                        AddVendorsBinding binding21 = filterBottomSheetFragment.binding;
                        Intrinsics.checkNotNull(binding21);
                        ((LinearLayout) binding21.categorySection).setVisibility(0);
                        for (CategoryResponseItem categoryResponseItem : list) {
                            CheckBox checkBox = new CheckBox(filterBottomSheetFragment.getContext());
                            // Each row is full width (-1 is MATCH_PARENT) and wraps its content
                            // height (-2).
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    -1, -2);
                            // The negated start margin pulls the box outward; for example, if
                            // dpToPx(5) returns 10, the start margin is -10 pixels.
                            layoutParams.setMarginStart(filterBottomSheetFragment.dpToPx(5) * -1);
                            layoutParams.topMargin = filterBottomSheetFragment.dpToPx(10);
                            layoutParams.bottomMargin = filterBottomSheetFragment.dpToPx(10);
                            checkBox.setButtonTintList(ContextCompat.getColorStateList(
                                    checkBox.getContext(), R.color.checkbox_selector));
                            checkBox.setTextColor(ContextCompat.getColorStateList(
                                    checkBox.getContext(), R.color.checkbox_text_selector));
                            checkBox.setText(categoryResponseItem.getCategoryName());
                            checkBox.setLayoutParams(layoutParams);
                            // The category item becomes the view's tag. Because the listener is
                            // attached before setChecked, restoring a saved selection also reaches
                            // CheckedChangeHandler.
                            checkBox.setTag(categoryResponseItem);
                            checkBox.setOnCheckedChangeListener(
                                    new CheckedChangeHandler(filterBottomSheetFragment));
                            // The box starts checked only when selectedFilterTags contains this
                            // category's id.
                            checkBox.setChecked(CollectionUtils2.contains(productViewModel.selectedFilterTags, categoryResponseItem.getCategoryId()));
                            // Each box is also kept in checkBoxes, separately from the layout, for
                            // use outside this observer.
                            filterBottomSheetFragment.checkBoxes.add(checkBox);
                            AddVendorsBinding binding22 = filterBottomSheetFragment.binding;
                            Intrinsics.checkNotNull(binding22);
                            ((LinearLayout) binding22.categorySection).addView(checkBox);
                            // After each box comes a 1 dp full-width divider, inset 30 dp at the
                            // start.
                            View view = new View(filterBottomSheetFragment.getContext());
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                                    -1, filterBottomSheetFragment.dpToPx(1));
                            layoutParams2.setMarginStart(filterBottomSheetFragment.dpToPx(30));
                            view.setBackgroundColor(Color.parseColor("#c4c4c4"));
                            view.setLayoutParams(layoutParams2);
                            AddVendorsBinding binding23 = filterBottomSheetFragment.binding;
                            Intrinsics.checkNotNull(binding23);
                            ((LinearLayout) binding23.categorySection).addView(view);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Task continuation; every branch returns a Task, either the incoming one or a new one.
     */
    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 14:
                {
                    Context context = (Context) target;
                    Intent intent = (Intent) argument;
                    Object lock = BroadcastProcessor.LOCK;
                    // getResult is read only when isSupported is true, and it throws for a failed
                    // task. A result of 402 binds to the service and continues with FALLBACK on
                    // the direct executor; any other result passes the original task through
                    // unchanged.
                    return PlatformCheck.isSupported() && ((Integer) task.getResult()).intValue() == 402
                            ? BroadcastProcessor.bindToService(context, intent).k(SyncExecutors.DIRECT, ContinuationHolder.FALLBACK)
                            : task;
                }
            case 15:
                RequestDeduplicator repository = (RequestDeduplicator) target;
                String str = (String) argument;
                // The key is removed under the repository's monitor whatever the task's outcome,
                // so it no longer counts as pending once the task finishes.
                synchronized (repository) {
                    repository.pendingRequests.remove(str);
                }

                return task;
            default:
                {
                    com.google.firebase.remoteconfig.internal.c_2 configFetchHandler = (com.google.firebase.remoteconfig.internal.c_2) target;
                    Date date = (Date) argument;
                    int[] backoff = com.google.firebase.remoteconfig.internal.c_2.j;
                    Objects.requireNonNull(configFetchHandler);
                    // Fetch status is written under lock b. Success stores status -1 together with
                    // date's time in milliseconds, a throttling exception stores 2, and any other
                    // exception stores 1.
                    if (task.isSuccessful()) {
                        com.google.firebase.remoteconfig.internal.d_2 metadataClient = configFetchHandler.g;
                        synchronized (metadataClient.b) {
                            metadataClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                        }
                    } else {
                        Exception exception = task.getException();
                        // A failed task whose exception is null writes nothing, and the task is
                        // returned unchanged in every case.
                        if (exception != null) {
                            if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                                com.google.firebase.remoteconfig.internal.d_2 metadataClient2 = configFetchHandler.g;
                                synchronized (metadataClient2.b) {
                                    metadataClient2.a.edit().putInt("last_fetch_status", 2).apply();
                                }
                            } else {
                                com.google.firebase.remoteconfig.internal.d_2 metadataClient3 = configFetchHandler.g;
                                synchronized (metadataClient3.b) {
                                    metadataClient3.a.edit().putInt("last_fetch_status", 1).apply();
                                }
                            }
                        }
                    }
                    return task;
                }
        }
    }

    /**
     * Kind 14, handled by the first branch of then.
     */
    public CallbackDispatcher(Context context, Intent intent) {
        this.kind = 14;
        this.target = context;
        this.argument = intent;
    }

    /**
     * Kind 2, handled by attachCompleter to start CameraX init.
     */
    public CallbackDispatcher(androidx.camera.core.h_2 cameraX, Context context) {
        this.kind = 2;
        this.target = cameraX;
        this.argument = context;
    }

    /**
     * Kind 3, handled by attachCompleter's take-picture branch.
     */
    public CallbackDispatcher(androidx.camera.core.n_2 imageCapture, androidx.camera.core.n_2.i_2 request) {
        this.kind = 3;
        this.target = imageCapture;
        this.argument = request;
    }

    /**
     * Kind 4: attachCompleter stores the completer into completerRef.
     */
    public CallbackDispatcher(androidx.camera.core.w_2 surfaceRequest, AtomicReference completerRef) {
        this.kind = 4;
        this.target = surfaceRequest;
        this.argument = completerRef;
    }

    /**
     * Kind 8: attachCompleter chains provider initialization onto cameraX.
     */
    public CallbackDispatcher(androidx.camera.lifecycle.c_2 cameraProvider, androidx.camera.core.h_2 cameraX) {
        this.kind = 8;
        this.target = cameraProvider;
        this.argument = cameraX;
    }

    /**
     * Kind 10, handled by attachCompleter's default branch.
     */
    public CallbackDispatcher(androidx.camera.view.f_2 textureView, Surface surface) {
        this.kind = 10;
        this.target = textureView;
        this.argument = surface;
    }

    /**
     * Kind 16, handled by then's default branch, which writes fetch metadata.
     */
    public CallbackDispatcher(com.google.firebase.remoteconfig.internal.c_2 configFetchHandler, Date date) {
        this.kind = 16;
        this.target = configFetchHandler;
        this.argument = date;
    }

    /**
     * Kind 20: onChanged updates the order filter chips.
     */
    public CallbackDispatcher(OrderFragment orderFragment, View view) {
        this.kind = 20;
        this.target = orderFragment;
        this.argument = view;
    }

    /**
     * Kind 5: attachCompleter queues GL renderer init.
     */
    public CallbackDispatcher(GlSurfaceProcessor processor, ShaderSettings shaderSettings) {
        this.kind = 5;
        this.target = processor;
        this.argument = shaderSettings;
    }

    /**
     * Kind 7: attachCompleter stores the completer as the surface's sizeCompleter.
     */
    public CallbackDispatcher(PendingSurface pendingSurface, Size size) {
        this.kind = 7;
        this.target = pendingSurface;
        this.argument = size;
    }

    /**
     * Kind 9: attachCompleter wires stream-update tracking into the session builder.
     */
    public CallbackDispatcher(VideoCapture videoCapture, androidx.camera.core.impl.d0_2.b_2 sessionBuilder) {
        this.kind = 9;
        this.target = videoCapture;
        this.argument = sessionBuilder;
    }

    /**
     * Kind 13: onResult calls first and then second with the same result.
     */
    public CallbackDispatcher(DeferredValue.Callback first, DeferredValue.Callback second) {
        this.kind = 13;
        this.target = first;
        this.argument = second;
    }

    /**
     * Kind 11: execute records the events as successful.
     */
    public CallbackDispatcher(Uploader uploader, Iterable events) {
        this.kind = 11;
        this.target = uploader;
        this.argument = events;
    }

    /**
     * Kind 12, handled by execute's default branch, which records dropped counts.
     */
    public CallbackDispatcher(Uploader uploader, Map droppedCounts) {
        this.kind = 12;
        this.target = uploader;
        this.argument = droppedCounts;
    }

    /**
     * Kind 0: attachCompleter registers a still-capture callback on the builder.
     */
    public CallbackDispatcher(CapturePipeline.Pipeline pipeline, androidx.camera.core.impl.p_2.a_2 configBuilder) {
        this.kind = 0;
        this.target = pipeline;
        this.argument = configBuilder;
    }

    /**
     * Kind 17: onChanged updates the message and shows it as a toast.
     */
    public CallbackDispatcher(ObjectRef message, CatalogueAddProductBuilderActivity catalogueAddProductBuilderActivity) {
        this.kind = 17;
        this.target = message;
        this.argument = catalogueAddProductBuilderActivity;
    }

    /**
     * Kind 15: then removes the key from pendingRequests.
     */
    public CallbackDispatcher(RequestDeduplicator repository, String key) {
        this.kind = 15;
        this.target = repository;
        this.argument = key;
    }

    /**
     * Kind 23: onComplete opens the chat session or shows the pre-chat form.
     */
    public CallbackDispatcher(ChatFragment chatFragment, ChatSession chatSession) {
        this.kind = 23;
        this.target = chatFragment;
        this.argument = chatSession;
    }

    /**
     * Stores the listener and the observable under kind 1.
     */
    public CallbackDispatcher(CameraMonitor.Listener listener, androidx.camera.core.impl.r_2 observable) {
        this.kind = 1;
        this.target = listener;
        this.argument = observable;
    }

    /**
     * Stores the dialog and the fragment under kind 22.
     */
    public CallbackDispatcher(ChatDialog chatDialog, ChatFragment chatFragment) {
        this.kind = 22;
        this.target = chatDialog;
        this.argument = chatFragment;
    }

    /**
     * Kind 21, handled by onChanged's default branch, which builds the category checkboxes.
     */
    public CallbackDispatcher(FilterBottomSheetFragment filterBottomSheetFragment, ProductViewModel productViewModel) {
        this.kind = 21;
        this.target = filterBottomSheetFragment;
        this.argument = productViewModel;
    }
}
