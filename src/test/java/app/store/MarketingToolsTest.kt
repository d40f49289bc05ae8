/*
 * Drives the marketing tools screen as a signed-in user reaches it, against a local StubServer.
 * Each test starts the server and signs in before anything opens, and stops the server and Koin
 * afterwards. openTools reaches the tools from the home screen's account tab. The open extension
 * taps one card and returns the intent that tap started, so the assertions read Robolectric's
 * record of started activities instead of running the tools.
 */
package app.store

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import backend.StubServer
import com.seldeno.android.create_store.CreateStoreV2Activity
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.marketing.MarketingActivity
import com.seldeno.android.ui.marketing.business_card.BusinessCardActivity
import com.seldeno.android.ui.marketing.coupons.CouponsActivity
import com.seldeno.android.ui.marketing.qr_code.QRCodeActivity
import com.seldeno.android.ui.marketing.social_media_stories.SocialMediaMarketingActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pinlock.SignedIn

/** The marketing tools job: the account tab's promotion entry opens the tools, each card its screen. */
@RunWith(RobolectricTestRunner::class)
class MarketingToolsTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
    }

    @After
    fun stop() {
        server.stop()
        // Stops the global Koin context so the next test does not start with this test's
        // definitions.
        stopKoin()
    }

    private fun openTools(): MarketingActivity {
        // The account deep link opens the home screen directly on the tab that holds the promotion
        // entry.
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://account"))).setup().get()
        // The tab's views can appear after setup returns, so this polls until the entry exists
        // before clicking it.
        SignedIn.waitUntil("the account tab") { home.findViewById<View?>(R.id.promosiOption) != null }
        // The home's own start (the notification permission) goes first.
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.findViewById<View>(R.id.promosiOption).performClick()
        // Read right after the click, with earlier starts drained, so this is the intent the
        // promotion entry launched.
        val next = shadowOf(home).nextStartedActivity
        assertEquals(MarketingActivity::class.java.name, next.component!!.className)
        // Builds the tools screen from that very intent, keeping any extras the home screen put on
        // it.
        return Robolectric.buildActivity(MarketingActivity::class.java, next).setup().get()
    }

    private fun MarketingActivity.open(card: Int): Intent {
        findViewById<View>(card).performClick()
        // The return type is non-null, so a click that started nothing fails here rather than
        // later.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun eachCardOpensItsTool() {
        val tools = openTools()
        // The wa_marketing_layout and social_media_marketing_layout cards open the same activity
        // and differ only in the key_type_define extra: key_type_status for the first,
        // key_type_story for the second.
        var next = tools.open(R.id.wa_marketing_layout)
        assertEquals(SocialMediaMarketingActivity::class.java.name, next.component!!.className)
        assertEquals("key_type_status", next.getStringExtra("key_type_define"))
        // Only the extra is checked for this card, not the class of its intent.
        next = tools.open(R.id.social_media_marketing_layout)
        assertEquals("key_type_story", next.getStringExtra("key_type_define"))
        assertEquals(BusinessCardActivity::class.java.name, tools.open(R.id.business_card_marketing_layout).component!!.className)
        assertEquals(QRCodeActivity::class.java.name, tools.open(R.id.qr_marketing_layout).component!!.className)
        assertEquals(CouponsActivity::class.java.name, tools.open(R.id.coupons_marketing_layout).component!!.className)
    }

    @Test
    fun withoutAStoreTheToolsAskToCreateOneButVouchersOpen() {
        val tools = openTools()
        // The store is cleared after the screen is built, so this checks that each card reads the
        // store when clicked.
        SignedIn.session.saveStore(null)
        tools.findViewById<View>(R.id.qr_marketing_layout).performClick()
        // Without a store, the QR card starts nothing and shows a dialog instead.
        assertNull(shadowOf(tools).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.tvPositive).performClick()
        assertEquals(CreateStoreV2Activity::class.java.name, shadowOf(tools).nextStartedActivity.component!!.className)
        // The coupons card still opens with no store, unlike the QR card.
        assertEquals(CouponsActivity::class.java.name, tools.open(R.id.coupons_marketing_layout).component!!.className)
    }
}
