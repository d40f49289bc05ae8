/*
 * Tests the catalogue builder's view model and its paging source directly, with no activity,
 * against 25 catalogue products: 22 in kopi and 3 in teh, with k25 named Teh Botol. The first test
 * loads pages through the PagingSource that FilterRequestFactory makes and narrows them with a
 * keyword. The second sets the selected ids and checks what addProductCatalogue writes to the
 * products table.
 */
package app.catalogue

import androidx.paging.PagingSource
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.api.models.FilterProductCatalogueResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import pinlock.SignedIn

/** The catalogue builder's view model against the stand-in catalogue: browse a sub-category, search, add the chosen items. */
@RunWith(RobolectricTestRunner::class)
class CatalogueBuilderTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // s1 is the storeId the second test expects on every added product.
        SignedIn.store(server) { addProperty("storeId", "s1") }
        (1..25).forEach { n ->
            server.db.table("catalogue")["k$n"] = JsonObject().apply {
                addProperty("productId", "k$n"); addProperty("productName", if (n == 25) "Teh Botol" else "Kopi $n")
                // Products with n up to 22 go to kopi and 23 to 25 to teh, so kopi fills one page
                // of 20 and a second page of 2.
                addProperty("category", "minuman"); addProperty("subCategory", if (n <= 22) "kopi" else "teh")
                addProperty("price", 5_000 + n)
            }
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun viewModel() = KoinJavaComponent.get<CatalogueAddProductViewModel>(CatalogueAddProductViewModel::class.java)

    @Test
    fun aSubCategoryPagesTwentyAtATimeAndASearchNarrowsIt() = runBlocking<Unit> {
        val viewModel = viewModel()
        viewModel.category = "minuman"
        viewModel.titleData.value = "kopi"
        // A fresh source is built from the view model's current filters; the search below builds
        // another one after the filters change.
        val source = FilterRequestFactory(viewModel).invoke()
        val first = source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page<Int, FilterProductCatalogueResponse>
        assertEquals(20, first.data.size)
        assertNull(first.prevKey)
        // Append with key 1 asks for the page after the first one: 22 kopi products minus 20
        // leaves 2.
        val second = source.load(PagingSource.LoadParams.Append(1, 20, false)) as PagingSource.LoadResult.Page<Int, FilterProductCatalogueResponse>
        assertEquals(2, second.data.size)

        viewModel.titleData.value = "teh"
        // Within teh (k23, k24, k25) only k25's name, Teh Botol, contains the lower-case keyword,
        // so the match ignores case.
        viewModel.keyword = "botol"
        val found = FilterRequestFactory(viewModel).invoke()
            .load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page<Int, FilterProductCatalogueResponse>
        assertEquals(listOf("k25"), found.data.map { it.productId })
    }

    @Test
    fun theChosenItemsAreAddedToTheStoresProducts() = runBlocking {
        val viewModel = viewModel()
        viewModel.selectedIdsData.value = arrayListOf("k1", "k25")
        viewModel.addProductCatalogue()
        assertTrue(viewModel.addedFlag.value!!)
        // Filtering on storeId s1 checks that the products were attached to the store; the
        // expected set holds one product from each sub-category.
        val added = server.db.table("products").values.filter { it.get("storeId").asString == "s1" }
        assertEquals(setOf("Kopi 1", "Teh Botol"), added.map { it.get("productName").asString }.toSet())
        assertTrue(added.all { it.get("isCatalogueProduct").asBoolean })
    }
}
