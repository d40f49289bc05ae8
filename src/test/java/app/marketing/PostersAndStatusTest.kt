package app.marketing

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.share.BitmapShareSheet
import backend.StubServer
import com.google.firebase.storage.FirebaseStorage
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.marketing.social_media_stories.SocialMediaMarketingActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

/** The posters and status job: the "marketing/posters" and "marketing/status" links, templates from the storage, a poster shared. */
@RunWith(RobolectricTestRunner::class)
class PostersAndStatusTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server) { addProperty("storeLink", "toko-lima") }
        SignedIn.resetFileProvider()
        // The path and fields are what the poster fragment reads; story_id 7 is also the tag its
        // page is found by later.
        FirebaseStorage.getInstance().reference.child("marketing/social_share_template/market_poster.json").putBytes(
            """{"data":[{"story_id":"7","background_image":"https://cdn.example/marketing/poster_7.png","title_text":"Promo Akhir Tahun","title_text_color":"#FFFFFF","detail_text":"Semua produk","detail_text_color":"#FFFFFF","footer_text":"Belanja di","footer_text_color":"#FFFFFF","store_link_tint_color":"#F7C865","store_link_text_color":"#003653"}]}""".toByteArray()
        )
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun openLink(link: String): SocialMediaMarketingActivity {
        // The link goes to HomeScreen, not straight to the marketing screen; idle() lets it route
        // and start the next activity.
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(SocialMediaMarketingActivity::class.java.name, next.component!!.className)
        // visible() attaches the window, so the pager lays out its pages and findViewWithTag can
        // reach them.
        return Robolectric.buildActivity(SocialMediaMarketingActivity::class.java, next).setup().visible().get()
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text; null if the
     * subtree has none.
     */
    private fun View.find(text: String): View? =
        if (this is TextView && this.text.toString() == text) this
        else if (this is ViewGroup) (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) } else null

    @Test
    fun aStoredPosterTemplateIsEditedAndSharedToWhatsApp() {
        // With this package installed, the share sheet is expected to list the app as a target.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val screen = openLink("tokoko://marketing/posters")
        val editor = screen.supportFragmentManager.findFragmentById(R.id.container) as Fragment
        assertTrue(editor is MarketingPosterFragment)
        // The seller's own template first, then the one in the storage.
        val pager = screen.findViewById<ViewPager>(R.id.card_preview_viewpager)
        SignedIn.waitUntil("the templates") { (pager.adapter?.count ?: 0) > 1 }
        assertEquals(listOf("0", "7"), editor.let { it as MarketingPosterFragment }.marketingStoryTemplates!!.map { it.story_id })
        // The closing field starts from the storeLink set in start().
        assertEquals("toko-lima", screen.findViewById<EditText>(R.id.closing).text.toString())
        // Page 1 is the stored template; the title typed next is expected on that page.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.title).setText("Diskon 50%")
        // Lets the text change reach the page's tvTitle before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Diskon 50%", pager.findViewWithTag<View>("7").findViewById<TextView>(R.id.tvTitle).text.toString())

        screen.findViewById<View>(R.id.poster_share_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<BitmapShareSheet>().single()
        val grid = sheet.requireView()
        // The sheet's view is measured and laid out at 1080 wide and up to 2000 high, so its grid
        // creates the item views that find() searches.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, 2000)
        (grid.find("WhatsApp")!!.parent as View).performClick()
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Toko Lima"))
        val image = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image goes out through the app's FileProvider authority, so the receiver gets a
        // content Uri rather than a file path.
        assertEquals("com.tokoko.and.provider", image.authority)
    }

    @Test
    fun theStatusLinkOpensTheStatusTemplates() {
        val screen = openLink("tokoko://marketing/status")
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is MarketingStatusFragment)
        val pager = screen.findViewById<ViewPager>(R.id.card_preview_viewpager)
        // More than one page means the stored template was added after the seller's own.
        SignedIn.waitUntil("the templates") { (pager.adapter?.count ?: 0) > 1 }
    }
}
