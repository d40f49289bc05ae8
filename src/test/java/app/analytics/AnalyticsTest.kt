/*
 * Robolectric tests of the AnalyticsTracker2 facade once a signed-in seller's app runs against the
 * StubServer. They cover events logged by a screen and by hand, the seller's identity with store
 * attributes, and which parameter types reach the Firebase bundle. Before each test, start brings
 * the server up and signs the seller in; after it, stop shuts down the server and Koin. Assertions
 * read the facade's session object, which records events, the user id and user properties.
 */
package app.analytics

import android.content.Intent
import android.net.Uri
import backend.StubServer
import com.seldeno.android.ui.HomeScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // The block adds a storeLink to the signed-in store's record; the identity test expects it
        // back as store_link.
        SignedIn.tokoLima(server) { addProperty("storeLink", "toko-lima") }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun screenEventsAndTheSellersIdentityReachTheTrackers() {
        // The application hands the facade its clients.
        assertNotNull(AnalyticsTracker2.firebaseAnalytics)
        assertNotNull(AnalyticsTracker2.appsFlyer)
        val tracker = AnalyticsTracker2.session!!

        // Opening the home tab logs its event.
        Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://home/"))).setup()
        // The event is logged while the home screen starts, so the recorded events are polled
        // rather than read at once.
        SignedIn.waitUntil("the home tab's event") { tracker.events.any { it.first == "go_to_home_tab" } }

        // An event with parameters keeps them all for the trackers.
        AnalyticsTracker2.instance.logEvent("home_tap_banner", AnalyticsTracker2.EventParams().put("index", 2).put("new", true))
        // Each recorded event is a pair of name and parameter map; the map keeps the Int and
        // Boolean values as given.
        assertEquals(mapOf("index" to 2, "new" to true), tracker.events.last().second)

        // The seller's identity and store attributes.
        AnalyticsTracker2.instance.setUserIdentity("7")
        assertEquals("7", tracker.userId)
        // The store id, name and link come from the signed-in store, not from the user id passed
        // to setUserIdentity.
        assertEquals("501", tracker.userProperties["store_id"])
        assertEquals("Toko Lima", tracker.userProperties["store_name"])
        assertEquals("toko-lima", tracker.userProperties["store_link"])
        assertEquals("seller", tracker.userProperties["user_type"])
    }

    @Test
    fun firebaseGetsOnlyTheValueTypesItsBundleHolds() {
        val params = AnalyticsTracker2.EventParams().put("name", "a").put("count", 3).put("picture", true).put("ids", listOf(1, 2))
        assertEquals(4, params.params.size)
        // All four values stay in params, but the bundle gets only the String and the Int; the
        // Boolean and the list are left out.
        assertEquals(setOf("name", "count"), params.bundle.keySet())
        assertFalse(params.bundle.containsKey("picture"))
    }
}
