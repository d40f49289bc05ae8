/*
 * Robolectric tests of the help screens that come from the chat SDK: opening help through
 * AppContext.ChatSupportSession, browsing article categories and an article, and searching
 * articles. start resets the SDK's process-wide article flags and creates its init provider. It
 * then starts the server and stores two articles in its chat_articles table, one in category
 * Invoice and one in Saldo. The tests follow those two records to what the screens show.
 */
package app.articles2

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.articles.DebugFlags
import app.core.AppContext
import backend.StubServer
import com.google.gson.JsonObject
import com.tokoko.and.R
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.activities.ArticlesActivity
import com.zoho.livechat.android.ui.activities.SalesIQActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class HelpArticlesTest {
    private val server = StubServer()

    @Before
    fun start() {
        // The chat SDK's copy keeps the article categories it has fetched in process-wide flags,
        // which outlive an earlier test's app: this test's app starts without them.
        DebugFlags.categoriesLoaded = false
        DebugFlags.fetchedArticleCategories.clear()
        // The system creates the SDK's init provider when the app starts.
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
        server.start()
        article("1", "Cara mengirim invoice", "<p>Buka tab invoice.</p>", "10", "Invoice")
        article("2", "Menarik saldo", "<p>Buka akun.</p>", "20", "Saldo")
    }

    @After
    fun stop() = server.stop()

    /**
     * Each article carries its category id and name, so two articles in different categories give
     * the two categories counted below.
     */
    private fun article(id: String, title: String, content: String, categoryId: String, category: String) {
        server.db.table("chat_articles")[id] = JsonObject().apply {
            addProperty("id", id); addProperty("title", title); addProperty("content", content)
            addProperty("category_id", categoryId); addProperty("category_name", category)
        }
    }

    @Test
    fun helpOpensWithItsArticleCategoriesAndAnArticle() {
        // The account tab's help entry opens the chat SDK's main screen.
        AppContext.ChatSupportSession.clear()
        // The welcome message set here is expected as the main screen's action bar title.
        AppContext.ChatSupportSession.setWelcomeMessage("Chat dengan kami")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The help screen is started through the application, so its intent is read from the
        // application's shadow.
        val started = SignedIn.waitFor("the help screen") { app.nextStartedActivity }
        assertEquals(SalesIQActivity::class.java.name, started.component!!.className)
        val home = Robolectric.buildActivity(SalesIQActivity::class.java, started).setup().get()
        assertEquals("Chat dengan kami", home.supportActionBar!!.title)

        // The articles tab lists the categories that the chat server counts.
        val categories = SignedIn.waitFor("the categories") {
            home.findViewById<RecyclerView?>(R.id.siq_category_view)?.takeIf { (it.adapter?.itemCount ?: 0) == 2 }
        }
        // Measured and laid out at a fixed size so view holders exist for
        // findViewHolderForAdapterPosition.
        categories.measure(0, 0); categories.layout(0, 0, 1000, 2000)
        val invoiceRow = categories.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Invoice", invoiceRow.findViewById<TextView>(R.id.siq_dept_name).text.toString())

        // A category opens its articles.
        invoiceRow.performClick()
        val list = SignedIn.waitFor("the category's articles") {
            // The articles fragment is looked up with its class name as the tag, and its list must
            // hold only the one Invoice article.
            home.supportFragmentManager.findFragmentByTag(ArticlesListFragment::class.java.name)
                ?.let { it as ArticlesListFragment }?.categoryView?.takeIf { (it.adapter?.itemCount ?: 0) == 1 }
        }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Cara mengirim invoice", row.findViewById<TextView>(R.id.siq_article_name).text.toString())

        // An article opens with its content from the chat server.
        row.performClick()
        val articleIntent = app.nextStartedActivity
        // The article is passed by id, and its content is fetched by the new screen.
        assertEquals("1", articleIntent.getStringExtra("article_id"))
        val page = Robolectric.buildActivity(ArticlesActivity::class.java, articleIntent).setup().get()
        SignedIn.waitFor("the article's content") {
            // Polls until the WebView has been given HTML, which happens only after the content
            // arrives.
            shadowOf(page.findViewById<android.webkit.WebView>(R.id.siq_article_webview)).lastLoadDataWithBaseURL
        }
        val shown = shadowOf(page.findViewById<android.webkit.WebView>(R.id.siq_article_webview)).lastLoadDataWithBaseURL
        // Only a containment check, since the loaded HTML may wrap the article's content.
        assertTrue(shown.data.contains("Buka tab invoice."))
        assertEquals("Cara mengirim invoice", page.supportActionBar!!.title)
    }

    @Test
    fun searchFindsArticlesByTheirWords() {
        AppContext.ChatSupportSession.start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(SalesIQActivity::class.java, SignedIn.waitFor("the help screen") { app.nextStartedActivity })
            .setup().get()
        // The search action view exists only once the menu is built, so it is waited for.
        val search = SignedIn.waitFor("the search action") { home.u.menu.findItem(R.id.siq_search)?.actionView }
        (search as androidx.appcompat.widget.SearchView).setQuery("saldo akun", true)
        val results = SignedIn.waitFor("the search results") {
            (home.findViewById<android.view.ViewGroup>(R.id.siq_content).getChildAt(0) as RecyclerView?)
                ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        results.measure(0, 0); results.layout(0, 0, 1000, 2000)
        assertEquals(1, results.adapter!!.itemCount)
        val row = results.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Menarik saldo", row.findViewById<TextView>(R.id.siq_search_article_title).text.toString())
    }
}
