/*
 * Error callback for the tracking sheet that shows the exception message as a short toast.
 */
package app.orders

import android.widget.Toast

class ShowErrorToast(private val fragment: DeliveryTrackingSheet) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        if (!fragment.isAdded) {
            return
        }
        // A null or empty message shows nothing.
        error.message?.takeIf { it.isNotEmpty() }?.let { message ->
            Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
