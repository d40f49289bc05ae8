/*
 * Shared media-scan callback that ignores the scanned path and URI and takes no action, so one
 * instance can serve every scan request.
 */
package app.chat2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NoOpScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final NoOpScanListener instance = new NoOpScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
            int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
    }
}
