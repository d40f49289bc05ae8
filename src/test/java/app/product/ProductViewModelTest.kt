/*
 * Exercises ProductViewModel and its paging sources against a StubServer whose products table each
 * test fills through the product helper. start registers store s1 with inventory on, issues it an
 * id token and saves it in the Koin-held StoreSession, so every request is made as s1. Each test
 * either loads pages straight from a PagingSource, or calls a view-model method and reads the
 * matching state's value. It then checks the server table for the write.
 */
package app.product

import androidx.paging.PagingSource
import app.callbacks.StoreSession
import app.catalogue2.ProductPagingSource
import app.ui.listeners.UiState
import backend.OtpApiRoutes
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.models.Category
import com.seldeno.android.models.ProductDetailRequestItem
import com.seldeno.android.models.ProductStockRequest
import com.seldeno.android.models.Products
import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import pinlock.SignedIn

/**
 * The products tab's view model against the stand-in product service: the filtered and searched
 * pages it lists, and the duplicate, availability, delete and bulk stock updates it sends.
 */
@RunWith(RobolectricTestRunner::class)
class ProductViewModelTest {
    private val server = StubServer()
    /**
     * A getter, not a stored value: Koin is stopped after each test, so the session is fetched
     * from whichever graph is current when read.
     */
    private val session get() = KoinJavaComponent.get<StoreSession>(StoreSession::class.java)
    /**
     * Also a getter, so each read looks up the live table by name.
     */
    private val products get() = server.db.table("products")

