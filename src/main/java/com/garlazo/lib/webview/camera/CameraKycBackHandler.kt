/*
 * Function object whose invoke calls CameraKycActivity.navigateBack with the activity it was built
 * with.
 */
package com.garlazo.lib.webview.camera

class CameraKycBackHandler(val activity: CameraKycActivity) : () -> Unit {
    override fun invoke() { CameraKycActivity.navigateBack(activity) }
}
