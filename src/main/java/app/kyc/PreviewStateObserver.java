/*
 * Reacts to LiveData values for the preview screen. With kind 0 it maps each upload UiState to
 * feedback on screen, and with any other kind it turns a float upload percentage into the progress
 * dialog's text and bar. When the file upload succeeds, it starts the closing KYC request: it
 * rebuilds the shared remote data source for the view model's base URL, fills the request with the
 * uploaded document id, and launches FinishKycCoroutine on the IO dispatcher. The screen is told
 * "failed" on an API error or the idle state, and "success" once that request is launched.
 */
package app.kyc;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.garlazo.lib.webview.kyc.VideoKycPreviewActivity;
import com.google.gson.Gson;
import com.tokoko.and.R;

import androidx.core.content.ContextCompat;
import dialog.UploadProgressDialog;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import app.kyc.VideoKycPreviewViewModel.UiState;
import app.kyc.network.KycNetwork;
import app.kyc.network.KycRemoteDataSource;
import app.kyc.network.KycRequest;
import app.network.RetrofitBuilder;
import kotlin.jvm.internal.Intrinsics;
import sheet.ErrorBottomSheet;

public final class PreviewStateObserver implements Observer {

    // 0 observes the upload states, any other value the upload progress in percent.
    public final int kind;
    public final VideoKycPreviewActivity activity;

    public PreviewStateObserver(VideoKycPreviewActivity videoKycPreviewActivity, int kind) {
        this.kind = kind;
        this.activity = videoKycPreviewActivity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                VideoKycPreviewActivity videoKycPreviewActivity = this.activity;
                UiState uiState = (UiState) value;
                int i = VideoKycPreviewActivity.PREVIEW_STATE;
                Intrinsics.checkNotNullParameter(videoKycPreviewActivity, "this$0");
                if (uiState instanceof UiState.ApiError) {
                    // Loading is turned off through runOnUiThread before the error text is chosen.
                    videoKycPreviewActivity.runOnUiThread(() -> videoKycPreviewActivity.showLoading(false));
                    // An empty server message falls back to the generic upload error string.
                    if (((UiState.ApiError) uiState).getErrorMessage().length() > 0) {
                        ((TextView) videoKycPreviewActivity.getBinding().errorMessage).setText(((UiState.ApiError) uiState).getErrorMessage());
                    } else {
                        ((TextView) videoKycPreviewActivity.getBinding().errorMessage).setText(videoKycPreviewActivity.getString(R.string.video_upload_error));
                    }
                    ((TextView) videoKycPreviewActivity.getBinding().errorMessage).setVisibility(View.VISIBLE);
                    videoKycPreviewActivity.reportUploadStatus("failed");
                } else if (Intrinsics.areEqual(uiState, UiState.Idle.INSTANCE)) {
                    ErrorBottomSheet.Companion.newInstance(false, videoKycPreviewActivity.getString(R.string.lib_no_connection_message), true, false).show(videoKycPreviewActivity.getSupportFragmentManager(), "ErrorBottomSheet");
                    videoKycPreviewActivity.reportUploadStatus("failed");
                } else if (uiState instanceof UiState.Loading) {
                    boolean isLoading = ((UiState.Loading) uiState).isLoading();
                    // The flag is copied into a local so the lambda run on the UI thread uses this
                    // state's value.
                    videoKycPreviewActivity.runOnUiThread(() -> videoKycPreviewActivity.showLoading(isLoading));
                } else if (uiState instanceof UiState.FileUploadSuccess) {
                    String videoUploadId = ((UiState.FileUploadSuccess) uiState).getDocumentId();
                    VideoKycPreviewViewModel videoKycPreviewViewModel = videoKycPreviewActivity.viewModel;
                    if (videoKycPreviewViewModel != null) {
                        String authToken = videoKycPreviewViewModel.getAuthToken();
                        String requestJson = videoKycPreviewActivity.requestJson.getValue();
                        Intrinsics.checkNotNullParameter(videoUploadId, "videoUploadId");
                        String baseUrl = videoKycPreviewViewModel.appBaseUrl;
                        if (baseUrl != null) {
                            RetrofitBuilder retrofitBuilder = KycNetwork.retrofitBuilder;
                            // The base URL is set on the shared builder, and the new data source
                            // is stored in the static KycNetwork field. Every later user of that
                            // field therefore talks to this view model's server.
                            retrofitBuilder.setBaseUrl(baseUrl);
                            Object dataSource = retrofitBuilder.provideRetrofit().create(KycRemoteDataSource.class);
                            Intrinsics.checkNotNullExpressionValue(dataSource, "provideRetrofit().create\u2026teDataSource::class.java)");
                            KycNetwork.kycRemoteDataSource = (KycRemoteDataSource) dataSource;
                            KycNetwork kycNetwork = KycNetwork.INSTANCE;
                            // The bearer header uses the token held by the view model, not the
                            // token value held by the screen.
                            String authorization = "Bearer " + authToken;
                            // The request body is the screen's stored JSON parsed with Gson, then
                            // given the id of the uploaded video.
                            KycRequest kycRequest = new Gson().fromJson(requestJson, KycRequest.class);
                            kycRequest.setVideoUploadId(videoUploadId);
                            // The coroutine runs in the global scope, so it is not cancelled when
                            // the screen is destroyed.
                            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new FinishKycCoroutine(kycNetwork, authorization, kycRequest, videoKycPreviewViewModel, null));
                            UploadProgressDialog progressDialog = videoKycPreviewActivity.progressDialog;
                            // The dialog is switched to its finished look: success text, empty
                            // percent text, visible success icon, and a full bar tinted green.
                            if (progressDialog != null) {
                                progressDialog.getBinding().statusText.setText(progressDialog.getContext().getString(R.string.upload_berhasil));
                                progressDialog.getBinding().percentText.setText("");
                                progressDialog.getBinding().successIcon.setVisibility(View.VISIBLE);
                                progressDialog.getBinding().progressBar.setProgress(100);
                                progressDialog.getBinding().progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(progressDialog.getContext(), R.color.green_60)));
                            }
                            // Success is reported right after the request is launched, without
                            // waiting for its result.
                            videoKycPreviewActivity.reportUploadStatus("success");
                            return;
                        }
                        // Reached only when the view model has no base URL, and it throws instead
                        // of sending the request.
                        Intrinsics.throwUninitializedPropertyAccessException("appBaseUrl");
                        throw null;
                    }
                    // Reached only when the screen has no view model.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (uiState instanceof UiState.Success) {
                    // A finished KYC flow closes the preview with false, unlike the click
                    // handlers, which pass true.
                    videoKycPreviewActivity.closePreview(false);
                }
                // Any other state, null included, matches no branch and is ignored.
                return;
            }
            default: {
                VideoKycPreviewActivity videoKycPreviewActivity = this.activity;
                Float progress = (Float) value;
                int i = VideoKycPreviewActivity.PREVIEW_STATE;
                Intrinsics.checkNotNullParameter(videoKycPreviewActivity, "this$0");
                UploadProgressDialog progressDialog = videoKycPreviewActivity.progressDialog;
                if (progressDialog != null) {
                    // The float is truncated, so 42.7 shows as "42%" and sets the bar to 42.
                    int percent = (int) progress.floatValue();
                    progressDialog.getBinding().percentText.setText(percent + "%");
                    progressDialog.getBinding().progressBar.setProgress(percent);
                }
                return;
            }
        }
    }
}
