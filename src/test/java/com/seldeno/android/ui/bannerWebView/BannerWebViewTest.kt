/*
 * Follows a home banner from HomeScreen into GenericBannerWebViewActivity, then checks how the web
 * view handles links and the back button. start seeds one enabled banner with a linkUrl for the
 * store set up by SignedIn.tokoLima. The test taps the banner's page, builds the started activity
 * from the recorded intent, and calls the web view client directly with requests built by request.
 * Links in the app's own scheme start HomeScreen on that route; all other links load in the page.
 */
package com.seldeno.android.ui.bannerWebView

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.ui.HomeScreen
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class BannerWebViewTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
        server.db.table("home_banners")["b1"] = JsonParser.parseString(
            """{"templateId":"promo-1","linkUrl":"https://shop.example/promo","enable":true}"""
        ).asJsonObject
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Builds a main-frame GET request with a gesture, so shouldOverrideUrlLoading can be called as
     * a tapped link would call it.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun aTappedHomeBannerOpensInTheBannerScreenAndItsAppLinksOpenTheAppsScreens() {
        // The dashboard as HomeScreen opens it (its home link), with the store's banner.
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://home/"))).setup().get()
        val pages = home.findViewById<ViewPager2>(R.id.marketing_banner_viewpager).getChildAt(0) as RecyclerView
        val banner = SignedIn.waitFor("the banner") {
            // The pager's inner list is laid out again on each poll, so the holder for position 0
            // exists once the banners arrive; waitFor hands back the first non-null item view.
            pages.measure(0, 0); pages.layout(0, 0, 1080, 400)
            pages.findViewHolderForAdapterPosition(0)?.itemView
        }
        // Activities started while the home loaded are cleared, so the next recorded start is the
        // one the banner tap causes.
        while (shadowOf(home).nextStartedActivity != null) Unit
        banner.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(GenericBannerWebViewActivity::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(GenericBannerWebViewActivity::class.java, started).setup().get()
        val webView = screen.binding.webView
        assertEquals("https://shop.example/promo", shadowOf(webView).lastLoadedUrl)

        // A link of the app's own scheme opens the home screen on that route, without its query.
        val client = shadowOf(webView).webViewClient
        // The query source=banner is dropped from the route, as the dataString assertion shows.
        client.shouldOverrideUrlLoading(webView, request("tokoko://invoice/create?source=banner"))
        val route = shadowOf(screen).nextStartedActivity
        assertEquals(HomeScreen::class.java.name, route.component?.className)
        assertEquals("tokoko://invoice/create", route.dataString)
        // Any other link stays in the page.
        client.shouldOverrideUrlLoading(webView, request("https://shop.example/next"))
        assertEquals("https://shop.example/next", shadowOf(webView).lastLoadedUrl)
        assertNull(shadowOf(screen).nextStartedActivity)

        // Back steps through the page's history, then closes the screen.
        val back = screen.binding.toolbar.getChildAt(0)
        // Back is clicked only while there is history, so stepping back through the two loaded
        // pages never closes the screen early.
        repeat(2) {
            if (webView.canGoBack()) back.performClick()
        }
        assertFalse(webView.canGoBack())
        assertFalse(screen.isFinishing)
        // With no history left, back finishes the activity.
        back.performClick()
        assertTrue(screen.isFinishing)
    }
}
