/*
 * Runs the catalogue builder screen the way the product form reaches it. The catalogue holds three
 * products, k1 to k3, all in one sub-category, and the category file is written into the app's
 * files directory. openBuilder goes from the form's catalogue tile through the category sheet,
 * then builds CatalogueAddProductBuilderActivity from the intent ProductsScreen.started returns.
 * The tests tick rows and add them, check that a tick stays with its product id when a refresh
 * inserts a row above it, and check that a form restored from saved state drops its category
 * sheet.
 */
package app.catalogue

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.app.product.ProductsScreen
import backend.StubServer
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.gson.JsonObject
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity
import com.seldeno.android.ui.product.AddEditProductScreen
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pinlock.SignedIn
import java.io.File
import java.time.Duration

/** The catalogue builder as the product form's catalogue tile opens it: tick two products, add them, and the form closes. */
@RunWith(RobolectricTestRunner::class)
class CatalogueBuilderScreenTest {
    private val server = StubServer()
    /**
     * The step passed to every waitFor and waitUntil here, and to idleFor in the restore test.
     */
    private val frame = Duration.ofMillis(20)

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
        (1..3).forEach { n ->
            server.db.table("catalogue")["k$n"] = JsonObject().apply {
                addProperty("productId", "k$n"); addProperty("productName", "Kopi $n")
                // All three products share minuman/kopi, so one sub-category lists them all; their
                // prices come out as 5001, 5002 and 5003.
                addProperty("category", "minuman"); addProperty("subCategory", "kopi"); addProperty("price", 5_000 + n)
            }
        }
        // The catalogue's categories, as the form downloads them from storage.
        File(RuntimeEnvironment.getApplication().filesDir, "firebasestorage/catalogue_buider/catalogue_category_data.json").apply {
            // A fresh filesDir has none of the nested directories, and writeText would throw
            // without them.
            parentFile!!.mkdirs()
            // The single category lists a single sub-category with count 3, matching the three
            // rows put into the catalogue table.
            writeText("""{"categories":[{"name":"minuman","subcategory":[{"name":"kopi","count":"3"}]}]}""")
        }
        // The products tab's shimmer restarts itself when it ends: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun RecyclerView.rows(): List<View> {
        // measure(0, 0) is an UNSPECIFIED spec with no size limit; the fixed layout then binds
        // rows, and idling the looper runs any work posted during the bind.
        measure(0, 0); layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until childCount).map { getChildAt(it) }
    }

    /** The builder as the form's catalogue tile and its category sheet start it, with the intent it was started by. */
    private fun openBuilder(form: AddEditProductScreen): Pair<Intent, CatalogueAddProductBuilderActivity> {
        // takeIf on isShown keeps the wait going until the tile is actually visible, not just
        // inflated.
        SignedIn.waitFor("the catalogue tile", frame) { form.findViewById<View>(R.id.viewAddCatalogProduct).takeIf { it.isShown } }.performClick()
        // The sheet sits two levels down: the form's single fragment, then that fragment's child
        // manager. It counts as ready only once its adapter holds the one category.
        val categories = SignedIn.waitFor("the catalogue's categories", frame) {
            // The form shows the sheet in its own fragment manager.
            form.supportFragmentManager.fragments.single().childFragmentManager.fragments.firstOrNull { it is CategorySelectionDialog }?.view
                ?.findViewById<RecyclerView>(R.id.category_selection_rv)?.takeIf { it.adapter?.itemCount == 1 }
        }
        // single() also asserts that the sheet laid out exactly one row.
        categories.rows().single().performClick()

        val started = ProductsScreen.started(form, frame)
        // The builder is built from the started intent, and that intent is returned too so the
        // builder's result can later be routed back to the form.
        return started to Robolectric.buildActivity(CatalogueAddProductBuilderActivity::class.java, started).setup().get()
    }

    @Test
    fun twoTickedProductsAreAddedFromTheFormsCatalogueTile() {
        val form = ProductsScreen.newProductForm(frame)
        val (started, builder) = openBuilder(form)
        val list = builder.findViewById<RecyclerView>(R.id.rvCatalogueProducts)
        // Both counts must be 3, because the adapter can report its items before any row exists to
        // click.
        SignedIn.waitUntil("the catalogue's products", frame) { builder.catalogueAdapter.itemCount == 3 && list.rows().size == 3 }
        // The row counts only a press by the user.
        list.rows().take(2).forEach { it.findViewById<MaterialCheckBox>(com.appsflyer.R.id.checkbox).apply { isPressed = true; performClick() } }
        shadowOf(Looper.getMainLooper()).idle()
        val button = builder.findViewById<MaterialButton>(R.id.tvAddProduct)
        // The button text carries the tick count, here 2 out of 3.
        assertEquals("Tambah 2 Produk", button.text.toString())

        button.performClick()
        SignedIn.waitUntil("the builder's result", frame) { builder.isFinishing }
        // The result is handed to the form with the same intent the form started, so the form can
        // match it to its request.
        shadowOf(form).receiveResult(started, shadowOf(builder).resultCode, shadowOf(builder).resultIntent)
        SignedIn.waitUntil("the form to close", frame) { form.isFinishing }
        // Exactly these two names must appear in the products table; a missing or extra product
        // fails the set comparison.
        assertEquals(setOf("Kopi 1", "Kopi 2"), server.db.table("products").values.map { it.get("productName").asString }.toSet())
    }

    @Test
    fun aTickStaysWithItsProductWhenTheRefreshedListGainsOneAboveIt() {
        val (_, builder) = openBuilder(ProductsScreen.newProductForm(frame))
        val list = builder.findViewById<RecyclerView>(R.id.rvCatalogueProducts)
        SignedIn.waitUntil("the catalogue's products", frame) { builder.catalogueAdapter.itemCount == 3 && list.rows().size == 3 }
        list.rows().first().findViewById<MaterialCheckBox>(com.appsflyer.R.id.checkbox).apply { isPressed = true; performClick() }
        // A new product comes first in the catalogue; the list is loaded again.
        val catalogue = server.db.table("catalogue")
        // The copy keeps k1 to k3 in their old order, so they can be put back after k0 and k0
        // comes first in the table.
        val before = LinkedHashMap(catalogue)
        catalogue.clear()
        // deepCopy leaves k1's own object unchanged while k0 takes over its other fields.
        catalogue["k0"] = before["k1"]!!.deepCopy().apply { addProperty("productId", "k0"); addProperty("productName", "Kopi 0") }
        catalogue.putAll(before)
        builder.catalogueAdapter.refresh()
        // After the refresh there are four rows, with k0 put first, so the ticked product has
        // moved from row 0 to row 1.
        SignedIn.waitUntil("the refreshed products", frame) { builder.catalogueAdapter.itemCount == 4 && list.rows().size == 4 }
        val ticked = list.rows().filter { it.findViewById<MaterialCheckBox>(com.appsflyer.R.id.checkbox).isChecked }
        assertEquals(listOf("Kopi 1"), ticked.map { it.findViewById<TextView>(R.id.txt_product_title).text.toString() })
        // The selection is held by product id, so the tick follows k1 instead of staying at
        // position 0, which now shows Kopi 0.
        assertEquals(listOf("k1"), builder.catalogueAdapter.selectedIds)
    }

    @Test
    fun theCategorySheetOpenWhenTheProcessIsRestoredIsClosed() {
        val screen = ProductsScreen.open(frame)
        SignedIn.waitFor("the add button", frame) { screen.findViewById<View>(R.id.addProductButton)?.takeIf { it.isShown } }.performClick()
        val form = Robolectric.buildActivity(AddEditProductScreen::class.java, ProductsScreen.started(screen, frame)).setup()
        // Takes a controller, so the same lookup works on the first form and on the restored one.
        val sheets = { c: ActivityController<AddEditProductScreen> -> c.get().supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<CategorySelectionDialog>() }
        SignedIn.waitFor("the catalogue tile", frame) { form.get().findViewById<View>(R.id.viewAddCatalogProduct).takeIf { it.isShown } }.performClick()
        SignedIn.waitUntil("the catalogue's categories", frame) { sheets(form).size == 1 }
        // The system rebuilds the form from its saved state; the sheet comes back without the form's listener and closes.
        val state = Bundle()
        // Walks the form through the system's teardown order, saving its state into the bundle
        // before destroy.
        form.pause().stop().saveInstanceState(state).destroy()
        // Recreates the form with the same intent and the saved bundle, in the order create,
        // start, restore, postCreate, resume.
        val restored = Robolectric.buildActivity(AddEditProductScreen::class.java, form.get().intent).create(state).start().restoreInstanceState(state).postCreate(state).resume()
        shadowOf(Looper.getMainLooper()).idleFor(frame)
        // One frame of idling is allowed for the dismissal, and the count is read from the
        // restored form's child manager.
        assertEquals(0, sheets(restored).size)
    }
}
