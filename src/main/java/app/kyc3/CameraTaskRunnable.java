/*
 * Runs one of three camera jobs for the KYC screens, chosen by the kind each constructor sets. Two
 * jobs bind CameraX use cases for the two camera screens once their provider future is done. The
 * third is one tick of the video screen's countdown. target and payload hold the objects each case
 * casts back, so a constructor's argument order must match its case. The whole switch sits in a
 * try that rethrows as RuntimeException, so a failure not handled inside a case reaches whatever
 * thread runs this task.
 */
package app.kyc3;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import app.location.WebUrlUtils;
import com.garlazo.lib.webview.camera.CameraKycActivity;
import com.garlazo.lib.webview.camera.CameraKycV2Activity;
import com.garlazo.lib.webview.camera.VideoKycActivity;
import com.google.common.util.concurrent.ListenableFuture;
import com.tokoko.and.R;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

// The KYC cameras' tasks, moved out of TaskRunnable: binding a camera once its provider is ready,
// and one countdown tick of the video KYC screen.
public final class CameraTaskRunnable implements Runnable {
    /**
     * Selects the case: 9 and 10 are the two camera screens and 11 is the countdown. Any other
     * value does nothing.
     */
    public final int kind;
    /**
     * Untyped, so one class can carry the pair for every case. The cases cast without checks, so a
     * mismatched pair throws ClassCastException, which run wraps.
     */
    public final Object target;
    public final Object payload;

    /**
     * Case 9 calls get() on this future, so running the task before the future completes blocks
     * the running thread until it does.
     */
    public CameraTaskRunnable(CameraKycActivity activity, ListenableFuture cameraProviderFuture) {
        kind = 9;
        this.target = activity;
        this.payload = cameraProviderFuture;
    }

    /**
     * Same roles as case 9 for the second camera screen; its future is blocked on the same way.
     */
    public CameraTaskRunnable(CameraKycV2Activity activity, ListenableFuture cameraProviderFuture) {
        kind = 10;
        this.target = activity;
        this.payload = cameraProviderFuture;
    }

