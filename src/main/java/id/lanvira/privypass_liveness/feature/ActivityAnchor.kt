/*
 * An internal class that takes a CameraAutoCaptureActivity but stores no reference to it.
 */
package id.lanvira.privypass_liveness.feature

internal class ActivityAnchor(activity: CameraAutoCaptureActivity) {
}
