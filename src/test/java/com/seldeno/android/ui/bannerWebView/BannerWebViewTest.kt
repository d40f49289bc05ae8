package com.seldeno.android.ui.bannerWebView

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.utils.openInBrowser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerWebViewTest {
    @After
    fun stop() {
        stopKoin()
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun bannerPageOpensInTheAppAndItsAppLinksOpenTheAppsScreens() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        openInBrowser(host, Uri.parse("https://shop.example/promo"), true)
        val started = shadowOf(host).nextStartedActivity
        val banner = Robolectric.buildActivity(GenericBannerWebViewActivity::class.java, started).setup().get()
        val webView = banner.binding.webView
        assertEquals("https://shop.example/promo", shadowOf(webView).lastLoadedUrl)

        // A link of the app's own scheme opens the home screen on that route, without its query.
        val client = shadowOf(webView).webViewClient
        client.shouldOverrideUrlLoading(webView, request("tokoko://invoice/create?source=banner"))
        val route = shadowOf(banner).nextStartedActivity
        assertEquals(HomeScreen::class.java.name, route.component?.className)
        assertEquals("tokoko://invoice/create", route.dataString)
        // Any other link stays in the page.
        client.shouldOverrideUrlLoading(webView, request("https://shop.example/next"))
        assertEquals("https://shop.example/next", shadowOf(webView).lastLoadedUrl)
        assertNull(shadowOf(banner).nextStartedActivity)

        // Back steps through the page's history, then closes the screen.
        val back = banner.binding.toolbar.getChildAt(0)
        repeat(2) {
            if (webView.canGoBack()) back.performClick()
        }
        assertFalse(webView.canGoBack())
        assertFalse(banner.isFinishing)
        back.performClick()
        assertTrue(banner.isFinishing)
    }
}
