/*
 * Runs one of three click actions, picked by the number that the chosen constructor stores. Action
 * 0 opens a file URI in another app and shows a toast when no app can open it. Action 3 hides the
 * selfie confirmation and camera controls, then uploads the captured file through the KYC view
 * model. Action 4 passes the chosen use case to the location sheet's listener and closes the
 * sheet.
 */
package app.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import app.geocoding.LocationNotDetectedSheet;
import binding.ActivityCameraKycV2Binding;

import com.garlazo.lib.webview.WebViewActivity;
import com.garlazo.lib.webview.camera.CameraKycActivity;
import com.garlazo.lib.webview.camera.CameraKycV2Activity;
import com.garlazo.lib.webview.camera.CameraKycV2ViewModel;
import com.garlazo.lib.webview.network.KYCProvider;
import com.tokoko.and.R;

import java.io.File;

/**
 * The KYC screens' clicks, moved out of ActionClickListener: each constructor fixes the action
 * number and the pair of objects that onClick casts.
 */
public final class KycActionClickListener implements View.OnClickListener {

    // Selects which click handler runs
    public final int action;

    // Objects the handler works on; their types depend on the action
    public final Object target;
    public final Object argument;

    /**
     * Action 4: the target is the sheet and the argument is the use case it reports.
     */
    public KycActionClickListener(LocationNotDetectedSheet target, LocationNotDetectedSheet.UseCase useCase) {
        action = 4;

        this.target = target;
        argument = useCase;
    }

    /**
     * Action 3: the target is the camera screen and the argument is that screen's view binding.
     */
    public KycActionClickListener(CameraKycV2Activity cameraKycV2Activity, ActivityCameraKycV2Binding bindingHolder) {
        action = 3;

        target = cameraKycV2Activity;
        argument = bindingHolder;
    }

    /**
     * Action 0: the target is the URI to open, and the argument is the activity that starts the
     * viewer and shows the toast.
     */
    public KycActionClickListener(Uri file, WebViewActivity webViewActivity) {
        action = 0;

        target = file;
        argument = webViewActivity;
    }

    @Override
    public void onClick(View v) {
        // Each cast below works only because the matching constructor stored those two types
        // together. Constructors set only 0, 3 and 4, so every listener reaches a case.
        switch(action) {
            case 0:
                final Uri file = (Uri) target;
                final WebViewActivity activity = (WebViewActivity) argument;

                Intent viewIntent = new Intent(Intent.ACTION_VIEW, file);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // With NO_HISTORY, the viewer activity is not kept on the back stack once the user
                // leaves it.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    activity.startActivity(viewIntent);
                } catch (ActivityNotFoundException ignore) {
                    Toast.makeText(activity, activity.getString(R.string.lib_file_app_not_found), Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                final CameraKycV2Activity cameraKycActivity2 = (CameraKycV2Activity) target;
                final ActivityCameraKycV2Binding bindingHolder = (ActivityCameraKycV2Binding) argument;

                File selfieFile = cameraKycActivity2.selfieFile;
                // Without a captured selfie, the click does nothing.
                if (selfieFile != null) {
                    bindingHolder.tvProcessing.setVisibility(View.INVISIBLE);
                    Group selfieConfirmationGroup = bindingHolder.grSelfieConfirmation;
                    selfieConfirmationGroup.setVisibility(View.GONE);
                    Group cameraActionsGroup = bindingHolder.grCameraActions;
                    // INVISIBLE keeps the camera actions' layout space, while GONE above removes
                    // the confirmation group from the layout.
                    cameraActionsGroup.setVisibility(View.INVISIBLE);
                    File fileToUpload = cameraKycActivity2.uploadFile;
                    // A separate upload file is sent when one is set; otherwise the selfie itself
                    // is uploaded.
                    if (fileToUpload == null) {
                        fileToUpload = selfieFile;
                    }

                    CameraKycV2ViewModel viewModel = cameraKycActivity2.viewModel;
                    String authToken = cameraKycActivity2.getAuthToken();
                    String authUrl = cameraKycActivity2.getAuthUrl();
                    // A null auth URL or session token is sent as an empty string and a null
                    // provider as VIDA. The auth token is passed on unchanged.
                    if (authUrl == null) authUrl = "";

                    String sessionToken = cameraKycActivity2.getSessionToken();
                    if (sessionToken == null) sessionToken = "";

                    KYCProvider provider = cameraKycActivity2.getKycProvider();
                    if (provider == null) provider = KYCProvider.VIDA;

                    viewModel.uploadImage(fileToUpload, authToken, authUrl, sessionToken, provider);
                }
                break;

            case 4:
                final LocationNotDetectedSheet locationNotDetectedSheet = (LocationNotDetectedSheet) target;
                final LocationNotDetectedSheet.UseCase useCase = (LocationNotDetectedSheet.UseCase) argument;

                LocationNotDetectedSheet.Listener listener = locationNotDetectedSheet.getListener();
                // The sheet is dismissed whether or not a listener is set.
                if (listener != null) {
                    listener.onUseCaseSelected(useCase);
                }

                locationNotDetectedSheet.dismiss();
                break;

        }
    }
}
