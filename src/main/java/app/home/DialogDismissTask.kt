/*
 * Timer task that dismisses a home dialog only while the fragment's activity exists and is not
 * finishing, then cancels its own timer.
 */
package app.home

import android.app.Dialog
import com.seldeno.android.ui.home.HomeFragment
import java.util.Timer
import java.util.TimerTask

internal class DialogDismissTask(
    private val fragment: HomeFragment,
    private val dialog: Dialog?,
    private val timer: Timer,
) : TimerTask() {
    override fun run() {
        if (fragment.activity != null && fragment.activity?.isFinishing == false) {
            dialog?.dismiss()
        }
        // Cancelling runs in every case, so the timer stops even when the dialog is skipped or
        // null.
        timer.cancel()
    }
}
