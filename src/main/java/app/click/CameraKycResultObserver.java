/*
 * Routes emissions from two LiveData streams back into a WebViewActivity, and the int fixed at
 * construction decides which stream one instance handles. In KYC mode, each camera UI state leads
 * to one reaction: an error sheet, a progress bar toggle, a logged upload event followed by a
 * success callback or a liveness dialog, a launch of the camera activity, or a retry dialog. In
 * geocoding mode, a found address shows the out-of-range sheet and logs the city, and an address
 * error closes the activity. All state the observer reads or writes lives on the activity, such as
 * progressBar, kycType, extraData and locationEndTime. Feeding an instance the other stream's type
 * fails at the cast with ClassCastException.
 */
package app.click;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.geocoding.GeocodingViewModel;
import app.geocoding.LocationNotDetectedSheet;
import app.location.EventLogUtils;
import app.location.WebUrlUtils;
import sheet.ErrorBottomSheet;
import dialog.InfoDialog;

import com.garlazo.lib.webview.WebViewActivity;
import com.garlazo.lib.webview.camera.CameraKycV2Activity;
import com.garlazo.lib.webview.camera.CameraKycV2ViewModel;
import com.garlazo.lib.webview.network.KYCProvider;
import com.garlazo.lib.webview.util.Resolution;
import com.garlazo.lib.webview.util.UploadsValidation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tokoko.and.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class CameraKycResultObserver implements Observer<Object> {
    // 0 observes the camera KYC UI state, any other value observes geocoding results
    public final int observerType;
    /**
     * Host whose fields, strings, fragment manager and callbacks every branch uses; the observer
     * keeps no state of its own.
     */
    public final WebViewActivity activity;

    public CameraKycResultObserver(WebViewActivity webViewActivity, int i) {
        this.observerType = i;
        this.activity = webViewActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The mode never changes after construction, so each instance runs only one of these
        // branches for every emission it receives.
        switch (this.observerType) {
            case 0:
                WebViewActivity webViewActivity = this.activity;
                CameraKycV2ViewModel.UiState uiState = (CameraKycV2ViewModel.UiState) obj;
                // An API error shows the error sheet with the state's server flag and message; the
                // other two flags are passed as false and true.
                if (uiState instanceof CameraKycV2ViewModel.UiState.ApiError) {
                    ErrorBottomSheet.Companion.newInstance(((CameraKycV2ViewModel.UiState.ApiError) uiState).isServerError, ((CameraKycV2ViewModel.UiState.ApiError) uiState).errorMessage, false, true).show(webViewActivity.getSupportFragmentManager(), "ErrorBottomSheet");
                    return;
                }
                if (uiState instanceof CameraKycV2ViewModel.UiState.Loading) {
                    ProgressBar progressBar = webViewActivity.progressBar;
                    // With no progress bar on the activity, Loading states are silently ignored.
                    if (progressBar != null) {
                        progressBar.setVisibility(((CameraKycV2ViewModel.UiState.Loading) uiState).isLoading ? View.VISIBLE : View.GONE);
                        return;
                    }
                    return;
                }
                // Idle is handled as a lost connection, so the localized no-connection message is
                // shown with the server-error flag set to false.
                if (Objects.equals(uiState, CameraKycV2ViewModel.UiState.Idle.INSTANCE)) {
                    String string = webViewActivity.getString(R.string.lib_no_connection_message);
                    ErrorBottomSheet.Companion.newInstance(false, string, false, true).show(webViewActivity.getSupportFragmentManager(), "ErrorBottomSheet");
                    return;
                }
                if (uiState instanceof CameraKycV2ViewModel.UiState.SelfieUploadSuccess) {
                    // The LinkedHashMap keeps "status" first, ahead of the keys copied from
                    // extraData, in the JSON sent with the event. The event is sent before
                    // liveness is checked, so it is logged with status success whatever the
                    // liveness result.
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("status", "success");
                    EventLogUtils.INSTANCE.fillMapFromJson(webViewActivity.extraData, map);
                    EventLogUtils.INSTANCE.sendLogEvent(webViewActivity, "selfie_upload_completed", EventLogUtils.INSTANCE.toJsonString(map));
                    // Comparing with Boolean.TRUE treats a null livenessResult the same as false,
                    // which leads to the liveness-failed dialog below.
                    if (Objects.equals(((CameraKycV2ViewModel.UiState.SelfieUploadSuccess) uiState).livenessResult, Boolean.TRUE)) {
                        String kycType = webViewActivity.kycType;
                        if (kycType != null) {
                            // Each known kycType string maps to the KycSuccessFrom constant for
                            // that flow, and the method returns right after the callback.
                            switch (kycType) {
                                case "IS_BNPL_REGISTRATION_PPOB":
                                    webViewActivity.onKycSuccess(WebViewActivity.KycSuccessFrom.IS_BNPL_REGISTRATION_PPOB);
                                    return;
                                case "KYC_W_DOCS":
                                    webViewActivity.onKycSuccess(WebViewActivity.KycSuccessFrom.ADDITIONAL_DOC_KYC);
                                    return;
                                case "QRIS_W_DOCS":
                                    webViewActivity.onKycSuccess(WebViewActivity.KycSuccessFrom.ADDITIONAL_DOC_QRIS);
                                    return;
                                case "IS_BNPL":
                                    webViewActivity.onKycSuccess(WebViewActivity.KycSuccessFrom.IS_BNPL);
                                    return;
                                case "BASIC_QRIS":
                                    webViewActivity.onKycSuccess(WebViewActivity.KycSuccessFrom.BASIC_QRIS);
                                    return;
                                case "BASIC_KYC":
                                    webViewActivity.onKycSuccess(WebViewActivity.KycSuccessFrom.BASIC_KYC);
                                    return;
                                case "IS_BNPL_REGISTRATION_COMMERCE":
                                    webViewActivity.onKycSuccess(WebViewActivity.KycSuccessFrom.IS_BNPL_REGISTRATION_COMMERCE);
                                    return;
                                case "IS_LENDING":
                                    webViewActivity.onKycSuccess(WebViewActivity.KycSuccessFrom.IS_LENDING);
                                    return;
                                // A kycType that is not listed leaves the switch, and so does a
                                // null one; either way no success callback runs.
                                default:
                                    break;
                            }
                        }
                        new HashMap<>().containsKey(webViewActivity.kycType);
                        return;
                    }
                    // Failed or unknown liveness opens an info dialog whose action object holds
                    // the activity.
                    InfoDialog.create(webViewActivity, new LivenessFailedAction(webViewActivity)).show();
                    return;
                }
                if (uiState instanceof CameraKycV2ViewModel.UiState.KycProviderReceived) {
                    String str = webViewActivity.kycType;
                    // With no kycType, a received provider is ignored, because kycType is also
                    // sent as the "use_case" extra.
                    if (str != null) {
                        UploadsValidation selfie = webViewActivity.getUploadsValidations().getSELFIE();
                        // The map is keyed by Android API level and is null when the uploads
                        // config has no selfie entry.
                        HashMap<Integer, Resolution> recommendedResolutionForOS = selfie == null ? null : selfie.getRecommendedResolutionForOS();
                        // Example: on SDK 33 with entries only for 34 and 36, the loop misses 33
                        // and stops at 34. If there is no entry from the SDK level up to 39, or
                        // SDK_INT is already 40 or more, resolution stays null.
                        int i = Build.VERSION.SDK_INT;
                        Resolution resolution = null;
                        // take the first recommended resolution from the current SDK level upwards
                        while (i < 40) {
                            int i2 = i + 1;
                            resolution = recommendedResolutionForOS == null ? null : recommendedResolutionForOS.get(Integer.valueOf(i));
                            if (resolution != null) {
                                break;
                            } else {
                                i = i2;
                            }
                        }
                        CameraKycV2ViewModel.UiState.KycProviderReceived kycProviderReceived = (CameraKycV2ViewModel.UiState.KycProviderReceived) uiState;
                        switch (kycProviderReceived.kycProvider) {
                            // LANVIRA only shows the missing-credentials toast and never opens the
                            // camera.
                            case LANVIRA:
                                WebUrlUtils webUrlUtils = WebUrlUtils.INSTANCE;
                                Toast.makeText(webViewActivity, webViewActivity.getString(R.string.aw_missing_credentials), Toast.LENGTH_SHORT).show();
                                return;
                            // Every provider except LANVIRA opens CameraKycV2Activity, with the
                            // session settings passed as intent extras.
                            default:
                                String token2 = webViewActivity.getToken();
                                String baseUrl = webViewActivity.getBaseUrl();
                                long selfie2 = webViewActivity.getFileSizeLimits().getSELFIE();
                                // These are boxed Integers, so putExtra takes the Serializable
                                // overload and a null resolution passes through without being
                                // unboxed.
                                Integer valueOf = resolution == null ? null : Integer.valueOf(resolution.getWidth());
                                Integer valueOf2 = resolution == null ? null : Integer.valueOf(resolution.getHeight());
                                String eventProps = webViewActivity.extraData;
                                KYCProvider kycProvider = kycProviderReceived.kycProvider;
                                Intent intent = new Intent(webViewActivity, CameraKycV2Activity.class);
                                intent.putExtra("use_case", str);
                                intent.putExtra("auth_token", token2);
                                intent.putExtra("base_url", baseUrl);
                                // The capture settings are fixed here: the luminosity check and
                                // validations are off, compression is 1536.0f, image quality is
                                // 80, and the auth URL, session token and upload validation are
                                // null.
                                intent.putExtra("check_luminosity", false);
                                intent.putExtra("min_luminosity", 0.0f);
                                intent.putExtra("compression_size", 1536.0f);
                                intent.putExtra("auth_url", (String) null);
                                intent.putExtra("session_token", (String) null);
                                intent.putExtra("file_size_limit", selfie2);
                                intent.putExtra("image_quality", 80);
                                intent.putExtra("upload_validation", (Parcelable) null);
                                intent.putExtra("resolution_width", valueOf);
                                intent.putExtra("resolution_height", valueOf2);
                                intent.putExtra("perform_validations", false);
                                intent.putExtra("event_props", eventProps);
                                intent.putExtra("kyc_provider", kycProvider);
                                // The camera result returns through the activity's
                                // onActivityResult under request code 99.
                                webViewActivity.startActivityForResult(intent, 99);
                                return;
                        }
                    }
                    return;
                }
                // UploadFailed is a singleton, so equality identifies it. The dialog's action
                // object holds the activity.
                if (Objects.equals(uiState, CameraKycV2ViewModel.UiState.UploadFailed.INSTANCE)) {
                    InfoDialog.create(webViewActivity, new UploadFailedAction(webViewActivity)).show();
                    return;
                }
                // Any other UI state is ignored.
                return;
            default:
                WebViewActivity webViewActivity2 = this.activity;
                GeocodingViewModel.GeocodeResult geocodeResult = (GeocodingViewModel.GeocodeResult) obj;
                if (geocodeResult instanceof GeocodingViewModel.GeocodeResult.AddressFound) {
                    // The finish time of the location lookup is stamped on the activity before the
                    // address is parsed.
                    webViewActivity2.locationEndTime = System.currentTimeMillis();
                    String address = ((GeocodingViewModel.GeocodeResult.AddressFound) geocodeResult).address;
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty address string, and the null checks
                    // below then yield an empty city.
                    JsonObject jsonObject = gson.fromJson(address, JsonObject.class);
                    com.google.gson.JsonElement cityElement = jsonObject == null ? null : jsonObject.get("city");
                    // The city is read only when the key exists and is not JSON null; otherwise an
                    // empty string is logged.
                    String str2 = cityElement != null && !cityElement.isJsonNull() ? cityElement.getAsString() : null;
                    if (str2 == null) {
                        str2 = "";
                    }
                    // A found address always shows the out-of-range sheet, with the first argument
                    // set to false, before the result is logged with the city and loading is
                    // hidden.
                    LocationNotDetectedSheet.UseCase useCase = LocationNotDetectedSheet.UseCase.LOCATION_OUT_OF_RANGE;
                    LocationNotDetectedSheet sheet = LocationNotDetectedSheet.Companion.newInstance(Boolean.FALSE, useCase);
                    sheet.show(webViewActivity2.getSupportFragmentManager(), "location_not_detected_bottom_sheet");
                    webViewActivity2.logLocationResult(true, true, null, false, str2, "");
                    webViewActivity2.showLoading(false);
                    return;
                }
                if (geocodeResult instanceof GeocodingViewModel.GeocodeResult.AddressError) {
                    // The activity is finished first and the result is logged afterwards; the
                    // exception message logged there may be null.
                    webViewActivity2.finish();
                    webViewActivity2.logLocationResult(true, false, ((GeocodingViewModel.GeocodeResult.AddressError) geocodeResult).exception.getMessage(), false, "", "");
                    return;
                }
                return;
        }
    }
}
