/*
 * Robolectric tests of the products tab (its paging, search, row switch and menu), the stock
 * editing screen and one category's product list, all reached through ProductsScreen against the
 * StubServer's db. start seeds twelve products for store 501 and pauses the choreographer. p3 is
 * named Kopi Susu, even-numbered products go to category c1 and odd ones to c2. Each wait polls
 * through SignedIn with a 20 ms frame. Assertions read either the views or the server's products
 * table, so each action is checked where its effect lands.
 */
package app.app.product

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.product.ProductsAdapter
import app.product.ProductsFragment
import backend.StubServer
import com.google.gson.JsonObject
import com.google.android.material.tabs.TabLayout
import com.seldeno.android.ui.categories.CategoryDetailActivity
import com.seldeno.android.ui.product.UpdateProductStockScreen
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.Job
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import pinlock.SignedIn
import java.time.Duration

/** The products tab against the stand-in: its pages, the search, a row's availability switch and menu; one category's products. */
@RunWith(RobolectricTestRunner::class)
class ProductsTabTest {
    private val server = StubServer()
    /**
     * A getter, so each use reads the products table of the current server's db.
     */
    private val products get() = server.db.table("products")
    /**
     * The Duration handed to every SignedIn wait and ProductsScreen call in these tests.
     */
    private val frame = Duration.ofMillis(20)

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
        (1..12).forEach { n ->
            products["p$n"] = JsonObject().apply {
                addProperty("productId", "p$n"); addProperty("storeId", "501")
                // Names run from Produk 01 to Produk 12 with two-digit padding, except p3, so a
                // search for kopi matches exactly one product.
                addProperty("productName", if (n == 3) "Kopi Susu" else "Produk %02d".format(n))
                addProperty("price", 10_000); addProperty("isAvailable", true)
                // n % 2 splits the twelve into six per category: p2, p4 and so on up to p12 in c1,
                // the rest in c2.
                add("category", JsonObject().apply { addProperty("categoryId", if (n % 2 == 0) "c1" else "c2") })
            }
        }
        // The tab's shimmer restarts itself when it ends: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Only rows laid out as child views, not every item the adapter holds.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    private fun row(list: RecyclerView, name: String) =
        rows(list).firstOrNull { it.findViewById<TextView>(R.id.productName)?.text == name }

    /** The screen's product list, once it holds count products and shows rows. */
    private fun loadedList(activity: Activity, count: Int): RecyclerView {
        lateinit var list: RecyclerView
        SignedIn.waitUntil(frame) {
            // Returns false while the list is not yet inflated, so the wait keeps polling instead
            // of throwing.
            list = activity.findViewById(R.id.productsList) ?: return@waitUntil false
            // Waits for both the full count and at least one laid-out row, since the adapter can
            // report items before any row is bound.
            list.adapter?.itemCount == count && list.childCount > 0
        }
        return list
    }

    @Test
    fun theTabPagesSearchesSwitchesOffDuplicatesAndDeletes() {
        val activity = ProductsScreen.open(frame)
        // Ten a page: the second page comes as the first is shown.
        loadedList(activity, 12)

        activity.findViewById<EditText>(R.id.search).setText("kopi")
        val found = activity.findViewById<RecyclerView>(R.id.productsListSearch)
        // The search has its own list, so the result is checked there while the main list keeps
        // all products.
        SignedIn.waitUntil(frame) { found.isShown && found.adapter?.itemCount == 1 && row(found, "Kopi Susu") != null }

        val kopi = row(found, "Kopi Susu")!!
        // The change is then confirmed on the server record p3 and on the row's status label.
        kopi.findViewById<SwitchCompat>(R.id.productAvailabilitySwitch).apply { isPressed = true; performClick() }
        SignedIn.waitUntil(frame) { !products["p3"]!!.get("isAvailable").asBoolean }
        assertEquals("Nonaktif", kopi.findViewById<TextView>(R.id.tvProductAvailabilityStatus).text.toString())

        fun menu(item: Int) {
            row(found, "Kopi Susu")!!.findViewById<View>(R.id.product_options).performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            // The popup's listener is called directly with the chosen item instead of clicking a
            // menu view.
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        }
        menu(R.id.action_duplicate_product)
        SignedIn.waitUntil(frame) { products.values.any { it.get("productName").asString == "Kopi Susu [Copy]" } }
        // Duplicating adds one record, so twelve products become thirteen.
        assertEquals(13, products.size)

        menu(R.id.action_delete_product)
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        // Delete asks first; the dialog's positive button is what removes p3.
        dialog.findViewById<View>(R.id.positiveButton).performClick()
        SignedIn.waitUntil(frame) { "p3" !in products }
    }

