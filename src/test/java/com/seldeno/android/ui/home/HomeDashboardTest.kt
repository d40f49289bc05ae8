/*
 * Runs HomeScreen under Robolectric against a StubServer seeded with store 501, two of its orders,
 * its balance, and a session signed in as user 7 who owns that store. The test waits for the
 * dashboard card to fill in from that data. It then checks that two shortcuts start the
 * delivery-details and payment activities, and that answering the store questions dialog writes
 * both answers into the store_experiments table. start() must start the server before seeding it
 * and before issuing a token from its database, and stop() tears both the server and the global
 * Koin context down again.
 */
package com.seldeno.android.ui.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.StoreSession
import backend.OtpApiRoutes
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen
import com.seldeno.android.ui.payment.PaymentActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {
    private val server = StubServer()
    /**
     * Resolved from the global Koin context on every call instead of being held in a field, so it
     * always reads the context that is current for this test.
     */
    private fun session() = KoinJavaComponent.get<StoreSession>(StoreSession::class.java)

    @Before
    fun start() {
        server.start()
        // productViews 7 is the value the dashboard is later expected to show in tvProductViews.
        server.db.table("stores")["501"] = JsonParser.parseString(
            """{"storeId":"501","storeName":"Toko Lima","storeLink":"toko-lima","phone":"+6281200000501","userId":"7","appVersionCode":160,"productViews":7}"""
        ).asJsonObject
        // Two orders with different statuses, one COMPLETED and one PENDING: the later wait for an
        // order count of "2" holds only if both are counted.
        server.db.table("orders")["o1"] = JsonParser.parseString("""{"storeId":"501","orderStatus":"COMPLETED","totalAmount":20000}""").asJsonObject
        server.db.table("orders")["o2"] = JsonParser.parseString("""{"storeId":"501","orderStatus":"PENDING","totalAmount":5000}""").asJsonObject
        // The balance check below only looks for "150" inside the text, so any grouping or
        // currency format of 150000 passes.
        server.db.table("balances")["501"] = JsonParser.parseString("""{"withdrawableAmount":150000}""").asJsonObject
        session().apply {
            // The token is issued from the same server database, so requests carrying it are tied
            // to user 7; only the first element of the returned pair is stored as the id token.
            setIdToken(OtpApiRoutes.issueTokens(server.db, "7").first)
            put(userIdKey, "7")
            // The store is also saved locally, matching the server row, so the screen has store
            // 501 to load before any response arrives.
            saveStore(StoreModel(storeId = "501", storeName = "Toko Lima", storeLink = "toko-lima", phone = "+6281200000501", userId = "7"))
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun dashboardShowsTheStoreAndItsCountsAndAsksTheStoreQuestionsOnce() {
        // The dashboard as HomeScreen opens it (its home link).
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://home/"))).setup().get()
        // Each count has its own view beside the card's other text.
        SignedIn.waitUntil("the order count") { home.findViewById<AppCompatTextView?>(R.id.tvOrderCount)?.text?.toString() == "2" }
        // This lookup is non-null, unlike the order-count wait, because the order count has
        // already appeared and so the card's views exist.
        SignedIn.waitUntil("the product views") { home.findViewById<AppCompatTextView>(R.id.tvProductViews).text.toString() == "7" }
        assertEquals("Toko Lima", home.findViewById<AppCompatTextView>(R.id.tvStoreName).text.toString())
        // Only the ending is checked, so whatever prefix the screen puts before the store link
        // slug is allowed.
        assertTrue(home.findViewById<AppCompatTextView>(R.id.storeLink).text.toString().endsWith("toko-lima"))
        // Waiting for the label prefix shows the balance text has been filled in; the amount
        // itself is checked on the next line.
        SignedIn.waitUntil("the balance") { home.findViewById<AppCompatTextView>(R.id.tvMyBalance).text.toString().startsWith("Saldo Saya") }
        assertTrue(home.findViewById<AppCompatTextView>(R.id.tvMyBalance).text.toString().contains("150"))

        // Shortcuts go to the screens of the other parts.
        while (shadowOf(home).nextStartedActivity != null) Unit
        // The loop just above empties the started-activity queue, so nextStartedActivity here
        // returns only what this click started.
        home.findViewById<View>(R.id.viewDeliverySetting).performClick()
        assertEquals(DeliveryDetailsScreen::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        home.findViewById<View>(R.id.viewBalance).performClick()
        assertEquals(PaymentActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        // The store questions come while they are unanswered; both answers are needed.
        fun questions() = ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<View>(R.id.radioGroupGender) != null }
        // The dialog is found by its gender radio group, so any other dialog shown at the same
        // time is skipped; it appears asynchronously, hence the wait.
        SignedIn.waitUntil("the questions") { questions() != null }
        val questions = questions()!!
        questions.findViewById<RadioButton>(R.id.rbFemale).isChecked = true
        questions.findViewById<RadioButton>(R.id.rbNewSeller).isChecked = true
        questions.findViewById<View>(R.id.submitBtn).performClick()
        // Waiting on the gender field in the server row shows the submit has reached the server;
        // the next lines pin the exact strings stored for the two chosen radio buttons.
        SignedIn.waitUntil("the answers saved") { server.db.table("store_experiments")["501"]?.get("gender") != null }
        val answers = server.db.table("store_experiments").getValue("501")
        assertEquals("Perempuan", answers.get("gender").asString)
        assertEquals("Iya", answers.get("firstTimeOnline").asString)
    }
}
