/*
 * Drives two category bottom sheets inside a bare AppCompatActivity against a StubServer seeded
 * with two categories for store s1. Each test shows a sheet, polls with SignedIn.waitFor until the
 * categories have loaded, then acts on the loaded views. It checks the value the sheet hands back
 * and that the sheet removes itself. start must run first so the server is up and signed in as s1,
 * and stop shuts the server and Koin so the next test builds a fresh graph.
 */
package app.product

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.productcategory.ProductCategoryDialog
import app.productcategory.ProductCategoryModel
import backend.StubServer
import com.google.gson.JsonObject
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

/** The products' sheets on the store's categories from the stand-in: the list's filter sheet and the form's category sheet. */
@RunWith(RobolectricTestRunner::class)
class ProductSheetsTest {
    /**
     * One server per test instance, and JUnit makes a new instance for each test, so tables never
     * carry over between tests.
     */
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server) { addProperty("storeId", "s1") }
        // Both rows use storeId s1, the store SignedIn.store set up just above. The insertion
        // order, c1 then c2, is the order the first test expects the boxes in.
        listOf("c1" to "Minuman", "c2" to "Makanan").forEach { (id, name) ->
            server.db.table("categories")[id] = JsonObject().apply {
                addProperty("categoryId", id); addProperty("categoryName", name); addProperty("storeId", "s1")
            }
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * The app theme is set on the built activity so the sheets shown on it later inflate with that
     * theme.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }

    @Test
    fun theFilterSheetListsTheStoresCategoriesAndAppliesTheCheckedOne() {
        val activity = activity()
        // As the products tab's filter button opens it (ProductListClickListener case 3).
        val sheet = FilterBottomSheetFragment()
        sheet.show(activity.supportFragmentManager, sheet.tag)
        // takeIf yields null until exactly two boxes exist, so the wait goes on until both
        // categories are in.
        SignedIn.waitFor("the category boxes") { sheet.checkBoxes.takeIf { it.size == 2 } }
        assertEquals(listOf("Minuman", "Makanan"), sheet.checkBoxes.map { it.text.toString() })

        // Only the first box, which is c1, is checked, so the view model should receive c1 alone.
        sheet.checkBoxes[0].isChecked = true
        sheet.binding!!.filterButton.performClick()
        // ViewModelProvider returns the instance already held by this activity for
        // ProductViewModel if one exists. The factory only builds a new one when none does.
        val productViewModel = ViewModelProvider(activity, CategoryViewModelFactory(null)).get(ProductViewModel::class.java)
        assertEquals(listOf("c1"), productViewModel.selectedFilterTags)
        // After applying, the sheet closes itself, and isAdded turning false is the sign of that.
        SignedIn.waitFor("the sheet to close") { true.takeIf { !sheet.isAdded } }
    }

    @Test
    fun theCategorySheetListsTheStoresCategoriesAndHandsOnThePickedOne() {
        val activity = activity()
        // Set by the onCategorySelected lambda, and stays null until a row is clicked.
        var picked: ProductCategoryModel? = null
        // As the product form opens it (ActionClickListener2 case 1).
        val sheet = ProductCategoryDialog()
        // The keys are plain strings here, so they must match the ones the dialog reads.
        sheet.arguments = Bundle().apply {
            putString("EXTRA_STORE_ID", "s1"); putString("EXTRA_CATEGORY_TYPE", "product"); putString("EXTRA_CATEGORY_NAME", "Makanan")
        }
        sheet.onCategorySelected = { picked = it }
        sheet.showIfNotAdded(activity.supportFragmentManager, ProductCategoryDialog.TAG)
        // The sheet's view exists only after the fragment transaction runs, hence the wait.
        val root = SignedIn.waitFor("the sheet") { sheet.view }
        val list = root.findViewById<RecyclerView>(R.id.rvProductCategoryList)
        SignedIn.waitFor("the store's categories") { list.adapter?.itemCount?.takeIf { it == 2 } }

        // Measuring and laying out by hand and then draining the main looper lets the RecyclerView
        // bind child rows before they are searched.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        // Rows are matched by adapter position rather than child index, since the two need not
        // line up.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { list.getChildViewHolder(it).bindingAdapterPosition == 0 }
        row.performClick()
        // Position 0 holds Makanan although c1 (Minuman) was stored first, so this list orders its
        // rows differently from the filter sheet's boxes.
        assertEquals("Makanan", SignedIn.waitFor("the picked category") { picked }.category.categoryName)
        SignedIn.waitFor("the sheet to close") { true.takeIf { !sheet.isAdded } }
    }
}
