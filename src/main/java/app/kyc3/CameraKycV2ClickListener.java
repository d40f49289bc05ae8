/*
 * Handles the clicks of the selfie camera screen by kind: 0 goes back, 1 opens the KYC help page,
 * 2 asks the activity to reset its UI, and any other value confirms the selfie. Confirmation maps
 * the activity's use case to a next-page name and logs a selfie_confirm_clicked event with it. It
 * then switches the screen to its busy state and asks ImageCapture to write a JPEG, whose File is
 * also stored on the activity as selfieFile. The result goes to V2ImageSaveCallback on the main
 * thread.
 */
package app.kyc3;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import app.location.EventLogUtils;
import androidx.camera.core.ImageCapture;
import binding.ActivityCameraKycV2Binding;
import com.garlazo.lib.webview.SimpleWebViewActivity;
import com.garlazo.lib.webview.camera.CameraKycV2Activity;
import com.google.android.material.button.MaterialButton;
import com.tokoko.and.R;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CameraKycV2ClickListener implements View.OnClickListener {
    /**
     * Values other than 0, 1 and 2 all lead to the selfie confirmation branch.
     */
    public final int kind;
    public final CameraKycV2Activity activity;

    public CameraKycV2ClickListener(CameraKycV2Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1: {
                String title = activity.getString(R.string.lib_help_bantuan);
                Intent intent = new Intent(activity, SimpleWebViewActivity.class);
                intent.putExtra("link", "https://company.example/tentang-kyc/");
                intent.putExtra("title", title);
                activity.startActivity(intent);
                return;
            }
            case 2:
                activity.resetUi();
                return;
            default: {
                String useCase = activity.getUseCase();
                // page that follows the selfie, reported with the click event
                String nextPage;
                // Several use cases share a page: KYC_W_DOCS and QRIS_W_DOCS both give
                // add_additional_docs, and BASIC_QRIS and BASIC_KYC both give submit_kyc. An
                // unlisted use case such as X is reported as X itself, and a null one throws
                // NullPointerException in the switch.
                switch (useCase) {
                    case "IS_BNPL_REGISTRATION_PPOB":
                        nextPage = "bnpl_registration_ppob";
                        break;
                    case "KYC_W_DOCS":
                        nextPage = "add_additional_docs";
                        break;
                    case "QRIS_W_DOCS":
                        nextPage = "add_additional_docs";
                        break;
                    case "IS_BNPL":
                        nextPage = "bnpl";
                        break;
                    case "BASIC_QRIS":
                        nextPage = "submit_kyc";
                        break;
                    case "BASIC_KYC":
                        nextPage = "submit_kyc";
                        break;
                    case "IS_BNPL_REGISTRATION_COMMERCE":
                        nextPage = "bnpl_registration_commerce";
                        break;
                    case "IS_LENDING":
                        nextPage = "lending";
                        break;
                    default:
                        nextPage = activity.getUseCase();
                        break;
                }
                // LinkedHashMap keeps next_page as the first entry. fillMapFromJson receives the
                // activity's event props and this map, and the map is then turned into a JSON
                // string for sendLogEvent.
                Map<String, Object> properties = new LinkedHashMap<>();
                properties.put("next_page", nextPage);
                EventLogUtils.INSTANCE.fillMapFromJson(activity.getEventProps(), properties);
                EventLogUtils.INSTANCE.sendLogEvent(activity, "selfie_confirm_clicked", EventLogUtils.INSTANCE.toJsonString(properties));
                ActivityCameraKycV2Binding binding = activity.binding;
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.btnCameraCapture.setVisibility(View.INVISIBLE);
                // The flag is set before imageCapture is checked, so it is true even when no
                // picture is taken.
                activity.isSelfieCaptured = true;
                ImageCapture imageCapture = activity.imageCapture;
                if (imageCapture != null) {
                    File directory = activity.outputDirectory;
                    // Example: prefix selfie at millis 123 gives selfie_123.jpg, so captures in
                    // different milliseconds get distinct files.
                    String fileName = activity.fileNamePrefix + "_" + new Date().getTime() + ".jpg";
                    File file = new File(directory, fileName);
                    // Stored before takePicture, so the activity holds the path while the save is
                    // still pending.
                    activity.selfieFile = file;
                    imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(),
                            androidx.core.content.ContextCompat.getMainExecutor(activity), new V2ImageSaveCallback(activity, file));
                }
                return;
            }
        }
    }
}
