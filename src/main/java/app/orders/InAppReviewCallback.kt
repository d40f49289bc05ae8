package app.orders

import com.seldeno.android.ui.orders.OrderFragment
import com.google.android.play.core.tasks.Task
import timber.log.Timber

/**
 * Stores whether the in-app review flow completed successfully.
 */
internal class InAppReviewCallback(private val fragment: OrderFragment) : (Task<Void>?) -> Unit {
    override operator fun invoke(inAppReviewResult: Task<Void>?) {
        // A null result is treated the same as an unsuccessful one. The stored flag is false and
        // the message reads cancelled.
        if (inAppReviewResult == null || !inAppReviewResult.isSuccessful) {
            val i = OrderFragment.INITIAL_POSITION
            fragment.storeSession.setInAppReview(false)
            Timber.d("In App review cancelled")
        } else {
            val i2 = OrderFragment.INITIAL_POSITION
            fragment.storeSession.setInAppReview(true)
            Timber.d("In App review given")
        }
    }
}
