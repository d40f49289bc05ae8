/*
 * Checks the in-app review helper two ways under Robolectric: on its own with no review info, and
 * wired into HomeScreen's orders tab, where marking an order ready brings the prompt. A StubServer
 * is started before each test and stopped after it. The Koin context is stopped after each test so
 * the next one starts fresh. The second test replaces the helper's private manager with a counting
 * wrapper around Play Core's FakeReviewManager. The prompt count is then checked after one order
 * is marked ready, and again after a second.
 */
package com.seldeno.android.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.gson.JsonParser
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.orders.OrderFragment
import com.tokoko.and.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() {
        server.stop()
        // Stops the global Koin context so the next test's application can start its own.
        stopKoin()
    }

    /** Without the store's review service no review info comes, and the prompt reports no result. */
    @Test
    fun withoutReviewInfoTheFlowReportsNoResult() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val review = InAppReview()
        // The request is answered through the main looper, so idling it lets any answer arrive
        // before requestReview is called.
        review.requestReviewInfo(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val results = ArrayList<Any?>()
        // The callback is expected exactly once, with null, because no review info was received.
        review.requestReview(activity) { results += it }
        assertEquals(listOf<Any?>(null), results)
    }

    @Test
    fun aReviewThatCompletesAfterAnOrderStepIsRecordedAndNotAskedAgain() {
        // Prepares the signed-in session against the server before any screen opens, since the
        // orders tab loads from it.
        SignedIn.tokoLima(server)
        // Two pick-up COD orders, both still IN_PROCESS, for Budi and Sari, go straight into the
        // server's orders table under the ids o1 and o2.
        for ((id, buyer) in listOf("o1" to "Budi", "o2" to "Sari")) server.db.table("orders")[id] = JsonParser.parseString(
            """{"orderId":"$id","storeId":"501","status":"IN_PROCESS","orderTime":1000,"totalprice":25000,"deliveryType":"PICK_UP",
               "paymentMethod":"COD","buyerInfo":{"name":"$buyer","phone":"0811"},"itemList":[]}"""
        ).asJsonObject
        // The orders tab as HomeScreen opens it (its orders link).
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://orders"))).setup().get()
        // The OrderFragment is a child of the nav host and may appear only after navigation
        // settles, so the test waits for it rather than reading it at once.
        val orders = SignedIn.waitFor("the orders tab") {
            (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.fragments.filterIsInstance<OrderFragment>().firstOrNull()
        }
        // Play's review service is a device service: its stand-in is Play Core's own fake, counting the prompts.
        val play = FakeReviewManager(home)
        var prompts = 0
        // Every ReviewManager call goes to the fake, except launchReviewFlow, which also bumps the
        // prompt counter.
        val counted = object : ReviewManager by play {
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo) = play.launchReviewFlow(activity, info).also { prompts++ }
        }
        orders.inAppReview = InAppReview().apply {
            // The helper's manager field is private, so reflection swaps in the counting wrapper.
            InAppReview::class.java.getDeclaredField("manager").apply { isAccessible = true }.set(this, counted)
            // Review info is preset from the fake, so the flow can launch without fetching it
            // first.
            reviewInfo = play.requestReviewFlow().result
        }

        // An order is marked ready; the review that follows completes and is recorded.
        val list = home.findViewById<RecyclerView>(R.id.orders_list)
        fun row(buyer: String): View? {
            // Measuring and laying out the list at 1080 by 4000 makes the RecyclerView bind its
            // rows, so view holders can be found by position; a buyer with no bound row gives
            // null.
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                .firstOrNull { it.findViewById<TextView>(R.id.order_title).text.toString() == buyer }
        }
        fun markReady(buyer: String) {
            val action = SignedIn.waitFor("$buyer's order") { row(buyer) }.findViewById<TextView>(R.id.order_action_button)
            // The button's text before the click is kept, to tell when the row has moved on to its
            // next step.
            val asked = action.text
            action.performClick()
            // The click opens a confirmation dialog, and its negative button, labelled "Ya,
            // Sudah", is the one that confirms.
            val ready = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.negativeButton)
            assertEquals("Ya, Sudah", ready.text.toString())
            ready.performClick()
            // Waits until the server holds a READY_TO_PICKUP order whose JSON contains the buyer's
            // name.
            SignedIn.waitUntil("$buyer's order ready") { server.db.table("orders").values.any { it.get("status").asString == "READY_TO_PICKUP" && it.toString().contains(buyer) } }
            // The list shows the order's next step once it has loaded again.
            SignedIn.waitUntil("$buyer's row reloaded") { row(buyer)?.findViewById<TextView>(R.id.order_action_button)?.text != asked }
        }
        markReady("Budi")
        // After Budi's order the session records the review, and the prompt has launched exactly
        // once.
        SignedIn.waitUntil("the review recorded") { SignedIn.session.isInAppReviewGiven() }
        assertEquals(1, prompts)

        // The next order marked ready asks no more.
        markReady("Sari")
        // With the review already recorded, Sari's order leaves the count at 1.
        assertEquals(1, prompts)
    }
}
