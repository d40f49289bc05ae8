package com.seldeno.android.utils

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

/**
 * Wraps the Play In-App Review API: [requestReviewInfo] fetches the review info and
 * [requestReview] launches the review flow with it.
 */

class InAppReview {

    /**
     * manager is only read in requestReview when reviewInfo is set, and that requires
     * requestReviewInfo to have run.
     */
    private lateinit var manager: ReviewManager
    @JvmField var reviewInfo: ReviewInfo? = null

    /**
     * Creates the review manager and requests the information needed to launch the in-app review.
     */
    fun requestReviewInfo(context: Context) {
        // The application context is used when available, so the manager does not keep the caller
        // alive.
        manager = ReviewManagerFactory.create(
            context.applicationContext ?: context
        )
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // On failure reviewInfo stays null, and requestReview then launches nothing.
                reviewInfo = task.result
            }
        }
    }

    /**
     * Launches the in-app review flow if review info is available and passes the
     * launch task to [onResult] once it completes, or null at once when there is no review info.
     */
    fun requestReview(activity: Activity, onResult: (Task<Void>?) -> Unit) {
        reviewInfo?.let { reviewInfo ->
            manager.launchReviewFlow(activity, reviewInfo)
                .addOnFailureListener { }
                .addOnCompleteListener { task -> onResult(task) }
                .addOnSuccessListener { }
        }
        if (reviewInfo == null) onResult(null)
    }
}
