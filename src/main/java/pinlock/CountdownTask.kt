/*
 * Ticks the dialog's resend countdown once per timer run; at the last second it resets the count,
 * stops the timer and re-enables the resend text.
 */
package pinlock

import androidx.lifecycle.lifecycleScope
import com.tokoko.and.R
import com.seldeno.android.utils.enable
import kotlinx.coroutines.launch
import java.util.TimerTask

class CountdownTask(private val fragment: VerifyMobileDialog) : TimerTask() {

    override fun run() {
        if (fragment.secondsLeft <= 1) {
            fragment.secondsLeft = 30
            fragment.timer.cancel()
            // The timer runs tasks on its own background thread, so view changes are posted to the
            // view lifecycle scope, which runs on the main thread.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.binding?.resendText?.text =
                    fragment.context?.resources?.getString(R.string.auth_resent_otp)
                fragment.binding?.resendText?.enable()

            }
        }
        fragment.secondsLeft--
    }
}
