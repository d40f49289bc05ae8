/*
 * Handles two kinds of clicks on the KYC camera screen, chosen by kind. Kind 0 shows the progress
 * bar, builds a JPEG path under the activity's outputDirectory from its photo type, and asks the
 * activity's ImageCapture to save a picture there, handing the file to an ImageSaveCallback. Any
 * other kind cycles the flash mode and updates the icon. All state is read and written through
 * public fields of CameraKycActivity (imageCapture, camera, flashMode, outputDirectory).
 */
package app.kyc3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ImageCapture;
import com.garlazo.lib.webview.camera.CameraKycActivity;
import com.tokoko.and.R;

import java.io.File;

public final class CameraKycCaptureListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 captures a photo, and every other value toggles the flash.
     */
    public final int kind;
    public final CameraKycActivity activity;
    public final ImageView imageView;

    public CameraKycCaptureListener(CameraKycActivity activity, ImageView imageView, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ((ProgressBar) activity.findViewById(R.id.progress_bar)).setVisibility(View.VISIBLE);
                // The spinner is shown and the view hidden before imageCapture is checked, so with
                // a null imageCapture no picture is taken and the spinner stays visible.
                imageView.setVisibility(View.INVISIBLE);
                ImageCapture imageCapture = activity.imageCapture;
                if (imageCapture != null) {
                    String photoType = activity.getPhotoType();
                    // Examples: MH_TICKET gives MH_TICKET.jpg, the same path on every capture;
                    // STORE_FRONT at millis 123 gives STORE_FRONT123.jpg; photo type X gives
                    // kycX.jpg. A null photo type makes the string switch throw
                    // NullPointerException.
                    File file;
                    // ticket photos get a fixed name, store photos a timestamp, anything else a "kyc" prefix
                    switch (photoType) {
                        case "MH_TICKET":
                            file = new File(activity.outputDirectory, activity.getPhotoType() + ".jpg");
                            break;
                        case "STORE_FRONT":
                        case "IN_STORE":
                            file = new File(activity.outputDirectory,
                                    activity.getPhotoType() + System.currentTimeMillis() + ".jpg");
                            break;
                        default:
                            file = new File(activity.outputDirectory, "kyc" + activity.getPhotoType() + ".jpg");
                            break;
                    }
                    // The main executor runs the save callback on the UI thread, and the callback
                    // gets the same File that is written.
                    imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(),
                            androidx.core.content.ContextCompat.getMainExecutor(activity), new ImageSaveCallback(activity, file));
                }
                return;
            }
            default: {
                Camera camera = activity.camera;
                CameraInfo cameraInfo;
                // Clicks are ignored unless camera and cameraInfo are non-null and the camera has
                // a flash unit.
                boolean hasFlash = camera != null && (cameraInfo = camera.getCameraInfo()) != null && cameraInfo.hasFlashUnit();
                if (hasFlash) {
                    // cycle the flash mode: auto (0) -> off (2) -> on (1) -> auto (0)
                    int current = activity.flashMode;
                    // Example: current 2 gives flashMode 1, current 1 keeps 0, and 0 or any other
                    // value becomes 2.
                    int flashMode = 0;
                    if (current != 1) {
                        if (current != 2) {
                            flashMode = 2;
                        } else {
                            flashMode = 1;
                        }
                    }
                    // The field is updated even when imageCapture is null, so the next click and
                    // the icon still advance.
                    activity.flashMode = flashMode;
                    ImageCapture imageCapture = activity.imageCapture;
                    if (imageCapture != null) {
                        if (flashMode != 0 && flashMode != 1 && flashMode != 2) {
                            throw new IllegalArgumentException("Invalid flash mode: " + flashMode);
                        }
                        imageCapture.setFlashMode(flashMode);
                    }
                    // The icon follows the stored mode: 0 is auto, 1 is on, and anything else is
                    // off.
                    int newMode = activity.flashMode;
                    imageView.setImageResource(newMode != 0 ? newMode != 1 ? R.drawable.ic_flash_off
                            : R.drawable.ic_flash_on : R.drawable.ic_flash_auto);
                }
                return;
            }
        }
    }
}
