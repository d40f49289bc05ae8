/*
 * Follows a seller's first product from the onboarding screen shown after store creation: the
 * onboarding home, the product form, and then the share card. Before each test the choreographer
 * is paused, a StubServer is started, and store 31 is signed in. The tests step the main clock one
 * 20 ms frame at a time, through idle() and through waits that take that frame. The fragment in
 * R.id.container is read after each step to see which of the three screens is shown. The tests
 * check the saved product and the share and close actions, the upload of a picked photo, and the
 * refusals for a missing name, a missing SKU and a discount above the price.
 */
package com.seldeno.android.create_store

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.app.product.ProductsScreen
import app.createproduct.CreateProductFragment
import app.createproduct.OnBoardingShareProductFragment
import app.createproduct.OnboardingHomeFragment
import backend.StubServer
import com.seldeno.android.ui.HomeScreen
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import pinlock.SignedIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FirstProductTest {
    private val server = StubServer()

    @Before
    fun start() {
        // The welcome card's arrow bounces for ever: frames are drawn only as the test moves the
        // clock on (idle), not chased until the animation ends.
        ShadowChoreographer.setPaused(true)
        server.start()
        // The seller has just made their store.
        SignedIn.store(server) {
            addProperty("storeId", "31"); addProperty("phone", "+6281200000031")
            addProperty("storeName", "Toko Maju"); addProperty("storeLink", "toko-maju")
            addProperty("address", "Jl. Merdeka 1, Bandung")
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * One frame's worth of clock; with the choreographer paused, idle() and the waits below step
     * the clock by it so that frames get drawn.
     */
    private val frame = java.time.Duration.ofMillis(20)

    /** Runs what is due and the next frame. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(frame)

    /** The screen as the store-created page opens it. */
    private fun onboarding(): OnBoardingAddProductActivity {
        val app = RuntimeEnvironment.getApplication()
        // After the single idle the container is expected to hold the onboarding home, as openForm
        // asserts before tapping.
        val activity = Robolectric.buildActivity(OnBoardingAddProductActivity::class.java,
            Intent(app, OnBoardingAddProductActivity::class.java)).setup().get()
        idle()
        return activity
    }

    /**
     * The container switches from the onboarding home to the form and then to the share card, so
     * this tells the tests which screen is up.
     */
    private fun OnBoardingAddProductActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    private fun openForm(activity: OnBoardingAddProductActivity): CreateProductFragment {
        assertTrue(activity.shown() is OnboardingHomeFragment)
        activity.findViewById<android.view.View>(R.id.tvAddProduct).performClick()
        SignedIn.waitUntil("the product form", frame) { activity.shown() is CreateProductFragment }
        return activity.shown() as CreateProductFragment
    }

    @Test
    fun firstProductIsSavedThroughTheProductApiAndItsCardLeadsHome() {
        val activity = onboarding()
        val form = openForm(activity)
        val binding = form.binding!!
        // The assertions below map the fields: nameEditText gives the price 25000, priceEditText
        // the discounted price 20000, notesInputEdit the product name and weightEditText the stock
        // 5.
        binding.nameEditText.setText("25000")
        binding.priceEditText.setText("20000")
        binding.notesInputEdit.setText("Kaos Polos")
        binding.weightEditText.setText("5")
        binding.skuEditText.setText("250")
        binding.topContainer.performClick()
        assertTrue(binding.stockEditText.text.toString().startsWith("123"))
        // titleText acts as the save control here and must be enabled once the fields are filled.
        assertTrue(binding.titleText.isEnabled)
        binding.titleText.performClick()

        SignedIn.waitUntil("the share card", frame) { activity.shown() is OnBoardingShareProductFragment }
        // Exactly one product is saved, and it is tied to store 31.
        val saved = server.db.table("products").values.single()
        assertEquals("Kaos Polos", saved.get("productName").asString)
        assertEquals(25000L, saved.get("price").asLong)
        assertEquals(20000L, saved.get("priceDiscounted").asLong)
        assertEquals("31", saved.get("storeId").asString)
        assertEquals(5.0, saved.get("stock").asDouble, 0.0)

        val card = (activity.shown() as OnBoardingShareProductFragment).binding!!
        assertEquals("Toko Maju", card.optionsButton.text.toString())
        assertEquals("Kaos Polos", card.stockPriceText.text.toString())
        // A price of 25000 with a discounted price of 20000 shows as 20%, since (25000 - 20000) /
        // 25000 = 0.2.
        assertEquals("20%", card.stockCountText.text.toString())
        // Sharing sends the card as a picture with the store's link (no WhatsApp here: a chooser).
        activity.window.decorView.apply {
            // A display pass, so that the card has the size it is drawn at.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        SignedIn.resetFileProvider()
        card.stockIconView.performClick()
        var chooser: Intent? = null
        // Keeps the first activity started after the tap, the share chooser, whose inner intent is
        // read next.
        SignedIn.waitUntil("the share", frame) { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", share.type)
        // The share text carries the store's link toko-maju.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("shop.example/toko-maju"))
        card.ivClose.performClick()
        assertEquals(HomeScreen::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedPhotoIsUploadedAndKeptByItsAddress() {
        val activity = onboarding()
        val form = openForm(activity)
        form.binding!!.notesInputEdit.setText("Kaos Polos")
        idle()
        val app = RuntimeEnvironment.getApplication()
        // Granted before the add-photo tap, so the tap goes on to open the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Measured and laid out by hand so the list has child views; the add-photo button sits in
        // its last child.
        val photos = activity.findViewById<RecyclerView>(R.id.recyclerViewPhotos).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        photos.getChildAt(photos.childCount - 1).findViewById<View>(R.id.addPhotoOne).performClick()
        val photo = File(app.cacheDir, "kaos.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The picker's intent is then answered with a local file Uri under "images", as the image
        // picker returns it.
        val picker = ProductsScreen.started(activity, frame)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("images", arrayListOf(Uri.fromFile(photo))))

        // Waits until the product's only image is an https URL, which shows that the local file
        // Uri was replaced by the uploaded address.
        val url = SignedIn.waitFor("the uploaded photo", frame) { form.viewModel.product.productImage.singleOrNull()?.takeIf { it.startsWith("https://") } }
        assertTrue(url.startsWith("https://cdn.example/tokoko-assets/uploads/"))
    }

    @Test
    fun productWithoutNameOrSkuIsNotSaved() {
        val activity = onboarding()
        val form = openForm(activity)
        // Only the price is filled, so the save is refused for the missing name before any SKU
        // check.
        form.binding!!.nameEditText.setText("25000")
        form.binding!!.titleText.performClick()
        idle()
        // Nothing reaches the server and the form stays shown.
        assertTrue(server.db.table("products").isEmpty())
        assertEquals(activity.getString(R.string.product_name_price_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.shown() is CreateProductFragment)
        // With a name and a price, an empty SKU is refused with its own message.
        form.binding!!.notesInputEdit.setText("Kaos Polos")
        form.binding!!.titleText.performClick()
        idle()
        assertTrue(server.db.table("products").isEmpty())
        assertEquals(activity.getString(R.string.product_sku_stock_invalid), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun discountedPriceAbovePriceIsRefused() {
        val activity = onboarding()
        val form = openForm(activity)
        // A discounted price of 12000 above the price of 10000 leaves priceDiscounted at 0 in the
        // view model, and no error text is shown.
        form.binding!!.nameEditText.setText("10000")
        form.binding!!.priceEditText.setText("12000")
        idle()
        assertEquals(0L, form.viewModel.product.priceDiscounted)
        assertFalse(form.binding!!.errorText.text.isNotBlank())
    }
}
