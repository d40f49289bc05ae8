/*
 * Handles clicks on the video preview screen, with the kind field choosing the action. Kind 0
 * starts playback, kinds 1 and 3 close the preview, kind 2 uploads the recorded video, and any
 * other value opens a help page in a web view screen. The upload path attaches a
 * PreviewStateObserver to a progress-reporting request body, so progress reaches the upload
 * dialog, and then hands the file to the screen's view model. That view model's results come back
 * through the state observer.
 */
package app.kyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.garlazo.lib.webview.SimpleWebViewActivity;
import com.garlazo.lib.webview.data.ProgressRequestBody;
import com.garlazo.lib.webview.kyc.VideoKycPreviewActivity;
import com.tokoko.and.R;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewClickListener implements View.OnClickListener {

    // Selects which of the preview screen's click actions this listener runs.
    public final int kind;
    public final VideoKycPreviewActivity activity;

    public PreviewClickListener(VideoKycPreviewActivity videoKycPreviewActivity, int kind) {
        this.kind = kind;
        this.activity = videoKycPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                VideoKycPreviewActivity videoKycPreviewActivity = this.activity;
                int i = VideoKycPreviewActivity.PREVIEW_STATE;
                // Throws if the screen reference is null, before any view is touched.
                Intrinsics.checkNotNullParameter(videoKycPreviewActivity, "this$0");
                // The clicked view itself is hidden while the video plays.
                view.setVisibility(View.GONE);
                ((VideoView) videoKycPreviewActivity.getBinding().videoView).start();
                // DispatchRunnable is posted on the main thread 200 ms after playback starts.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(videoKycPreviewActivity), (long) 200);
                return;
            }
            case 1: {
                VideoKycPreviewActivity videoKycPreviewActivity = this.activity;
                int i = VideoKycPreviewActivity.PREVIEW_STATE;
                Intrinsics.checkNotNullParameter(videoKycPreviewActivity, "this$0");
                // The argument true is passed here and in kind 3, while the state observer passes
                // false after a finished upload.
                videoKycPreviewActivity.closePreview(true);
                return;
            }
            case 2: {
                VideoKycPreviewActivity videoKycPreviewActivity = this.activity;
                int i = VideoKycPreviewActivity.PREVIEW_STATE;
                Intrinsics.checkNotNullParameter(videoKycPreviewActivity, "this$0");
                String videoPath = videoKycPreviewActivity.videoPath.getValue();
                // Without a recorded path the click does nothing: no request body is built and no
                // upload starts.
                if (videoPath != null) {
                    File file = new File(videoPath);
                    // Progress from this body is observed with kind 1, which writes the percentage
                    // into the upload dialog's text and bar.
                    ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, "video/mp4", 1);
                    progressRequestBody.getProgress().observe(videoKycPreviewActivity, new PreviewStateObserver(videoKycPreviewActivity, 1));
                    VideoKycPreviewViewModel viewModel = videoKycPreviewActivity.viewModel;
                    if (viewModel == null) {
                        // Throws if the view model was never set, so no upload starts without one.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    String authToken = videoKycPreviewActivity.authToken.getValue();
                    String name = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "file.name");
                    String uploadCategory = videoKycPreviewActivity.authUrl.getValue();
                    // A null screen value becomes an empty string for each of the last two
                    // arguments, while the auth token is passed on as it is, null included.
                    String category = uploadCategory == null ? "" : uploadCategory;
                    String uploadLabel = videoKycPreviewActivity.sessionToken.getValue();
                    viewModel.uploadVideo(progressRequestBody, authToken, name, category, uploadLabel == null ? "" : uploadLabel);
                }
                return;
            }
            case 3: {
                VideoKycPreviewActivity videoKycPreviewActivity = this.activity;
                int i = VideoKycPreviewActivity.PREVIEW_STATE;
                Intrinsics.checkNotNullParameter(videoKycPreviewActivity, "this$0");
                videoKycPreviewActivity.closePreview(true);
                return;
            }
            default: {
                Activity helpActivity = this.activity;
                int i = VideoKycPreviewActivity.PREVIEW_STATE;
                Intrinsics.checkNotNullParameter(helpActivity, "this$0");
                // The title comes from a string resource, and the link is a fixed address. Both go
                // to the web view screen as intent extras.
                String title = helpActivity.getString(R.string.lib_help_bantuan);
                Intent intent = new Intent(helpActivity, SimpleWebViewActivity.class);
                intent.putExtra("link", "https://help.example/tentang-kyc/");
                intent.putExtra("title", title);
                helpActivity.startActivity(intent);
                return;
            }
        }
    }
}
