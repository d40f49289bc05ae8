package app.catalogue

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.gson.JsonObject
import com.seldeno.android.models.CatalogueSubCategory
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity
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
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

/** The catalogue builder screen as the product form opens it: tick a product, add it, return OK. */
@RunWith(RobolectricTestRunner::class)
class CatalogueBuilderScreenTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server) { addProperty("storeId", "s1") }
        (1..3).forEach { n ->
            server.db.table("catalogue")["k$n"] = JsonObject().apply {
                addProperty("productId", "k$n"); addProperty("productName", "Kopi $n")
                addProperty("category", "minuman"); addProperty("subCategory", "kopi"); addProperty("price", 5_000 + n)
            }
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aTickedProductIsAddedToTheStoreAndTheFormIsToldSo() {
        val input = Bundle().apply {
            putString("SELECTED_CATEGORIES", "minuman")
            putParcelableArrayList("SELECTED_SUBCATEGORIES", arrayListOf(CatalogueSubCategory("kopi", "3")))
        }
        val contract = CatalogueAddProductContract()
        val form = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val intent = contract.createIntent(form, input)
        val activity = Robolectric.buildActivity(CatalogueAddProductBuilderActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvCatalogueProducts)
        SignedIn.waitUntil {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            activity.catalogueAdapter.itemCount == 3 && list.childCount > 0
        }
        // The row counts only a press by the user.
        list.getChildAt(0).findViewById<MaterialCheckBox>(com.appsflyer.R.id.checkbox).apply { isPressed = true; performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        val button = activity.findViewById<MaterialButton>(R.id.tvAddProduct)
        assertEquals("Tambah 1 Produk", button.text.toString())

        button.performClick()
        SignedIn.waitUntil { shadowOf(activity).resultCode == Activity.RESULT_OK }
        assertEquals(listOf("Kopi 1"), server.db.table("products").values.map { it.get("productName").asString })
        assertTrue(contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))
    }
}
