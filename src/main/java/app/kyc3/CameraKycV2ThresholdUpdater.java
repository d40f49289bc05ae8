package app.kyc3;

import android.view.View;
import android.widget.TextView;

import binding.CameraKycV2Binding;
import com.garlazo.lib.webview.camera.CameraKycV2Activity;
import com.google.android.material.button.MaterialButton;

/**
 * Same check as CameraKycThresholdUpdater, applied to the V2 binding's warning text and capture
 * button.
 */
public final class CameraKycV2ThresholdUpdater implements Runnable {
    public final double threshold;
    public final CameraKycV2Activity activity;

    public CameraKycV2ThresholdUpdater(double threshold, CameraKycV2Activity activity) {
        this.threshold = threshold;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Float value = (Float) activity.minimumLuminosity.getValue();
        // below the minimum: show the warning and disable capturing
        if (threshold < (value == null ? 0.0F : value.floatValue())) {
            CameraKycV2Binding binding = activity.binding;
            ((TextView) binding.warningText).setVisibility(View.VISIBLE);
            CameraKycV2Binding sameBinding = activity.binding;
            ((MaterialButton) sameBinding.captureButton).setEnabled(false);
        } else {
            CameraKycV2Binding binding = activity.binding;
            ((TextView) binding.warningText).setVisibility(View.GONE);
            CameraKycV2Binding sameBinding = activity.binding;
            ((MaterialButton) sameBinding.captureButton).setEnabled(true);
        }
    }
}
