/*
 * Stores the in-app review outcome on the screen's view model: only a non-null successful result
 * sets review given to true, while a null or unsuccessful one sets false, and each case is logged.
 */
package app.orders

import com.seldeno.android.ui.orders.OrderDetailScreen
import app.analytics.InAppReviewResult
import logging.Logger

internal class ReviewResultHandler(private val screen: OrderDetailScreen) : Function1<InAppReviewResult?, Unit> {

    override fun invoke(screenResult: InAppReviewResult?) {
        if (screenResult?.isSuccessful == true) {
            this.screen.viewModel.setReviewGiven(true)
            Logger.log("In App review given")
        } else {
            this.screen.viewModel.setReviewGiven(false)
            Logger.log("In App review cancelled")
        }
    }
}
