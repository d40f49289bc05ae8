/*
 * Drives the store profile editor the way a seller reaches it: HomeScreen's account tab, its edit
 * entry, and then EditAccountScreen built from the intent that entry starts. Before each test a
 * StubServer is started and signed in with store-1, whose address holds an area, " - " and a
 * detail. The single test changes the name, the link through the ChangeStoreLinkDialog sheet, the
 * logo through the image picker and the address through the AddressSearchDialog. It then saves,
 * and checks that the server record store-1 and the session hold every change. Most steps wait on
 * posted or server work with SignedIn.waitUntil rather than asserting at once.
 */
package com.seldeno.android.create_store

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.delivery.AddressSearchDialog
import app.storelink.ChangeStoreLinkDialog
import backend.StubServer
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.google.android.material.textfield.TextInputLayout
import com.seldeno.android.ui.EditAccountScreen
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity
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
import pinlock.SignedIn
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditStoreProfileTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // The address is an area, then " - ", then the detail 12190, and there is one category;
        // the test below checks that the form splits them back into their fields.
        SignedIn.store(server, userId = "user-1") {
            addProperty("address", "Senayan, Kebayoran Baru, Jakarta Selatan, DKI Jakarta - 12190")
            add("businessCategory", JsonArray().apply { add(JsonPrimitive("Fashion")) })
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** The account tab as HomeScreen opens it, its edit entry, then the screen it starts, with the store loaded by phone. */
    private fun openProfile(): EditAccountScreen {
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://account"))).setup().get()
        SignedIn.waitUntil { home.findViewById<TextView?>(R.id.storeName)?.text == "Toko Sumber Rejeki" }
        home.findViewById<View>(R.id.editAccountButton).performClick()
        // The edit entry starts EditAccountScreen for a result; the test builds that screen itself
        // from the same intent.
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(EditAccountScreen::class.java.name, started.intent.component!!.className)
        val screen = Robolectric.buildActivity(EditAccountScreen::class.java, started.intent).setup().get()
        // The form fills in only once the store comes in, so no test step runs before the name
        // input holds it.
        SignedIn.waitUntil { screen.findViewById<EditText>(R.id.storeNameInput).text.toString() == "Toko Sumber Rejeki" }
        return screen
    }

    @Test
    fun sellerEditsNameLinkLogoAndAddressAndSaves() {
        val app = RuntimeEnvironment.getApplication()
        val screen = openProfile()
        // Kept for its childFragmentManager, in which the address search sheet opens later.
        val form = screen.supportFragmentManager.fragments.filterIsInstance<FragmentEditStore>().single()
        // The stored address "<area> - <detail>" fills both fields; the categories their row.
        assertEquals("Senayan, Kebayoran Baru, Jakarta Selatan, DKI Jakarta", screen.findViewById<TextView>(R.id.addressText).text.toString())
        assertEquals("12190", screen.findViewById<EditText>(R.id.addressDetailInput).text.toString())
        assertEquals("Fashion", screen.findViewById<TextView>(R.id.categoryText).text.toString())

        // Name: a blank name keeps Save off, a typed one turns it on.
        val name = screen.findViewById<EditText>(R.id.storeNameInput)
        val save = screen.findViewById<TextView>(R.id.saveButton)
        name.setText("")
        // Waited on rather than asserted, since the button's state follows the text through posted
        // work.
        SignedIn.waitUntil { !save.isEnabled }
        name.setText("Toko Baru Jaya")
        SignedIn.waitUntil { save.isEnabled }

        // Link: it can be changed once (the warning says so until then); the sheet checks the new
        // link with the server and changes it there.
        val warning = screen.findViewById<View>(R.id.storeLinkWarningText)
        assertTrue(warning.isShown)
        screen.findViewById<View>(R.id.storeLinkText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag(ChangeStoreLinkDialog.TAG) as ChangeStoreLinkDialog
        val link = sheet.requireView().findViewById<EditText>(R.id.editTextLink)
        val sheetSave = sheet.requireView().findViewById<TextView>(R.id.btnSave)
        link.setText("toko-baru-jaya")
        // Moves the main clock on 1.8 seconds, so delayed work the sheet posts after typing runs
        // before its save button is waited on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800))
        SignedIn.waitUntil { sheetSave.isEnabled }
        sheetSave.performClick()
        SignedIn.waitUntil { screen.findViewById<TextView>(R.id.storeLinkText).text.endsWith("toko-baru-jaya") }
        // The changed link lands in the newStoreLink field of the server record store-1.
        assertEquals("toko-baru-jaya", server.db.table("stores")["store-1"]!!.get("newStoreLink").asString)
        assertFalse(warning.isShown)

        // Logo: with the camera allowed the picker opens; the picked photo is uploaded and saved.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        screen.findViewById<View>(R.id.editLogoIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component!!.className)
        // The picker is asked for a single image.
        assertEquals(1, pick.intent.getIntExtra("limit", 0))
        // A readable 40 by 40 PNG in the cache dir, so the upload has a real file behind the Uri
        // passed back as the picker's result.
        val photo = File(app.cacheDir, "logo.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("images", arrayListOf(Uri.fromFile(photo))))
        // The upload counts as done once the stored logo URL holds the store-1 logo path.
        SignedIn.waitUntil { server.db.table("stores")["store-1"]!!.get("storeLogo")?.asString?.contains("store/store-1/logo/") == true }
        assertTrue(screen.findViewById<View>(R.id.storeLogoImage).isShown)
        assertFalse(screen.findViewById<View>(R.id.progressBar).isShown)

        // Address: an area found by the search replaces the address.
        screen.findViewById<View>(R.id.addressText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The search sheet is a child of the edit form, not of the activity, so it is looked up in
        // the form's childFragmentManager.
        val search = form.childFragmentManager.fragments.filterIsInstance<AddressSearchDialog>().single()
        search.requireView().findViewById<TextInputLayout>(R.id.addressSearchInput).editText!!.setText("Dago")
        val found = search.requireView().findViewById<RecyclerView>(R.id.addressSuggestionsRv)
        SignedIn.waitUntil { (found.adapter?.itemCount ?: 0) > 0 }
        // Under Robolectric the list has no size, and so no view holder for position 0, until it
        // is measured and laid out by hand.
        found.measure(0, 0); found.layout(0, 0, 1080, 800)
        found.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignedIn.waitUntil { screen.findViewById<TextView>(R.id.addressText).text.toString() == "Dago, Coblong, Bandung, Jawa Barat" }

        // Save closes the screen; the store and its address reach the server and the session.
        save.performClick()
        // Save finishes the screen at once, while what it sends reaches the server and the session
        // later, hence the wait below.
        assertTrue(screen.isFinishing)
        val stored = server.db.table("stores")["store-1"]!!
        // The saved address is the picked area, " - ", then 40135 rather than the former 12190;
        // city and area are also stored as fields of their own.
        SignedIn.waitUntil { SignedIn.session.getStoreModel()?.address == "Dago, Coblong, Bandung, Jawa Barat - 40135" }
        assertEquals("Dago, Coblong, Bandung, Jawa Barat - 40135", stored.get("address").asString)
        assertEquals("Toko Baru Jaya", stored.get("storeName").asString)
        assertEquals("Toko Baru Jaya", SignedIn.session.getStoreModel()?.storeName)
        assertEquals("Bandung", stored.get("storeCity").asString)
        assertEquals("40135", stored.get("storeArea").asString)
        // The session also keeps the address under addressKey, in a string that holds the full
        // saved address.
        val address = SignedIn.session.getString(SignedIn.session.addressKey, null)!!
        assertTrue(address, address.contains("Dago, Coblong, Bandung, Jawa Barat - 40135"))
    }
}
