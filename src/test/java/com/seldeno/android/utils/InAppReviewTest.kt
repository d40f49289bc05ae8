package com.seldeno.android.utils

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {
    @After
    fun stop() = stopKoin()

    /** Without the store's review service no review info comes, and the prompt reports no result. */
    @Test
    fun withoutReviewInfoTheFlowReportsNoResult() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val review = InAppReview()
        review.requestReviewInfo(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val results = ArrayList<Any?>()
        review.requestReview(activity) { results += it }
        assertEquals(listOf<Any?>(null), results)
    }
}
