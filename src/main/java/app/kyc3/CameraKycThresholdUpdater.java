/*
 * Compares a fixed threshold with the activity's minimumLuminosity value. Based on that, it shows
 * or hides the warning text and enables or disables the capture image view.
 */
package app.kyc3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.AddressSearchBinding;
import com.garlazo.lib.webview.camera.CameraKycActivity;

public final class CameraKycThresholdUpdater implements Runnable {
    public final double threshold;
    public final CameraKycActivity activity;
    public final ImageView imageView;

    public CameraKycThresholdUpdater(double threshold, CameraKycActivity activity, ImageView imageView) {
        this.threshold = threshold;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        Float value = activity.minimumLuminosity.getValue();
        // below the minimum: show the warning and disable capturing
        if (threshold < (value == null ? 0.0F : value.floatValue())) {
            AddressSearchBinding binding = activity.binding;
            ((TextView) binding.warningText).setVisibility(View.VISIBLE);
            imageView.setEnabled(false);
        } else {
            AddressSearchBinding binding = activity.binding;
            ((TextView) binding.warningText).setVisibility(View.GONE);
            imageView.setEnabled(true);
        }
    }
}
