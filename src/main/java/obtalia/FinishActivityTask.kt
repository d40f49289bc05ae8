/*
 * Timer task that posts a DispatchRunnable to the fragment's UI thread, then finishes its
 * activity; it does nothing without an activity.
 */
package obtalia

import app.kyc.DispatchRunnable
import java.util.TimerTask

class FinishActivityTask(private val fragment: ObtaLiaFragment) : TimerTask() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun run() {
        fragment.activity?.runOnUiThread(DispatchRunnable(fragment = fragment))
        fragment.activity?.finish()
    }
}
