/*
 * Tests the product add and edit form against a StubServer whose in-memory tables hold the
 * products, categories and units of store 501. Before each test the server starts, a signed-in
 * session for it is set up, one category and one unit are seeded, and the Choreographer is paused.
 * After each test the server stops and Koin is stopped. Forms are opened through ProductsScreen
 * helpers, a product row or the home screen's detail sheet. Child screens started for a result are
 * run and answered by through(). Assertions read the server's products table after SignedIn waits
 * that step by the 20 ms frame.
 */
package app.product

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.app.product.ProductsScreen
import app.productcategory.ProductCategoryDialog
import app.productunit.ProductUnitDialog
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity
import com.seldeno.android.ui.product.AddEditProductScreen
import com.seldeno.android.ui.product.addons.ProductAddonsActivity
import com.seldeno.android.ui.product.prices.ProductPricesActivity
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
import pinlock.SignedIn
import java.io.File
import java.time.Duration

/** The product form as the products screen opens it, against the stand-in: a product added with all its parts, an empty name refused, a product edited. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductFormTest {
    /**
     * JUnit 4 builds a new test instance for each test, so every test gets its own server with
     * empty tables.
     */
    private val server = StubServer()
    /**
     * A getter, so each read sees the live products table after the app has written to the server.
     */
    private val products get() = server.db.table("products")
    /**
     * The step handed to every SignedIn wait and ProductsScreen helper in this class.
     */
    private val frame = Duration.ofMillis(20)

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
        // The ids c1 and u1 and their names are what the add test picks in the sheets and then
        // expects in the saved product.
        server.db.table("categories")["c1"] = JsonObject().apply {
            addProperty("categoryId", "c1"); addProperty("categoryName", "Minuman"); addProperty("storeId", "501")
        }
        server.db.table("units")["u1"] = JsonObject().apply {
            addProperty("unitId", "u1"); addProperty("unitName", "Botol"); addProperty("storeId", "501")
        }
        // The products tab's shimmer restarts itself when it ends: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        server.stop()
        // Koin refuses to start while an application is already running, so it is stopped here to
        // let the next test's app start it again.
        stopKoin()
    }

    private fun openNewForm() = ProductsScreen.newProductForm(frame)

    private fun started(activity: Activity) = ProductsScreen.started(activity, frame)

    private fun RecyclerView.rows(): List<View> {
        // Laying out first makes the RecyclerView attach children. Only rows that are laid out are
        // returned, not every adapter item.
        measure(0, 0); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Starts what the form started (the last activity it asked a result of), and hands that screen's result back to the form. */
    private fun <T : Activity> AddEditProductScreen.through(type: Class<T>, use: (T) -> Unit) {
        val started = started(this)
        // Fails at once if the form started a different screen than the caller means to drive.
        assertEquals(type.name, started.component!!.className)
        val screen = Robolectric.buildActivity(type, started).setup().get()
        use(screen)
        // Waits for the child screen to finish on its own (e.g. after its save button) before
        // reading its result.
        SignedIn.waitUntil("${type.simpleName}'s result", frame) { screen.isFinishing }
        // The child's result code and intent are passed back unchanged, as if the platform had
        // delivered them.
        shadowOf(this).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Taps the row of a sheet's list that shows [text]. */
    private fun pick(sheet: androidx.fragment.app.Fragment, list: Int, text: String) {
        // Returns null, which keeps waitFor polling, until the sheet has a view whose list holds
        // at least one item; then it lays out and returns the rows.
        val rows = SignedIn.waitFor("the sheet's rows", frame) {
            sheet.view?.findViewById<RecyclerView>(list)?.takeIf { it.adapter?.itemCount ?: 0 > 0 }?.rows()
        }
        // first throws if no laid-out row shows the text.
        rows.first { row -> row.allText().contains(text) }.performClick()
    }

    /**
     * Collects the text of every TextView under the view recursively, so a row matches no matter
     * which child holds the label; EditText counts as a TextView.
     */
    private fun View.allText(): List<String> = when (this) {
        is android.widget.TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allText() }
        else -> emptyList()
    }

    /** The form's save button, once its fields turn it on. */
    private fun saveButton(form: AddEditProductScreen) =
        SignedIn.waitFor("the save button", frame) { form.findViewById<View>(R.id.tvCreateProduct).takeIf { it.isEnabled } }

    /** The form that the row of the product named [name] opens on the products tab. */
    private fun formFromRow(name: String): AddEditProductScreen {
        val screen = ProductsScreen.open(frame)
        SignedIn.waitFor("the product's row", frame) {
            // Matches each laid-out row by its productName text and clicks the first match, which
            // should start the edit form.
            screen.findViewById<RecyclerView>(R.id.productsList)?.rows()?.firstOrNull { it.findViewById<android.widget.TextView>(R.id.productName)?.text == name }
        }.performClick()
        // The form is built from the intent the row's click started, so it opens with whatever
        // extras the row passed.
        return Robolectric.buildActivity(AddEditProductScreen::class.java, started(screen)).setup().get()
    }

    /** The detail sheet that the product's link opens over the home screen. */
    private fun detailSheet(productId: String): DetailProductBottomSheet {
        // The home screen opens on a product VIEW link with the productId. The sheet counts only
        // once it is attached and has a view.
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://product/$productId"))).setup().get()
        return SignedIn.waitFor("the detail sheet", frame) { home.supportFragmentManager.fragments.firstOrNull { it is DetailProductBottomSheet && it.view != null } as DetailProductBottomSheet? }
    }

    @Test
    fun aProductIsAddedWithAPhotoACategoryAUnitWholesalePricesAndAddOns() {
        val form = openNewForm()
        form.findViewById<EditText>(R.id.productName).setText("Kopi Susu")
        form.findViewById<EditText>(R.id.editTextPrice).setText("15000")

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The last photo row is the add tile. With the read permission granted, clicking it leads
        // the form to start the image picker.
        form.findViewById<RecyclerView>(R.id.recyclerViewPhotos).rows().last().findViewById<View>(R.id.addPhotoOne).performClick()
        val photo = File(app.cacheDir, "kopi.png").apply {
            // A real 40x40 PNG in the cache gives the picker result a file URI that can actually
            // be read and uploaded.
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val picker = started(form)
        assertEquals(ImagePickerActivity::class.java.name, picker.component!!.className)
        // The picker (PickAndCropImagesTest) hands back the picked photos under "images".
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("images", arrayListOf(Uri.fromFile(photo))))

        form.findViewById<View>(R.id.categoryView).performClick()
        // The category and the unit are each chosen by tapping their seeded row in the bottom
        // sheet that the form adds to its fragments.
        pick(SignedIn.waitFor("the category sheet", frame) { form.supportFragmentManager.fragments.firstOrNull { it is ProductCategoryDialog } }, R.id.rvProductCategoryList, "Minuman")
        form.findViewById<View>(R.id.unitText).performClick()
        pick(SignedIn.waitFor("the unit sheet", frame) { form.supportFragmentManager.fragments.firstOrNull { it is ProductUnitDialog } }, R.id.rvProductUnitList, "Botol")

        form.findViewById<View>(R.id.add_wholesale_price).performClick()
        form.through(ProductPricesActivity::class.java) { prices ->
            val list = prices.findViewById<RecyclerView>(R.id.wholesale_prices_rv)
            // Fills the quantity and price fields of one tier row. Row 1 exists only after the add
            // button has appended it.
            fun tier(row: Int, quantity: String, price: String) = list.rows()[row].apply {
                findViewById<EditText>(R.id.min_quantity_input).setText(quantity)
                findViewById<EditText>(R.id.price_input).setText(price)
            }
            tier(0, "10", "14000")
            prices.findViewById<View>(R.id.add_price_button).performClick()
            tier(1, "20", "13000")
            prices.findViewById<View>(R.id.save_button).performClick()
        }

        form.findViewById<View>(R.id.add_addons).performClick()
        form.through(ProductAddonsActivity::class.java) { addOns ->
            val group = addOns.findViewById<RecyclerView>(R.id.addons_rv).rows()[0]
            group.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.addons_name_input).editText!!.setText("Topping")
            val option = group.findViewById<RecyclerView>(R.id.addon_options_rv).rows()[0]
            option.findViewById<EditText>(R.id.option_name_input).setText("Keju")
            option.findViewById<EditText>(R.id.price_input).setText("2000")
            addOns.findViewById<View>(R.id.save_button).performClick()
        }

        saveButton(form).performClick()
        // Waits for both the server write and the form closing, since either can be seen before
        // the other.
        SignedIn.waitUntil("the saved product", frame) { products.isNotEmpty() && form.isFinishing }
        assertEquals("Produk berhasil ditambahkan", ShadowToast.getTextOfLatestToast())
        val saved = products.values.single()
        assertEquals("Kopi Susu", saved.get("productName").asString)
        assertEquals(15000L, saved.get("price").asLong)
        // The photo is stored as a URL under the uploads path, not as the local file URI it was
        // picked from.
        assertTrue(saved.getAsJsonArray("productImage").single().asString.startsWith("https://cdn.example/tokoko-assets/uploads/"))
        assertEquals("c1", saved.getAsJsonObject("category").get("categoryId").asString)
        assertEquals("u1", saved.get("unit").asString)
        // The tiers are read back in order as quantity and price pairs, with prices coming back as
        // doubles.
        assertEquals(listOf(10 to 14000.0, 20 to 13000.0), saved.getAsJsonObject("wholesalePrices").getAsJsonArray("prices")
            .map { it.asJsonObject.get("minQuantity").asInt to it.asJsonObject.get("price").asDouble })
        val addOn = saved.getAsJsonArray("availableAddOns").single().asJsonObject
        assertEquals("Topping", addOn.get("name").asString)
        assertEquals("Keju" to 2000L, addOn.getAsJsonArray("options").single().asJsonObject.let { it.get("name").asString to it.get("price").asLong })
    }

    @Test
    fun anEmptyOrBlankNameIsRefused() {
        val form = openNewForm()
        form.findViewById<EditText>(R.id.editTextPrice).setText("15000")
        // Without a name the button stays off; a name of spaces turns it on, and saving refuses it.
        assertFalse(form.findViewById<View>(R.id.tvCreateProduct).isEnabled)
        form.findViewById<EditText>(R.id.productName).setText("   ")
        saveButton(form).performClick()
        // Flushes the work posted by the save click so the toast exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(form.getString(R.string.product_name_price_empty), ShadowToast.getTextOfLatestToast())
        // Nothing reached the server and the form stays open for a correction.
        assertTrue(products.isEmpty())
        assertFalse(form.isFinishing)
    }

    /**
     * Prefix of the stored photo URLs, shared by the seeded product and the assertions.
     */
    private val PHOTOS = "https://cdn.example/tokoko-assets/uploads"

    /** A stored product: Teh at Rp5.000 a bottle, in Minuman, with two photos. */
    private fun teh() {
        // Written straight into the server table as p1 with storeId 501, so it belongs to the
        // signed-in store.
        products["p1"] = JsonObject().apply {
            addProperty("productId", "p1"); addProperty("storeId", "501"); addProperty("productName", "Teh")
            addProperty("price", 5000); addProperty("isAvailable", true); addProperty("quantity", 1); addProperty("unit", "u1")
            add("productImage", com.google.gson.JsonArray().apply { add("$PHOTOS/teh-1.jpg"); add("$PHOTOS/teh-2.jpg") })
            add("category", JsonObject().apply { addProperty("categoryId", "c1"); addProperty("categoryName", "Minuman") })
        }
    }

    /** In the form the product opened in, a new price is saved over the stored one. */
    private fun repriced(form: AddEditProductScreen) {
        // Editing waits until the stored product has loaded into the fields, so loading cannot
        // overwrite the new price afterwards.
        SignedIn.waitUntil("the loaded product", frame) { form.findViewById<EditText>(R.id.productName).text.toString() == "Teh" }
        form.findViewById<EditText>(R.id.editTextPrice).setText("7500")
        saveButton(form).performClick()
        SignedIn.waitUntil("the updated product", frame) { form.isFinishing }
        assertEquals("Berhasil memperbarui 1 produk", ShadowToast.getTextOfLatestToast())
        assertEquals(7500L, products["p1"]!!.get("price").asLong)
        // The name and unit are unchanged, so the update keeps the fields it did not touch.
        assertEquals("Teh", products["p1"]!!.get("productName").asString)
        assertEquals("u1", products["p1"]!!.get("unit").asString)
    }

    @Test
    fun aProductIsEditedFromItsRow() {
        teh()
        val form = formFromRow("Teh")
        // The first photo's delete takes that photo out.
        val photos = SignedIn.waitFor("the product's photos", frame) { form.findViewById<RecyclerView>(R.id.recyclerViewPhotos).rows().takeIf { it.size == 3 } }
        photos[0].findViewById<View>(R.id.deletePhotoOne).performClick()
        repriced(form)
        // Only the second photo remains, serialised as a one-element JSON array.
        assertEquals("[\"$PHOTOS/teh-2.jpg\"]", products["p1"]!!.get("productImage").toString())
    }

    @Test
    fun aPhotoWhoseUploadFailsLeavesTheProductsOtherPhotos() {
        teh()
        val form = formFromRow("Teh")
        val photos = SignedIn.waitFor("the product's photos", frame) { form.findViewById<RecyclerView>(R.id.recyclerViewPhotos).rows().takeIf { it.size == 3 } }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        photos.last().findViewById<View>(R.id.addPhotoOne).performClick()
        val photo = File(app.cacheDir, "teh-3.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val picker = started(form)
        // The upload service can't be reached.
        server.stop()
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("images", arrayListOf(Uri.fromFile(photo))))
        // The form's view model is read from its single AddEditProductFragment; single throws if
        // there is not exactly one.
        val viewModel = (form.supportFragmentManager.fragments.single { it is AddEditProductFragment } as AddEditProductFragment).viewModel
        SignedIn.waitUntil("the failed upload", frame) { viewModel.product.productImage.none { it.endsWith("teh-3.png") } }
        // After the failure the image list is exactly the two stored photos, in their original
        // order.
        assertEquals(listOf("$PHOTOS/teh-1.jpg", "$PHOTOS/teh-2.jpg"), viewModel.product.productImage.toList())
    }

    @Test
    fun aProductWithTheDefaultUnitIsOpenedAgainRenamedAndShownWithItsUnit() {
        val form = openNewForm()
        form.findViewById<EditText>(R.id.productName).setText("Air")
        form.findViewById<EditText>(R.id.editTextPrice).setText("3000")
        saveButton(form).performClick()
        SignedIn.waitUntil("the saved product", frame) { products.isNotEmpty() && form.isFinishing }
        val id = products.keys.single()
        // A product saved without choosing a unit gets default_pcs as its unit.
        assertEquals("default_pcs", products[id]!!.get("unit").asString)

        val edit = formFromRow("Air")
        SignedIn.waitUntil("the loaded product", frame) { edit.findViewById<EditText>(R.id.productName).text.toString() == "Air" }
        edit.findViewById<EditText>(R.id.productName).setText("Air Mineral")
        saveButton(edit).performClick()
        SignedIn.waitUntil("the renamed product", frame) { edit.isFinishing }
        assertEquals("Air Mineral", products[id]!!.get("productName").asString)
        val sheet = detailSheet(id)
        // After the rename, the detail sheet still shows the default unit, as Pcs.
        SignedIn.waitUntil("the unit", frame) { sheet.requireView().findViewById<android.widget.TextView>(R.id.tvUnit).text.toString() == "Pcs" }
    }

    @Test
    fun aProductIsEditedFromItsDetailSheet() {
        teh()
        val sheet = detailSheet("p1")
        val home = sheet.requireActivity()
        sheet.requireView().findViewById<View>(R.id.editButton).performClick()
        // Drains every activity the home screen started and keeps the last one that is the form;
        // last throws if none is.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.last { it.component?.className == AddEditProductScreen::class.java.name }
        repriced(Robolectric.buildActivity(AddEditProductScreen::class.java, started).setup().get())
    }
}