    @Test
    fun afterTheSearchIsClearedAnAddedProductReloadsTheList() {
        val activity = ProductsScreen.open(frame)
        val list = loadedList(activity, 12)
        val search = activity.findViewById<EditText>(R.id.search)
        search.setText("kopi")
        val found = activity.findViewById<RecyclerView>(R.id.productsListSearch)
        SignedIn.waitUntil(frame) { found.isShown && row(found, "Kopi Susu") != null }
        search.setText("")
        // Clearing the text must hide the search list and show the main list again.
        SignedIn.waitUntil(frame) { !found.isShown && list.isShown && row(list, "Produk 01") != null }

        // A product saved on the form: the tab reloads the full list, not the cleared search.
        products["p13"] = JsonObject().apply {
            addProperty("productId", "p13"); addProperty("storeId", "501")
            addProperty("productName", "Air Mineral"); addProperty("price", 5_000); addProperty("isAvailable", true)
        }
        activity.findViewById<View>(R.id.addProductButton).performClick()
        // Answers the screen started by the add button with RESULT_OK and no data; the tab must
        // then reload and list the new product.
        shadowOf(activity).receiveResult(ProductsScreen.started(activity, frame), Activity.RESULT_OK, null)
        SignedIn.waitUntil("the added product in the list", frame) {
            (list.adapter as ProductsAdapter).snapshot().items.any { it.productName == "Air Mineral" }
        }
    }

