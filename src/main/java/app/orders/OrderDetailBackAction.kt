package app.orders

import com.seldeno.android.ui.orders.OrderDetailScreen

/**
 * Registers the review result handler unless the screen reports pending changes.
 */
internal class OrderDetailBackAction(private val screen: OrderDetailScreen) : () -> Unit {
    override operator fun invoke() {
        val i = OrderDetailScreen.INITIAL_POSITION
        if (!screen.getViewModel().hasPendingChanges()) {
            // Owned by the screen, so the handler is removed on destroy. Each invocation with no
            // pending changes adds another handler.
            screen.onBackPressedDispatcher.addCallback(
                screen,
                ReviewResultHandler(screen),
            )
        }
    }
}