    /**
     * The roles reverse here: the shared counter goes in target and the activity in payload. run
     * only reads element and never changes it.
     */
    public CameraTaskRunnable(IntRef time, VideoKycActivity activity) {
        kind = 11;
        this.target = time;
        this.payload = activity;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 9:
                    {
                        CameraKycActivity activity = (CameraKycActivity) this.target;
                        Future future = (ListenableFuture) this.payload;
                        // get() blocks until the provider future is done. Its checked exceptions
                        // leave through sneakyThrow, before anything is bound.
                        Object provider = future.get();
                        // Stored on the activity first. The binding below reads the provider back
                        // from this field, not from the local.
                        activity.cameraProvider = (ProcessCameraProvider) provider;
                        // This screen uses the activity's chosen lens. The V2 screen below always
                        // passes 0.
                        int lensFacing = activity.lensFacing;
                        // The selector is only checked at bind time. If no camera has the required
                        // lens, bindToLifecycle throws and the inner catch logs it.
                        CameraSelector selector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
                        Preview preview = new Preview.Builder().build();
                        PreviewView previewView = activity.preview;
                        // An unset preview view throws UninitializedPropertyAccessException before
                        // the inner try, so it leaves run wrapped in RuntimeException instead of
                        // being logged.
                        if (previewView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preview");
                            throw null;
                        }
                        preview.setSurfaceProvider(previewView.getSurfaceProvider());
                        int captureMode = activity.captureMode;
                        // The activity's capture mode is stored as the option value on the capture
                        // builder before the capture use case is built.
                        Integer optionValue = captureMode;
                        // Built and assigned outside the inner try, so the field is replaced even
                        // when binding later fails.
                        activity.imageCapture = new ImageCapture.Builder().setCaptureMode(optionValue).build();
                        try {
                            // From here on, every failure is logged under the CameraXBasic tag and
                            // leaves activity.camera unassigned.
                            ProcessCameraProvider cameraProvider = activity.cameraProvider;
                            if (cameraProvider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cameraProvider");
                                throw null;
                            }
                            // The provider call is made before any binding. The preview, capture
                            // and optional analysis use cases are then bound together to the
                            // activity's lifecycle.
                            cameraProvider.unbindAll();
                            // A new analysis use case replaces the field on every run. It is bound
                            // even when no analyzer is set on it.
                            activity.imageAnalysis = new ImageAnalysis.Builder().build();
                            // The brightness analyzer is attached only when checkLuminosity is
                            // exactly TRUE. A null value counts as false.
                            if (Intrinsics.areEqual(activity.getCheckLuminosity(), Boolean.TRUE)) {
                                ImageAnalysis analysis = activity.imageAnalysis;
                                if (analysis != null) {
                                    ExecutorService executor = activity.cameraExecutor;
                                    // Here a missing executor throws. That exception is inside the
                                    // try, so it is logged as a binding failure and no camera is
                                    // bound.
                                    if (executor == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("cameraExecutor");
                                        throw null;
                                    }
                                    FrameBrightnessAnalyzer analyzer = activity.luminosityAnalyzer;
                                    if (analyzer == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("luminosityAnalyzer");
                                        throw null;
                                    }
                                    // CameraX calls the brightness analyzer on the activity's
                                    // executor, not on the thread that runs this task.
                                    analysis.setAnalyzer(executor, analyzer);
                                }
                            }
                            ProcessCameraProvider boundProvider = activity.cameraProvider;
                            if (boundProvider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cameraProvider");
                                throw null;
                            }
                            // Binds preview, capture and analysis to the activity's lifecycle in
                            // one call, so CameraX starts and stops them with it. The returned
                            // camera is kept on the activity.
                            activity.camera = boundProvider.bindToLifecycle(activity, selector, preview, activity.imageCapture, activity.imageAnalysis);
                        } catch (Exception e) {
                            // The failure is only logged: the screen shows nothing and no button
                            // is touched, unlike the second screen's handler.
                            Log.e("CameraXBasic", "Use case binding failed", e);
                        }
                        return;
                    }
                case 10:
                    {
                        CameraKycV2Activity activity = (CameraKycV2Activity) this.target;
                        Future future = (ListenableFuture) this.payload;
                        // Same blocking get() as case 9; its checked exceptions leave run wrapped.
                        Object provider = future.get();
                        activity.cameraProvider = (ProcessCameraProvider) provider;
                        // The lens value is fixed at 0 here, regardless of any activity setting.
                        // The error text shown on failure names the front camera.
                        CameraSelector selector = new CameraSelector.Builder().requireLensFacing(0).build();
                        Preview preview = new Preview.Builder().build();
                        binding.ActivityCameraKycV2Binding binding = activity.binding;
                        // This sits outside the inner try, so a failure reading the view finder
                        // leaves run rather than reaching the warning handler below.
                        preview.setSurfaceProvider(binding.viewFinder.getSurfaceProvider());
                        int captureMode = activity.captureMode;
                        Integer optionValue = captureMode;
                        activity.imageCapture = new ImageCapture.Builder().setCaptureMode(optionValue).build();
                        try {
                            ProcessCameraProvider cameraProvider = activity.cameraProvider;
                            if (cameraProvider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cameraProvider");
                                throw null;
                            }
                            // Releases every use case previously bound to this provider before the
                            // new set is bound.
                            cameraProvider.unbindAll();
                            activity.imageAnalysis = new ImageAnalysis.Builder().build();
                            if (Intrinsics.areEqual(activity.getCheckLuminosity(), Boolean.TRUE)) {
                                ExecutorService executor = activity.cameraExecutor;
                                // Unlike the first camera screen, a null executor here just skips
                                // the analyzer, and binding still goes ahead.
                                if (executor != null) {
                                    ImageAnalysis analysis = activity.imageAnalysis;
                                    if (analysis != null) {
                                        FrameBrightnessAnalyzer analyzer = activity.luminosityAnalyzer;
                                        if (analyzer == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("luminosityAnalyzer");
                                            throw null;
                                        }
                                        analysis.setAnalyzer(executor, analyzer);
                                    }
                                }
                            }
                            ProcessCameraProvider boundProvider = activity.cameraProvider;
                            if (boundProvider == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cameraProvider");
                                throw null;
                            }
                            activity.camera = boundProvider.bindToLifecycle(activity, selector, preview, activity.imageCapture, activity.imageAnalysis);
                            binding.ActivityCameraKycV2Binding readyBinding = activity.binding;
                            if (readyBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // The capture button is enabled only after bindToLifecycle returns, so
                            // no capture is offered before a camera is bound.
                            readyBinding.btnCameraCapture.setEnabled(true);
                        } catch (Exception e) {
                            // On any binding failure the exception is reported through
                            // sendExceptionLog, the warning text is shown and the capture button
                            // is disabled.
                            WebUrlUtils.INSTANCE.sendExceptionLog(activity, e);
                            binding.ActivityCameraKycV2Binding errorBinding = activity.binding;
                            if (errorBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            TextView errorText = errorBinding.tvWarning;
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(activity.getString(R.string.aw_front_camera_missing_error));
                            binding.ActivityCameraKycV2Binding buttonBinding = activity.binding;
                            if (buttonBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            buttonBinding.btnCameraCapture.setEnabled(false);
                        }
                        return;
                    }
                case 11:
                    {
                        IntRef time = (IntRef) this.target;
                        VideoKycActivity activity = (VideoKycActivity) this.payload;
                        // The count is read once per tick. For example, element 3 shows 3, element
                        // 0 shows 0, and element -1 ends the countdown.
                        int remaining = time.element;
                        // A negative count means the countdown is over: the timer is cancelled
                        // first so no further ticks arrive, then the finish handler runs. A count
                        // of 0 is still shown as a normal tick.
                        if (remaining < 0) {
                            Timer timer = activity.timer;
                            // A null timer only skips the cancel; the finish handler still runs.
                            if (timer != null) {
                                timer.cancel();
                            }
                            activity.onCountdownFinished();
                        } else {
                            activity.updateCountdown(remaining);
                        }
                        return;
                    }
                // Kinds without a case return without doing anything.
                default:
                    return;
            }
        } catch (Exception e) {
            // Checked exceptions from future.get(), such as ExecutionException or
            // InterruptedException, and any exception not caught inside a case leave run wrapped
            // in RuntimeException, which ends the task with that error.
            throw new RuntimeException(e);
        }
    }
}
