/*
 * Routes three click actions on the KYC camera screen by kind. Kind 0 goes back, and kind 1 opens
 * the KYC help page in SimpleWebViewActivity, passing a localized string as the title extra. Any
 * other value switches lensFacing and restarts the camera.
 */
package app.kyc3;

import android.content.Intent;
import android.view.View;

import com.garlazo.lib.webview.SimpleWebViewActivity;
import com.garlazo.lib.webview.camera.CameraKycActivity;
import com.tokoko.and.R;

public final class CameraKycClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 or 1 selects the lens toggle.
     */
    public final int kind;
    public final CameraKycActivity activity;

    public CameraKycClickListener(CameraKycActivity activity, int kind) {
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
            default:
                // toggle between the two lenses and restart the camera
                activity.lensFacing = 1 == activity.lensFacing ? 0 : 1;
                activity.startCamera();
                return;
        }
    }
}