    @Before
    fun start() {
        server.start()
        server.db.table("stores")["s1"] = JsonObject().apply {
            addProperty("storeId", "s1"); addProperty("phone", "081234567890"); addProperty("inventory", true)
        }
        // issueTokens returns a pair, and its first element is the id token put in the session.
        session.setIdToken(OtpApiRoutes.issueTokens(server.db, "s1").first)
        session.saveStore(StoreModel(storeId = "s1"))
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Writes one row straight into the server table. category becomes a nested object holding only
     * categoryId, and is left out when null. Every row gets price 10000 and stock 5.0, so the
     * stock test can see its update replace 5.0.
     */
    private fun product(id: String, name: String, category: String? = null, available: Boolean = true, type: String = "PHYSICAL") {
        products[id] = JsonObject().apply {
            addProperty("productId", id); addProperty("productName", name); addProperty("storeId", "s1")
            addProperty("price", 10_000); addProperty("isAvailable", available); addProperty("type", type)
            addProperty("stock", 5.0)
            category?.let { add("category", JsonObject().apply { addProperty("categoryId", it) }) }
        }
    }

    @Test
    fun theListPagesThroughTheStoresProductsWithTheTabsFilters() = runBlocking<Unit> {
        (1..12).forEach { product("p$it", "Produk %02d".format(it), category = if (it % 2 == 0) "c1" else "c2") }
        // An unavailable c1 product. Its name sorts before every Produk name, and the
        // available-only filter must drop it.
        product("p13", "Habis", category = "c1", available = false)
        // Only the repository is taken from this view model. It is built with no category.
        val repository = ProductViewModel(null).productRepository

        // The whole list, sorted by name, ten a page as the view model asks.
        val all = ProductListPagingSource(repository, "s1", emptyList(), null, null, 10)
        // A null key starts at the first page. Thirteen products sorted by name give Habis and
        // Produk 01 to 09 on page one (10 rows), and Produk 10 to 12 on page key 1.
        val first = all.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page<Int, Products>
        assertEquals(10, first.data.size)
        assertEquals("Habis", first.data.first().productName)
        assertNull(first.prevKey)
        val second = all.load(PagingSource.LoadParams.Append(1, 10, false)) as PagingSource.LoadResult.Page<Int, Products>
        assertEquals(listOf("Produk 10", "Produk 11", "Produk 12"), second.data.map { it.productName })

        // A category tag and the available-only filter narrow it.
        val filtered = ProductListPagingSource(repository, "s1", listOf("c1"), true, null, 10)
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page<Int, Products>
        // c1 holds p2, p4 up to p12 plus p13. The available-only flag removes p13, leaving 6.
        assertEquals(6, filtered.data.size)
        assertTrue(filtered.data.all { it.category?.categoryId == "c1" && it.isAvailable })

        // The search box pages through names that contain the text.
        val found = ProductPagingSource(repository, "produk 1", "s1")
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page<Int, Products>
        // The query is lower case while the names are capitalised, so the match ignores case.
        // Results are sorted here because their order is not what is checked.
        assertEquals(listOf("Produk 10", "Produk 11", "Produk 12"), found.data.mapNotNull { it.productName }.sorted())
    }

    @Test
    fun aDuplicateIsSavedAsANewProductAndReportedOnTheStateOfItsList() {
        product("p1", "Kopi")
        val viewModel = ProductViewModel(null)
        // p2 is not in the table yet. The copy brings its own new id and name.
        val copy = Products(productId = "p2", productName = "Kopi [Copy]", storeId = "s1", price = 10_000)

        // With false, the result lands on productUpdate and draftState stays untouched, still
        // null.
        runBlocking { viewModel.duplicateProduct(copy, false) }
        assertEquals(UiState.Idle, viewModel.productUpdate.value)
        assertNull(viewModel.draftState.value)
        assertEquals("Kopi [Copy]", products["p2"]!!.get("productName").asString)
        assertEquals("s1", products["p2"]!!.get("storeId").asString)

        // From the search results the other state reports it.
        runBlocking { viewModel.duplicateProduct(copy.copy(productId = "p3"), true) }
        // With true, the same call reports on draftState instead. The id p3 avoids reusing p2.
        assertEquals(UiState.Idle, viewModel.draftState.value)
    }

    @Test
    fun theAvailabilitySwitchSavesTheProductAndAMissingOneIsReported() {
        product("p1", "Kopi")
        val viewModel = ProductViewModel(null)
        // selectedProduct is what updateAvailability sends. Here it asks for isAvailable false on
        // an existing row.
        viewModel.selectedProduct = Products(productId = "p1", productName = "Kopi", price = 10_000, isAvailable = false)
        runBlocking { viewModel.updateAvailability() }
        assertEquals(UiState.Idle, viewModel.actionState.value)
        assertFalse(products["p1"]!!.get("isAvailable").asBoolean)
        assertEquals("s1", products["p1"]!!.get("storeId").asString)

        // No row has the id gone, so this save ends in an Error state.
        viewModel.selectedProduct = Products(productId = "gone", productName = "Teh")
        runBlocking { viewModel.updateAvailability() }
        assertTrue(viewModel.actionState.value is UiState.Error)
    }

    @Test
    fun aDeleteRemovesTheProductAndAFailedOneIsReported() {
        product("p1", "Kopi")
        val viewModel = ProductViewModel(null)
        // Called outside runBlocking, so its work finishes later and the state is polled.
        viewModel.deleteProduct(Products(productId = "p1"), false)
        assertEquals(UiState.Idle, SignedIn.waitFor("the delete") { viewModel.deleteState.value })
        assertNull(products["p1"])
        // A delete from the search results answers on deleteSuccess.
        product("p2", "Teh")
        viewModel.deleteProduct(Products(productId = "p2"), true)
        assertEquals(UiState.Idle, SignedIn.waitFor("the search delete") { viewModel.deleteSuccess.value })

        // p2 was already deleted above, so repeating the delete yields an Error on deleteState.
        viewModel.deleteProduct(Products(productId = "p2"), false)
        SignedIn.waitFor("the refusal") { viewModel.deleteState.value as? UiState.Error }
    }

    @Test
    fun theInventoryStateAndTheBulkStockUpdateComeFromTheStore() {
        product("p1", "Kopi")
        product("p2", "Teh")
        // The only view model here built with a category.
        val viewModel = ProductViewModel(Category(categoryId = "c1"))
        // refresh brings the store's inventory flag, set true in start, into both filterState and
        // the session, as the next asserts show.
        runBlocking { viewModel.refresh() }
        assertTrue(viewModel.filterState.value!!.inventory)
        assertFalse(viewModel.filterState.value!!.stockUpdateInProgress)
        assertTrue(session.isInventoryEnabled())

        // Two items: p1 goes to 40 and p2 to 0, replacing the seeded 5.0. Zero is saved like any
        // other value.
        val request = ProductStockRequest(listOf(ProductDetailRequestItem("p1", 40), ProductDetailRequestItem("p2", 0)), "s1", "s1")
        runBlocking { viewModel.updateProductsStock(request) }
        assertEquals(UiState.Idle, viewModel.stockStateMutable.value)
        // Stock comes back as a double and is compared with zero tolerance.
        assertEquals(40.0, products["p1"]!!.get("stock").asDouble, 0.0)
        assertEquals(0.0, products["p2"]!!.get("stock").asDouble, 0.0)
    }
}
