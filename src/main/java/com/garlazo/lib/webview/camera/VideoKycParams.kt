/*
 * Constructor taking a VideoKycActivity, a nullable VideoKycResult and a Uri.
 */
package com.garlazo.lib.webview.camera

import android.net.Uri
import app.printer.VideoKycResult

class VideoKycParams(
    activity: VideoKycActivity,
    result: VideoKycResult?,
    uri: Uri
)
