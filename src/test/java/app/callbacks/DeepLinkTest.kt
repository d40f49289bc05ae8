package app.callbacks

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import backend.StubServer
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.RemoteMessage
import com.seldeno.android.analytics.CleverTapMessageListener
import com.seldeno.android.ui.AuthScreen
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.SplashScreen
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen
import com.seldeno.android.ui.create_buyer_order.CreatebuyerOrderActivity
import com.seldeno.android.ui.create_buyer_order.CreatebuyerOrderInfoActivity
import com.seldeno.android.ui.marketing.business_card.BusinessCardActivity
import com.seldeno.android.ui.orders.OrderDetailScreen
import com.seldeno.android.ui.product.AddEditProductScreen
import com.seldeno.android.ui.withdrawal.WithdrawalActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pinlock.SignedIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
        CleverTapAPI.setInstances(null)
    }

    /** HomeScreen as the launcher or a link starts it: it hands the link to DeepLinkManager once its graph is set. */
    private fun open(intent: Intent): HomeScreen {
        val home = Robolectric.buildActivity(HomeScreen::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /** A web link or a tapped push reaches the launcher, which hands it on to HomeScreen. */
    private fun launch(intent: Intent) = open(shadowOf(Robolectric.buildActivity(SplashScreen::class.java, intent).setup().get()).nextStartedActivity)

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @Test
    fun linksAndPushExtrasOpenTheirScreens() {
        // A web link on the app's domain: an order opens its detail.
        var next = shadowOf(launch(link("https://shop.example/order/77"))).nextStartedActivity
        assertEquals(OrderDetailScreen::class.java.name, next.component!!.className)
        assertEquals("77", next.getStringExtra("order_id"))

        // The app's scheme, type only: the delivery settings.
        next = shadowOf(open(link("tokoko://delivery"))).nextStartedActivity
        assertEquals(DeliveryDetailsScreen::class.java.name, next.component!!.className)
        next = shadowOf(open(link("tokoko://withdrawal"))).nextStartedActivity
        assertEquals(WithdrawalActivity::class.java.name, next.component!!.className)

        // The point of sale: its explainer the first time, the product list once that was seen.
        next = shadowOf(open(link("tokoko://create_buyer_order"))).nextStartedActivity
        assertEquals(CreatebuyerOrderInfoActivity::class.java.name, next.component!!.className)
        SignedIn.session.put(SignedIn.session.buyerOrderInfoShown, true)
        next = shadowOf(open(link("tokoko://create_buyer_order"))).nextStartedActivity
        assertEquals(CreatebuyerOrderActivity::class.java.name, next.component!!.className)

        // A tapped push: the app hands it to CleverTap (the manifest's account), whose notification
        // opens the launcher with the push's data as extras; the launcher hands them on.
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildService(CleverTapMessageListener::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .setData(mapOf("wzrk_pn" to "true", "wzrk_acct_id" to "LOCAL-ACCOUNT", "nm" to "Kartu nama baru", "resource_type" to "marketing", "resource_id" to "biz_cards")).build())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        next = shadowOf(launch(shadowOf(notification.contentIntent).savedIntent)).nextStartedActivity
        assertEquals(BusinessCardActivity::class.java.name, next.component!!.className)

        // A tab with its argument: the account tab and its option.
        val host = open(link("tokoko://account/set_payment"))
        assertEquals(R.id.navigation_account, host.navController.currentDestination!!.id)
        assertEquals("set_payment", host.navController.backStack.last().arguments!!.getString("account_specific_config"))
    }

    @Test
    fun theNewProductLinkShowsTheAddProductDrawerOverTheProductsTab() {
        // The products tab's shimmer restarts itself when it ends: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val frame = Duration.ofMillis(16)
        val host = open(link("tokoko://new_product"))
        assertEquals(R.id.navigation_product, host.navController.currentDestination!!.id)
        val drawer = SignedIn.waitFor("the drawer", frame) { host.supportFragmentManager.findFragmentByTag(AddProductDrawer.TAG) as AddProductDrawer? }
        drawer.requireView().findViewById<View>(R.id.addProductManual).performClick()
        var next = shadowOf(host).nextStartedActivity
        assertEquals(AddEditProductScreen::class.java.name, next.component!!.className)
        assertEquals(false, next.getBooleanExtra("open_catalogue", true))

        // From the catalogue: the drawer goes on to the form's catalogue picker at once.
        val fromCatalogue = open(link("tokoko://new_product/from_catalogue"))
        next = SignedIn.waitFor("the form", frame) { shadowOf(fromCatalogue).nextStartedActivity }
        assertEquals(AddEditProductScreen::class.java.name, next.component!!.className)
        assertEquals(true, next.getBooleanExtra("open_catalogue", false))
    }

    @Test
    fun withoutAStoreStoreRoutesFallBackAndWithoutAUserSignInOpens() {
        SignedIn.session.saveStore(null)
        val host = open(link("tokoko://delivery"))
        assertEquals(null, shadowOf(host).nextStartedActivity)
        assertEquals(R.id.navigation_account, host.navController.currentDestination!!.id)
        // Id routes need a store: nothing opens.
        assertEquals(null, shadowOf(open(link("https://shop.example/order/77"))).nextStartedActivity)

        SignedIn.session.put(SignedIn.session.userIdKey, null)
        val signedOut = open(link("https://shop.example/order/77"))
        assertEquals(AuthScreen::class.java.name, shadowOf(signedOut).nextStartedActivity.component!!.className)
    }
}
