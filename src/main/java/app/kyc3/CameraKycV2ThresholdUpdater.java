/*
 * Applies the same luminosity check to the selfie screen: the threshold is compared with
 * getMinLuminosity, and the tvWarning text and btnCameraCapture button are toggled together.
 */
package app.kyc3;

import android.view.View;
import android.widget.TextView;

import binding.ActivityCameraKycV2Binding;
import com.garlazo.lib.webview.camera.CameraKycV2Activity;
import com.google.android.material.button.MaterialButton;

public final class CameraKycV2ThresholdUpdater implements Runnable {
    public final double threshold;
    public final CameraKycV2Activity activity;

    public CameraKycV2ThresholdUpdater(double threshold, CameraKycV2Activity activity) {
        this.threshold = threshold;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Float value = activity.getMinLuminosity();
        // below the minimum: show the warning and disable capturing
        if (threshold < (value == null ? 0.0F : value.floatValue())) {
            ActivityCameraKycV2Binding binding = activity.binding;
            binding.tvWarning.setVisibility(View.VISIBLE);
            ActivityCameraKycV2Binding sameBinding = activity.binding;
            sameBinding.btnCameraCapture.setEnabled(false);
        } else {
            ActivityCameraKycV2Binding binding = activity.binding;
            binding.tvWarning.setVisibility(View.GONE);
            ActivityCameraKycV2Binding sameBinding = activity.binding;
            sameBinding.btnCameraCapture.setEnabled(true);
        }
    }
}
