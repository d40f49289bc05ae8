/*
 * Drives HomeScreen's customers tab against StubServer in a fixed order. With no customers, the
 * empty view's button opens the add form. A customer is placed on the server before the form's
 * result is delivered, and that result moves the tab to its web destination. The web destination
 * loads the page with the session's access token as a cookie. Once the page reports it has
 * finished, the add-more button opens the form again, and a second result shows the success
 * banner.
 */
package app.customer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import backend.StubServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.customer_management.AddNewCustomerActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

/**
 * The customers tab of HomeScreen: a store without customers is asked to add one on the form; a store
 * with customers has them listed, searched, edited and deleted on the web page, opened with the session.
 */
@RunWith(RobolectricTestRunner::class)
class CustomersTabTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aStoreWithoutCustomersAddsOneOnTheFormThenGetsItsCustomersWebPage() {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        // Setting selectedItemId switches the tab as a tap on the bottom bar would.
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_customer_management
        SignedIn.waitUntil { home.findViewById<View>(R.id.groupEmptyView)?.visibility == View.VISIBLE }

        home.findViewById<View>(R.id.BtnAddCustomer).performClick()
        val form = shadowOf(home).nextStartedActivityForResult
        assertEquals(AddNewCustomerActivity::class.java.name, form.intent.component!!.className)
        // What the form leaves on the server when it saves.
        server.db.table("customers")["c-1"] = JsonParser.parseString(
            """{"storeCustomerId":"c-1","storeId":"store-1","name":"Budi","phoneNumber":"+6281298765432"}"""
        ).asJsonObject
        // The customer row is stored before this result arrives, so the load it triggers finds a
        // customer and leaves the empty state.
        shadowOf(home).receiveResult(form.intent, Activity.RESULT_OK, Intent().putExtra("CUSTOMER_ADDED", true))

        val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The web page is a navigation destination inside nav_host_fragment; the wait ends when
        // the controller reaches it.
        SignedIn.waitUntil { host.navController.currentDestination?.id == R.id.customerManagementWebActivity }
        val page = home.findViewById<WebView>(R.id.webView)
        assertEquals("https://web.shop.example/pemasukan/pelanggan?platform=android", shadowOf(page).lastLoadedUrl)
        val cookies = CookieManager.getInstance().getCookie("https://web.shop.example")
        // The session's token reaches the page through this cookie on its host; the loaded URL
        // carries only the platform parameter.
        assertTrue(cookies, cookies.contains("tokoko_at=${SignedIn.session.getAccessToken()}"))

        // Robolectric's WebView loads nothing, so onPageFinished is called by hand with the last
        // URL; the add-more button is checked only after that.
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.clAddContacts).visibility)
        assertEquals("Tambah Pelanggan", home.findViewById<TextView>(R.id.tvAddMore).text.toString())
        home.findViewById<View>(R.id.clAddContacts).performClick()
        val more = shadowOf(home).nextStartedActivityForResult
        assertEquals(AddNewCustomerActivity::class.java.name, more.intent.component!!.className)
        shadowOf(home).receiveResult(more.intent, Activity.RESULT_OK, Intent().putExtra("CUSTOMER_ADDED", true))
        // The result of the add from the web page shows the success banner on the same screen.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.llCustomerAddedSuccess).visibility)
    }
}
