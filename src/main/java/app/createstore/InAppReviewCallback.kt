package app.createstore

import com.seldeno.android.create_store.FragmentEditStore
import logging.Logger
import review.InAppReviewResult

class InAppReviewCallback(private val store: FragmentEditStore) : (InAppReviewResult?) -> Unit { override fun invoke(result: InAppReviewResult?) {
    // A null result counts as cancelled and resets inAppReviewed to false.
    if (result != null && result.isSuccessful) {
        store.storeService.inAppReviewed = true
        Logger.log("In App review given")
    } else {
        store.storeService.inAppReviewed = false
        Logger.log("In App review cancelled")
    }
}
}
