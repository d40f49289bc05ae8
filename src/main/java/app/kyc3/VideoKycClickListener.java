/*
 * Dispatches clicks on the video KYC screen by kind: 0 calls submit on the activity, and any other
 * value passes the activity and the clicked view to the static VideoKycActivity.onButtonClick.
 */
package app.kyc3;

import android.view.View;

import com.garlazo.lib.webview.camera.VideoKycActivity;

public final class VideoKycClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoKycActivity activity;

    public VideoKycClickListener(VideoKycActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.submit();
                return;
            default:
                VideoKycActivity.onButtonClick(activity, v);
                return;
        }
    }
}
