package app.orders

import com.seldeno.android.ui.orders.OrderFragment
import ib.d_2
import timber.log.Timber

/**
 * Stores whether the in-app review flow completed successfully.
 */
internal class InAppReviewCallback(private val fragment: OrderFragment) : (d_2?) -> Unit {
    override operator fun invoke(inAppReviewResult: d_2?) {
        // A null result is treated the same as h() returning false. The stored flag is false and
        // the message reads cancelled.
        if (inAppReviewResult == null || !inAppReviewResult.h()) {
            val i = OrderFragment.INITIAL_POSITION
            fragment.getStoreSession().setInAppReview(false)
            Timber.d("In App review cancelled")
        } else {
            val i2 = OrderFragment.INITIAL_POSITION
            fragment.getStoreSession().setInAppReview(true)
            Timber.d("In App review given")
        }
    }
}
