package app.categories.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import app.callbacks.StoreSession
import backend.StubServer
import com.google.android.material.textfield.TextInputEditText
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.categories.CategoryEditActivity
import com.seldeno.android.ui.cropper.CroppingActivity
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CategoryEditTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // DukaanApp has started Koin with the app's modules; the seller has a store.
        org.koin.java.KoinJavaComponent.get<StoreSession>(StoreSession::class.java).saveStore(StoreModel(storeId = "s1"))
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun createsACategoryWithAPhotoThenRenamesIt() {
        val app = RuntimeEnvironment.getApplication()
        // The categories tab and the product form open the form with no id to add a category.
        val controller = Robolectric.buildActivity(CategoryEditActivity::class.java, CategoryEditActivity.newIntent(app, null)).setup()
        val screen = controller.get()
        val shadow = shadowOf(screen)
        screen.findViewById<TextInputEditText>(R.id.categoryName).setText("Minuman Dingin")

        // The photo goes through the picker and the cropper, then up to storage.
        screen.findViewById<View>(R.id.tvTambahFoto).performClick()
        val pick = shadow.nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component!!.className)
        val photo = File(app.cacheDir, "logo.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("images", arrayListOf(Uri.fromFile(photo))))
        val crop = shadow.nextStartedActivityForResult
        assertEquals(CroppingActivity::class.java.name, crop.intent.component!!.className)
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("BUNDLE",
            android.os.Bundle().apply { putParcelableArrayList("CroppedResultUris", arrayListOf(Uri.fromFile(photo))) }))
        val viewModel = (screen.supportFragmentManager.fragments.single() as CategoryEditFragment).viewModel
        val logo = SignedIn.waitFor("the uploaded logo") { viewModel.category.categoryLogo }

        screen.findViewById<View>(R.id.categorySaveButton).performClick()
        SignedIn.waitFor("the saved category") { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val saved = server.db.table("categories").values.single()
        assertEquals("Minuman Dingin", saved.get("categoryName").asString)
        assertEquals("s1", saved.get("storeId").asString)
        assertEquals(logo, saved.get("categoryLogo").asString)

        // Opened with its id, the form loads the category and saves the new name over it.
        val id = saved.get("categoryId").asString
        val edit = Robolectric.buildActivity(CategoryEditActivity::class.java, CategoryEditActivity.newIntent(app, id)).setup().get()
        val name = SignedIn.waitFor("the loaded name") {
            edit.findViewById<TextInputEditText>(R.id.categoryName).takeIf { it.text.toString() == "Minuman Dingin" }
        }
        name.setText("Minuman")
        edit.findViewById<View>(R.id.categorySaveButton).performClick()
        SignedIn.waitFor("the renamed category") { edit.isFinishing.takeIf { it } }
        assertEquals("Minuman", server.db.table("categories")[id]!!.get("categoryName").asString)
        assertTrue(server.calls.any { it.method == "PUT" && it.path == "tokoko/categories" })
    }
}
