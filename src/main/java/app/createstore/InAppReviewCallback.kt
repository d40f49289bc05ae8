/*
 * Records in the store session whether the in-app review task finished successfully, and logs
 * which way it went.
 */
package app.createstore

import com.seldeno.android.create_store.FragmentEditStore
import logging.Logger
import com.google.android.play.core.tasks.Task

class InAppReviewCallback(private val store: FragmentEditStore) : (Task<Void>?) -> Unit { override fun invoke(result: Task<Void>?) {
    // A null task is treated like a failed one.
    if (result != null && result.isSuccessful) {
        store.storeSession.setInAppReview(true)
        Logger.log("In App review given")
    } else {
        store.storeSession.setInAppReview(false)
        Logger.log("In App review cancelled")
    }
}
}
