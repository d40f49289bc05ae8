/*
 * Each timer tick posts a CameraTaskRunnable that holds the shared counter to the UI thread, then
 * decrements that counter on the timer thread.
 */
package app.kyc3

import app.kyc3.CameraTaskRunnable
import com.garlazo.lib.webview.camera.VideoKycActivity
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class CountdownTask(private val activity: VideoKycActivity, private val counter: Ref.IntRef) : TimerTask() {

    override fun run() {
        activity.runOnUiThread(CameraTaskRunnable(counter, activity))
        counter.element--
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
