/*
 * Tests CategoryEditActivity as the categories tab opens it, with the choreographer paused so
 * frames advance only with the frame step. categoriesTab opens the products screen, selects the
 * second tab and waits for a given row count. The first test checks name validation, then hands
 * the picker and cropper results back by hand. It waits for the uploaded logo in the view model,
 * saves, and returns the form's result to the tab. The second test edits an existing row and
 * checks that both the stored name and a PUT call changed.
 */
package app.categories.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.app.product.ProductsScreen
import app.ui.listeners.UiState
import backend.StubServer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.seldeno.android.ui.categories.CategoryEditActivity
import com.seldeno.android.ui.categories.CategoryViewModel
import com.seldeno.android.ui.cropper.CroppingActivity
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity
import com.seldeno.android.ui.product.ProductsCategoriesActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import pinlock.SignedIn

/** The category form as the categories tab opens it: a new category from "Kategori baru", a category renamed from its row. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CategoryEditTest {
    private val server = StubServer()
    private val categories get() = server.db.table("categories")
    private val frame = Duration.ofMillis(20)

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
        // The tabs' shimmers restart themselves when they end: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** The products screen on its categories tab, with the tab's rows once there are [rows]. */
    private fun categoriesTab(rows: Int): Pair<ProductsCategoriesActivity, RecyclerView> {
        val screen = ProductsScreen.open(frame)
        SignedIn.waitFor<TabLayout.Tab>("the tabs", frame) { screen.findViewById<View>(android.R.id.content).tabs()?.getTabAt(1) }.select()
        val list = SignedIn.waitFor("the category rows", frame) {
            // Waiting on the adapter's count rather than childCount also works for 0 rows, where
            // no child view would ever appear.
            screen.findViewById<RecyclerView>(R.id.categories_rv)?.takeIf { it.adapter?.itemCount == rows }
        }
        return screen to list
    }

    /**
     * Depth-first search for the first TabLayout under a view, returning null when there is none.
     */
    private fun View.tabs(): TabLayout? = when (this) {
        is TabLayout -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).tabs() }
        else -> null
    }

    private fun CategoryEditActivity.nameField() = findViewById<TextInputEditText>(R.id.categoryName)

    @Test
    fun aNewCategoryRefusesAReservedNameAndIsSavedWithAPhoto() {
        // No categories exist at the start of this test, so the tab is awaited with an empty list.
        val (screen, list) = categoriesTab(0)
        screen.findViewById<View>(R.id.new_category_button).performClick()
        val started = ProductsScreen.started(screen, frame)
        val form = Robolectric.buildActivity(CategoryEditActivity::class.java, started).setup().get()
        val save = form.findViewById<View>(R.id.categorySaveButton)

        // A name containing the reserved word is refused: the field shows the error, is emptied,
        // and the save button stays disabled.
        form.nameField().setText("Promo AcmeShop")
        assertEquals(form.getString(R.string.cant_use_tokoko_name), form.nameField().error)
        assertEquals("", form.nameField().text.toString())
        assertFalse(save.isEnabled)
        // The empty-name validation error asks for a name.
        val fragment = form.supportFragmentManager.fragments.single() as CategoryEditFragment
        // The observer is fed the EMPTY_NAME error directly rather than through a save, and it
        // must answer with the category_name_empty toast.
        ResultObserver(fragment, 3).onChanged(UiState.Error(CategoryViewModel.ValidationError.EMPTY_NAME.toString()))
        assertEquals(form.getString(R.string.category_name_empty), ShadowToast.getTextOfLatestToast())
        form.nameField().setText("Minuman Dingin")
        assertTrue(save.isEnabled)

        // The photo goes through the picker and the cropper, then up to storage.
        val app = RuntimeEnvironment.getApplication()
        form.findViewById<View>(R.id.tvTambahFoto).performClick()
        // Returns the pending request; its intent is reused below to address the picker's result
        // back to the form.
        val pick = shadowOf(form).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component!!.className)
        val photo = File(app.cacheDir, "logo.png").apply {
            // A real 40 by 40 PNG is written to the cache dir; NATIVE graphics mode on the class
            // lets Bitmap.compress produce actual image bytes.
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("images", arrayListOf(Uri.fromFile(photo))))
        val crop = shadowOf(form).nextStartedActivityForResult
        assertEquals(CroppingActivity::class.java.name, crop.intent.component!!.className)
        // The cropper's result nests the uris in a Bundle under "BUNDLE", keyed CroppedResultUris;
        // the same file is passed back as the cropped image.
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("BUNDLE",
            android.os.Bundle().apply { putParcelableArrayList("CroppedResultUris", arrayListOf(Uri.fromFile(photo))) }))
        val viewModel = (form.supportFragmentManager.fragments.single() as CategoryEditFragment).viewModel
        // categoryLogo being set is the sign the upload finished, and its value is expected again
        // on the saved category.
        val logo = SignedIn.waitFor("the uploaded logo", frame) { viewModel.category.categoryLogo }

        save.performClick()
        SignedIn.waitUntil("the saved category", frame) { form.isFinishing }
        // single() requires the save to have created exactly one category.
        val saved = categories.values.single()
        assertEquals("Minuman Dingin", saved.get("categoryName").asString)
        assertEquals("501", saved.get("storeId").asString)
        assertEquals(logo, saved.get("categoryLogo").asString)

        // Back on the tab, the list shows it.
        shadowOf(screen).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        SignedIn.waitUntil("the new row", frame) { list.adapter?.itemCount == 1 }
    }

    @Test
    fun aCategoryIsRenamedFromItsRow() {
        categories["c1"] = JsonObject().apply {
            addProperty("categoryId", "c1"); addProperty("categoryName", "Minuman Dingin"); addProperty("storeId", "501")
        }
        val (screen, list) = categoriesTab(1)
        // The list is laid out by hand so that getChildAt(0) has a bound row to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        SignedIn.waitFor("the row", frame) { list.getChildAt(0) }.findViewById<View>(R.id.category_edit).performClick()
        // The form is built from the intent that the row's edit click started.
        val edit = Robolectric.buildActivity(CategoryEditActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The name only appears once the form has loaded c1, so the test waits before overwriting
        // it.
        SignedIn.waitUntil("the loaded name", frame) { edit.nameField().text.toString() == "Minuman Dingin" }
        edit.nameField().setText("Minuman")
        edit.findViewById<View>(R.id.categorySaveButton).performClick()
        SignedIn.waitUntil("the renamed category", frame) { edit.isFinishing }
        assertEquals("Minuman", categories["c1"]!!.get("categoryName").asString)
        // The rename is checked both by c1's stored name and by a PUT on the categories path in
        // the server's call log, so an edit that created a new category would not pass.
        assertTrue(server.calls.any { it.method == "PUT" && it.path == "tokoko/categories" })
    }
}
