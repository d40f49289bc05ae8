/*
 * Wraps an OrderFragment as a no-argument callback that calls requestInAppReview on it, passing
 * the fragment itself.
 */
package com.seldeno.android.ui.orders

class OrderFragmentRefreshAction(private val fr: OrderFragment) : () -> Unit {
    override operator fun invoke() {
        fr.requestInAppReview(fr)
    }
}
