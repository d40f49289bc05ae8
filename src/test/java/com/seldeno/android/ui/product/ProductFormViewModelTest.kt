/*
 * Tests ProductFormViewModel with the products table of a StubServer, signed in to store s1. Each
 * save test first sets fields or the price text on the view model and launches the create or
 * update coroutine in viewModelScope. It never joins that job: it waits until inputType settles
 * and then reads the server's table. The price is typed in dot-grouped form, such as "15.000", and
 * must reach the server as a whole number (15000). An image upload is also checked: it must
 * replace its local file-name entry with a URL.
 */
package com.seldeno.android.ui.product

import androidx.lifecycle.viewModelScope
import app.product.CreateProductCollector
import app.product.UpdateProductCoroutine
import app.ui.listeners.UiState
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.models.Products
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pinlock.SignedIn

/**
 * The product form's view model against the stand-in product service: a new product is created
 * with the price typed into the form, a stored one is loaded for editing and updated, and an
 * update the service refuses ends in the error state.
 */
@RunWith(RobolectricTestRunner::class)
class ProductFormViewModelTest {
    private val server = StubServer()
    /**
     * A getter, so each use reads the products table from the server's database again.
     */
    private val products get() = server.db.table("products")

    @Before
    fun start() {
        server.start()
        // The block adds storeId s1 to the signed-in store; the create test expects that id on the
        // saved product, so new products take their store from the session.
        SignedIn.store(server) { addProperty("storeId", "s1") }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aNewProductIsCreatedWithTheTypedPrice() {
        val viewModel = ProductFormViewModel()
        viewModel.product.productName = "Kopi Susu"
        viewModel.updatePrice("15.000")
        // The collector runs inside viewModelScope, so it ends with the view model; the test waits
        // on inputType instead of on this job.
        viewModel.viewModelScope.launch { CreateProductCollector(viewModel).invoke(this) }

        // waitFor hands back the block's value once it is non-null; Idle here means the create has
        // finished.
        assertEquals(UiState.Idle, SignedIn.waitFor("the save") { viewModel.inputType.value })
        // The product is looked up by the id the view model holds after the create, so the create
        // must have set productId on it.
        val saved = products[viewModel.product.productId]!!
        assertEquals("Kopi Susu", saved.get("productName").asString)
        assertEquals(15000L, saved.get("price").asLong)
        assertEquals("s1", saved.get("storeId").asString)
        // The view model keeps the typed text "15.000" for display while the server holds 15000.
        assertEquals("15.000", viewModel.priceText.value)
    }

    @Test
    fun aStoredProductIsLoadedAndUpdated() {
        // The stored product refers to unit u1, so loading it also needs the unit row added below.
        products["p1"] = JsonObject().apply {
            addProperty("productId", "p1"); addProperty("productName", "Teh"); addProperty("storeId", "s1")
            addProperty("price", 5000); addProperty("quantity", 2); addProperty("unit", "u1")
        }
        server.db.table("units")["u1"] = JsonObject().apply {
            addProperty("unitId", "u1"); addProperty("unitName", "Botol"); addProperty("storeId", "s1")
        }
        val viewModel = ProductFormViewModel()
        var loaded: Products? = null
        // The callback receives the loaded product; the form's own product field is set
        // separately, so both are waited for.
        viewModel.fetchProductData("p1") { loaded = it }
        assertEquals("Teh", SignedIn.waitFor("the product") { loaded }.productName)
        SignedIn.waitFor("the form's product") { viewModel.product.takeIf { it.productId == "p1" } }
        // unitResult combines the product's quantity (2) with the name from the unit row (Botol).
        assertEquals(2, viewModel.unitResult.value!!.quantity)
        assertEquals("Botol", viewModel.unitResult.value!!.unitName)

        // "7.500" is dot-grouped, so the update must store 7500.
        viewModel.updatePrice("7.500")
        viewModel.viewModelScope.launch { UpdateProductCoroutine(viewModel).invoke(this) }
        assertEquals(UiState.Idle, SignedIn.waitFor("the update") { viewModel.inputType.value })
        assertEquals(7500L, products["p1"]!!.get("price").asLong)
    }

    @Test
    fun anUploadedImageReplacesItsPlaceholder() {
        val viewModel = ProductFormViewModel()
        // The local file name goes in as a placeholder entry that the upload is expected to swap
        // for its URL.
        viewModel.product.productImage.add("photo.jpg")
        // A tiny 8×8 bitmap is enough; its pixels are never checked.
        val bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
        viewModel.uploadImage(bitmap, "photo.jpg", org.robolectric.RuntimeEnvironment.getApplication())

        // The wait ends once the first image entry has become an https URL.
        val url = SignedIn.waitFor("the uploaded image") { viewModel.product.productImage.firstOrNull()?.takeIf { it.startsWith("https://") } }
        // Still one entry: the URL replaced the placeholder instead of being appended.
        assertEquals(1, viewModel.product.productImage.size)
        assertTrue(url.startsWith("https://cdn.example/tokoko-assets/uploads/"))
        // single() fails on zero or several rows, so exactly one upload of kind "image" must have
        // been recorded.
        assertEquals("image", server.db.table("uploads").values.single().get("kind").asString)
    }

    @Test
    fun anUpdateOfAProductTheServiceDoesNotKnowEndsInTheErrorState() {
        // This product was never stored on the server, so the update below has nothing to update.
        val viewModel = ProductFormViewModel()
        viewModel.product.productName = "Roti"
        viewModel.updatePrice("3.000")
        viewModel.viewModelScope.launch { UpdateProductCoroutine(viewModel).invoke(this) }

        assertTrue(SignedIn.waitFor("the refusal") { viewModel.inputType.value } is UiState.Error)
        // The refused update must not fall back to creating the product.
        assertTrue(products.isEmpty())
    }
}