    /** The category "Minuman" (c1), opened from its row on the categories tab. */
    private fun openCategory(): CategoryDetailActivity {
        // c1 holds the even-numbered products, six in all.
        server.db.table("categories")["c1"] = JsonObject().apply {
            addProperty("categoryId", "c1"); addProperty("categoryName", "Minuman"); addProperty("storeId", "501")
        }
        // The category's row on the categories tab opens it.
        val screen = ProductsScreen.open(frame)
        SignedIn.waitFor("the tabs", frame) { screen.findViewById<View>(android.R.id.content).tabs()?.getTabAt(1) }.select()
        val categories = SignedIn.waitFor("the category's row", frame) {
            screen.findViewById<RecyclerView>(R.id.categories_rv)?.takeIf { it.adapter?.itemCount == 1 }
        }
        // Measured and laid out at a fixed size so the row exists as a child view that can be
        // clicked.
        categories.measure(0, 0); categories.layout(0, 0, 1080, 1920)
        SignedIn.waitFor("the row", frame) { categories.getChildAt(0) }.performClick()
        return Robolectric.buildActivity(CategoryDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
    }

    @Test
    fun aProductsTabPutInPlaceOfAnotherLeavesTheOldOneNoRunningCollector() {
        val activity = openCategory()
        SignedIn.waitUntil(frame) { activity.findViewById<RecyclerView>(R.id.productsList)?.adapter?.itemCount == 6 }
        // The activity holds one fragment, and that fragment's child manager holds one products
        // tab.
        val detail = activity.supportFragmentManager.fragments.single()
        val old = detail.childFragmentManager.fragments.single() as ProductsFragment

        // The category's view is made again (as when the screen comes back to it): a new products
        // tab takes the old one's place, on the same view model, and the old tab is destroyed.
        activity.supportFragmentManager.beginTransaction().detach(detail).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(detail).commitNow()
        SignedIn.waitUntil(frame) { activity.findViewById<RecyclerView>(R.id.productsList)?.adapter?.itemCount == 6 }
        assertFalse(old === detail.childFragmentManager.fragments.single())
        // The old tab's collector of the product pages ended with it (it held the tab and its adapter).
        val collector = ProductsFragment::class.java.getDeclaredField("productsJob").apply { isAccessible = true }
        assertFalse((collector.get(old) as Job).isActive)
    }

    @Test
    fun leavingTheStockScreenWithoutSavingShowsNoStockBanner() {
        // With inventory on for store 501, the test then expects the stock button to show.
        server.db.table("stores")["501"]!!.addProperty("inventory", true)
        val screen = ProductsScreen.open(frame)
        SignedIn.waitFor("the stock button", frame) { screen.findViewById<View>(R.id.btnEditStock)?.takeIf { it.isShown } }.performClick()
        // Back on the stock screen: it ends with no result.
        shadowOf(screen).receiveResult(ProductsScreen.started(screen, frame), Activity.RESULT_CANCELED, null)
        // A cancelled result must leave the success banner hidden.
        assertFalse(screen.findViewById<View>(R.id.llStockUpdateSuccess).isShown)
    }

    @Test
    fun aTwentyFirstEditedStockIsRefusedAndTheTwentyStillChange() {
        server.db.table("stores")["501"]!!.addProperty("inventory", true)
        (13..21).forEach { n -> products["p$n"] = products["p1"]!!.deepCopy().apply { addProperty("productId", "p$n"); addProperty("productName", "Produk $n") } }
        val screen = ProductsScreen.open(frame)
        SignedIn.waitFor("the stock button", frame) { screen.findViewById<View>(R.id.btnEditStock)?.takeIf { it.isShown } }.performClick()
        val stock = Robolectric.buildActivity(UpdateProductStockScreen::class.java, ProductsScreen.started(screen, frame)).setup().get()
        val list = stock.findViewById<RecyclerView>(R.id.productsList)
        // Types into the row's field as the user does, then lets the field's debounce pass.
        fun type(position: Int, value: String) {
            // Scrolls first so the row at this position is bound, since the list keeps holders
            // only for rows it has laid out.
            val row = SignedIn.waitFor("row $position", frame) { list.scrollToPosition(position); list.findViewHolderForAdapterPosition(position) }
            row.itemView.findViewById<EditText>(R.id.etLatestStockValue).apply { requestFocus(); setText(value) }
            // Moves the main looper 600 ms ahead, past the field's debounce, so the value is
            // recorded before the next row is typed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        (0..20).forEach { type(it, "5") }
        // The first row, already among the twenty, is changed again.
        type(0, "7")
        val request = stock.buildStockRequest().productDetailRequest!!
        // Twenty-one rows were typed but the request holds twenty, so the twenty-first was
        // refused.
        assertEquals(20, request.size)
        // The second entry for row 0 replaced its first instead of being added, so its stock is 7.
        assertEquals(7, request.single { it.productId == stock.adapter.peek(0)!!.productId }.totalStock)
    }

    @Test
    fun aCategoryShowsOnlyItsProductsWithoutTheAddButton() {
        val activity = openCategory()
        val list = loadedList(activity, 6)
        assertEquals("Minuman", activity.findViewById<TextView>(R.id.category_title).text.toString())
        // The first two rows are p2 and p4, the lowest even numbers, and no odd-numbered product
        // appears.
        assertEquals(listOf("Produk 02", "Produk 04"), rows(list).take(2).map { it.findViewById<TextView>(R.id.productName).text.toString() })
        assertFalse(activity.findViewById<View>(R.id.addProductButton).isShown)
    }

    /**
     * Depth-first search of the view tree that returns the first TabLayout found, or null when
     * there is none.
     */
    private fun View.tabs(): TabLayout? = when (this) {
        is TabLayout -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).tabs() }
        else -> null
    }
}
