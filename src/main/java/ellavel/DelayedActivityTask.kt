/*
 * Runs once: it posts TopSetupRunnable with case 1 to the UI thread, but only while the fragment
 * has an activity, then cancels itself.
 */
package ellavel

import com.seldeno.android.ui.term_payment.TopSetupFragment
import java.util.TimerTask

class DelayedActivityTask(val fragment: TopSetupFragment) : TimerTask() {

  companion object {
    const val NO_DELAY = 0
  }

  override fun run() {
    fragment.activity?.runOnUiThread(TopSetupRunnable(fragment, 1))
    cancel()
  }
}
