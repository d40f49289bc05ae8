/*
 * Tests the products screen's categories tab and CategoriesViewModel against three categories of
 * store 501 and one product, p1, that sits in c2. Two tests drive the view model through
 * GetCategoriesContinuation, updateIndexes and DeleteCategoryContinuation, running invokeSuspend
 * inside runBlocking. The third opens the products screen, selects the second tab, and deletes
 * Makanan through its confirmation dialog. It then waits for the toast, the server's table and the
 * store's saved order. The helper first does a depth-first search of the view tree for a view of a
 * given class.
 */
package app.categories.edit

import app.ui.listeners.UiState
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.models.Category
import kotlinx.coroutines.runBlocking
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.app.product.ProductsScreen
import com.tokoko.and.R
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pinlock.SignedIn

/** The categories tab against the stand-in: its rows and a delete after asking; its view model: the list in the store's order, a new order saved, a delete. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTabTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
        listOf("c1" to "Minuman", "c2" to "Makanan", "c3" to "Camilan").forEach { (id, name) ->
            server.db.table("categories")[id] = JsonObject().apply {
                addProperty("categoryId", id); addProperty("categoryName", name); addProperty("storeId", "501")
            }
        }
        server.db.table("products")["p1"] = JsonObject().apply {
            addProperty("productId", "p1"); addProperty("storeId", "501")
            // p1 points at c2, so c2 is the only category with a product and the one whose
            // deletion must clear p1's category.
            add("category", JsonObject().apply { addProperty("categoryId", "c2") })
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** Moves the clock a frame on each round, so that the pages and rows are laid out. */
    private val frame = Duration.ofMillis(20)

    @Test
    fun aDraggedOrderIsSavedOnTheStoreAndTheListFollowsIt() {
        val viewModel = CategoriesViewModel()
        runBlocking { GetCategoriesContinuation(viewModel).invokeSuspend() }
        assertEquals(listOf("c1", "c2", "c3"), viewModel.categoryList.value!!.map { it.categoryId })
        // Index 1 is c2, the only category with a product, so its count is 1.
        assertEquals(1, viewModel.categoryList.value!![1].productCount)

        // A drag ends with the new order (CategoryItemTouchCallback), which the tab saves on the store.
        val moved = viewModel.categories.toMutableList().apply { add(0, removeAt(2)) }
        // removeAt(2) followed by add(0) moves c3 to the front, giving c3, c1, c2.
        viewModel.updateIndexes(moved)
        // Idle marks the end of the save; waiting for it keeps the session check below from
        // running before the order is stored.
        SignedIn.waitFor("the saved order", frame) { viewModel.uiState.value.takeIf { it == UiState.Idle } }
        assertEquals(listOf("c3", "c1", "c2"), SignedIn.session.getStoreModel()!!.categoryIdsIndexed)

        // A reload returns the list in the store's categoryIdsIndexed order, not in the server
        // table's c1, c2, c3 order.
        runBlocking { GetCategoriesContinuation(viewModel).invokeSuspend() }
        assertEquals(listOf("c3", "c1", "c2"), viewModel.categoryList.value!!.map { it.categoryId })
    }

    @Test
    fun aDeletedCategoryLeavesItsProductsWithoutOneAndAMissingOneIsReported() {
        val viewModel = CategoriesViewModel()
        var deleted = false
        // The lambda is the success callback, and it sets deleted only when the deletion goes
        // through.
        runBlocking { DeleteCategoryContinuation(viewModel, Category(categoryId = "c2"), { deleted = true }).invokeSuspend() }
        assertTrue(deleted)
        assertEquals(UiState.Idle, viewModel.uiState.value)
        assertNull(server.db.table("categories")["c2"])
        // Deleting the category also drops the category field from the products that used it.
        assertNull(server.db.table("products")["p1"]!!.get("category"))

        deleted = false
        // A second delete of c2 finds nothing on the server, so the callback is not called and the
        // state becomes an Error.
        runBlocking { DeleteCategoryContinuation(viewModel, Category(categoryId = "c2"), { deleted = true }).invokeSuspend() }
        assertEquals(false, deleted)
        assertTrue(viewModel.uiState.value is UiState.Error)
    }

    @Test
    fun theCategoriesTabListsTheStoresCategoriesAndDeletesOneAfterAsking() {
        // The new-category button's shimmer restarts itself when it ends: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val activity = ProductsScreen.open(frame)
        // Tab index 1 is the categories tab; the TabLayout is found by type through first(),
        // starting from the content view.
        SignedIn.waitFor<TabLayout.Tab>("the tabs", frame) { activity.findViewById<View>(android.R.id.content).first(TabLayout::class.java)?.getTabAt(1) }.select()
        val list = SignedIn.waitFor<RecyclerView>("the category rows", frame) {
            // childCount 3 means all three rows are bound as views, not just counted by the
            // adapter.
            activity.findViewById<RecyclerView>(R.id.categories_rv)?.takeIf { it.childCount == 3 }
        }
        val row = (0 until 3).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.category_name).text == "Makanan" }
        row.findViewById<View>(R.id.category_delete).performClick()

        val dialog = SignedIn.waitFor<Dialog>("the confirmation", frame) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals("Hapus kategori Makanan?", dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<View>(R.id.positiveButton).performClick()

        // The wait is on the toast naming the deleted category, so the screen has finished its own
        // handling before the server and order checks.
        SignedIn.waitFor("the deletion", frame) { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Kategori Makanan berhasil dihapus" } }
        assertNull(server.db.table("categories")["c2"])
        // The remaining ids keep their relative order, c1 then c3, once c2 is gone.
        SignedIn.waitFor("the rest in order", frame) { SignedIn.session.getStoreModel()!!.categoryIdsIndexed?.takeIf { it == listOf("c1", "c3") } }
        assertEquals(2, list.adapter!!.itemCount)
    }

    /**
     * Checks the view itself first, then its children in index order, recursing into each, and
     * returns null when nothing in the subtree is of the type.
     */
    private fun <T : View> View.first(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).first(type) }
        else -> null
    }
}
