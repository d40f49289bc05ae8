/*
 * No-argument callback that, while the sheet is attached, flags success and switches its layouts.
 */
package app.orders

class ReloadOnDismiss(private val fragment: DeliveryTrackingSheet) : () -> Unit {
    override fun invoke() {
        if (fragment.isAdded) {
            fragment.showSuccess = true
            fragment.toggleLayouts()
        }
    }
}
