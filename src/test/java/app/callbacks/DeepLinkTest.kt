package app.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import backend.StubServer
import com.seldeno.android.ui.AuthScreen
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val server = StubServer()

    /**
     * HomeScreen's graph and DeepLinkManager as HomeScreen builds them; HomeScreen's first tab, the
     * invoice list, is not in the build yet, so the graph starts at the account tab here.
     */
    class Host : androidx.appcompat.app.AppCompatActivity(), app.home.HomeView {
        lateinit var nav: NavHostFragment
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            setTheme(R.style.AppTheme)
            setContentView(android.widget.FrameLayout(this).apply { id = R.id.nav_host_fragment })
            nav = NavHostFragment()
            supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, nav).commitNow()
            nav.navController.graph = nav.navController.navInflater.inflate(R.xml.nav_home).apply { startDestination = R.id.navigation_account }
            DeepLinkManager(this, nav.navController).handleDeepLink(intent)
        }
        override fun onRefresh() = Unit
        override fun showProgress() = Unit
        override fun hideProgress() = Unit
        override fun showStoreDashboard() = Unit
        override fun showCarousel(carousalData: com.seldeno.android.models.CarousalData) = Unit
    }

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun open(intent: Intent): Host {
        val host = Robolectric.buildActivity(Host::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @Test
    fun linksAndPushExtrasOpenTheirScreens() {
        // A web link on the app's domain: an order opens its detail.
        var next = shadowOf(open(link("https://shop.example/order/77"))).nextStartedActivity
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

        // A tapped push reaches the launcher with its data as extras; the launcher hands them on.
        val push = Intent().putExtra("resource_type", "marketing").putExtra("resource_id", "biz_cards")
        val splash = Robolectric.buildActivity(SplashScreen::class.java, push).setup().get()
        val home = shadowOf(splash).nextStartedActivity
        assertEquals("biz_cards", home.getStringExtra("resource_id"))
        next = shadowOf(open(Intent(home).setClass(splash, Host::class.java))).nextStartedActivity
        assertEquals(BusinessCardActivity::class.java.name, next.component!!.className)

        // A tab with its argument: the account tab and its option.
        val host = open(link("tokoko://account/set_payment"))
        assertEquals(R.id.navigation_account, host.nav.navController.currentDestination!!.id)
        assertEquals("set_payment", host.nav.navController.backStack.last().arguments!!.getString("account_specific_config"))
    }

    @Test
    fun theNewProductLinkShowsTheAddProductDrawerOverTheProductsTab() {
        // The products tab's shimmer restarts itself when it ends: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val host = open(link("tokoko://new_product"))
        assertEquals(R.id.navigation_product, host.nav.navController.currentDestination!!.id)
        val drawer = host.supportFragmentManager.findFragmentByTag(AddProductDrawer.TAG) as AddProductDrawer
        drawer.requireView().findViewById<View>(R.id.addProductManual).performClick()
        var next = shadowOf(host).nextStartedActivity
        assertEquals(AddEditProductScreen::class.java.name, next.component!!.className)
        assertEquals(false, next.getBooleanExtra("open_catalogue", true))

        // From the catalogue: the drawer goes on to the form's catalogue picker at once.
        next = shadowOf(open(link("tokoko://new_product/from_catalogue"))).nextStartedActivity
        assertEquals(AddEditProductScreen::class.java.name, next.component!!.className)
        assertEquals(true, next.getBooleanExtra("open_catalogue", false))
    }

    @Test
    fun withoutAStoreStoreRoutesFallBackAndWithoutAUserSignInOpens() {
        SignedIn.session.saveStore(null)
        val host = open(link("tokoko://delivery"))
        assertEquals(null, shadowOf(host).nextStartedActivity)
        assertEquals(R.id.navigation_account, host.nav.navController.currentDestination!!.id)
        // Id routes need a store: nothing opens.
        assertEquals(null, shadowOf(open(link("https://shop.example/order/77"))).nextStartedActivity)

        SignedIn.session.put(SignedIn.session.userIdKey, null)
        val signedOut = open(link("https://shop.example/order/77"))
        assertEquals(AuthScreen::class.java.name, shadowOf(signedOut).nextStartedActivity.component!!.className)
    }
}
