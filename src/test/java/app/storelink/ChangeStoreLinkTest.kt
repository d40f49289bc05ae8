/*
 * Tests the sheet for changing a store's link against a StubServer seeded with two stores, s1 with
 * toko-satu and s2 with toko-dua, and a session whose store is s1. openSheet shows the sheet in a
 * bare AppCompatActivity, passing the store's id and link as arguments, and records every link the
 * sheet's listener receives. The type helper enters text, moves the main looper's clock past the
 * delay before the check, and waits until a new server call has been answered and the status icon
 * shows. Tests then assert on the Save button, the error text, the calls the server recorded and
 * the stores table the save writes to.
 */
package app.storelink

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.StoreSession
import app.click.ClickHandler
import app.ui.binding.ChangeStoreLinkDialogBinding
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.models.StoreModel
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class ChangeStoreLinkTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // A second store whose link can be tried as one that is already taken.
        server.db.table("stores")["s1"] = JsonParser.parseString("""{"storeId":"s1","storeName":"Toko Satu","storeLink":"toko-satu"}""").asJsonObject
        server.db.table("stores")["s2"] = JsonParser.parseString("""{"storeId":"s2","storeName":"Toko Dua","storeLink":"toko-dua"}""").asJsonObject
        // Saved before any sheet opens, so the session names s1 as the current store.
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).saveStore(StoreModel(storeId = "s1", storeLink = "toko-satu"))
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** The sheet as the store form opens it: the store's id and link in its arguments. */
    private fun openSheet(): Pair<ChangeStoreLinkDialog, MutableList<String>> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Collects every saved link in order; a list rather than a single value lets the tests
        // assert that exactly one save happened.
        val saved = mutableListOf<String>()
        val sheet = ChangeStoreLinkDialog()
        sheet.arguments = Bundle().apply {
            putString("EXTRA_STORE_ID", "s1")
            putString("EXTRA_STORE_LINK", "toko-satu")
        }
        // Set before show, so the listener is in place before the sheet can save anything.
        sheet.listener = { saved += it }
        sheet.show(host.supportFragmentManager, ChangeStoreLinkDialog.TAG)
        // show commits its fragment transaction asynchronously, so the sheet's view exists only
        // after the main looper runs; this waits for it.
        SignedIn.waitUntil("the sheet") { sheet.view != null }
        return sheet to saved
    }

    /**
     * Binds afresh over the sheet's current view on each call; requireView throws once the sheet
     * has no view, for example after it is dismissed.
     */
    private fun ChangeStoreLinkDialog.views() = ChangeStoreLinkDialogBinding.bind(requireView())

    /** Types a link, lets the pause before the check pass, and waits for the server's verdict. */
    private fun type(sheet: ChangeStoreLinkDialog, link: String) {
        val views = sheet.views()
        // The call count before typing lets the wait tell this check apart from earlier ones.
        val checks = server.calls.size
        views.editTextLink.setText(link)
        // Advances the main looper's clock by 1800 ms, so any work posted with a delay up to that
        // long runs, including the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800))
        // All three must hold: a new call was made, the progress view is hidden and the status
        // icon shows, so the check's answer has reached the views.
        SignedIn.waitUntil("the check of $link") { server.calls.size > checks && !views.viewProgress.isShown && views.ivStatus.isShown }
    }

    @Test
    fun aFreeLinkIsSavedAsTheStoresNewLink() {
        val (sheet, saved) = openSheet()
        // The current link counts as free without a check.
        assertTrue(sheet.views().btnSave.isEnabled)

        type(sheet, "toko-baru")
        // After a successful check of a link that no other store holds, Save stays enabled.
        assertTrue(sheet.views().btnSave.isEnabled)
        sheet.views().btnSave.performClick()
        // The save goes to the server asynchronously, so the listener is waited for rather than
        // read at once.
        SignedIn.waitUntil("the saved link") { saved.isNotEmpty() }
        assertEquals(listOf("toko-baru"), saved)
        assertEquals("toko-baru", server.db.table("stores")["s1"]!!.get("newStoreLink").asString)
        // Checks the exact request: a PUT to s1's link path, with the new link as the link query
        // parameter.
        assertTrue(server.calls.any { it.method == "PUT" && it.path == "tokoko/api/v2/store/management/s1/link" && it.query["link"] == "toko-baru" })
    }

    @Test
    fun aConfirmedChangeKeepsTheSheetOpenUntilTheSaveAnswers() {
        val (sheet, saved) = openSheet()
        type(sheet, "toko-baru")
        // Clicking through ClickHandler(sheet) brings up a confirmation dialog, whose positive
        // button is tapped next.
        ClickHandler(sheet).onClick(sheet.views().btnSave)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        // Right after the confirmation the sheet is still showing, while its save is in flight.
        assertTrue(sheet.dialog!!.isShowing)
        // The sheet is removed only once the save has answered and the listener has the new link.
        SignedIn.waitUntil("the saved link") { saved.isNotEmpty() && !sheet.isAdded }
        assertEquals(listOf("toko-baru"), saved)
    }

    @Test
    fun aLinkOfAnotherStoreCannotBeSaved() {
        val (sheet, _) = openSheet()
        type(sheet, "toko-dua")
        val views = sheet.views()
        // s2 already uses toko-dua, so Save is disabled and the change_store_link_error text
        // shows.
        assertFalse(views.btnSave.isEnabled)
        assertEquals(sheet.getString(R.string.change_store_link_error), views.tvError.text.toString())

        // Three letters are too short to be checked; the name of the app is refused as typed.
        val checks = server.calls.size
        views.editTextLink.setText("abc")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800))
        // No new call, so the three-letter text never reached the server.
        assertEquals(checks, server.calls.size)
        assertFalse(views.btnSave.isEnabled)
        views.editTextLink.setText("shopbrand-toko")
        // The refusal empties the field instead of showing an error.
        assertEquals("", views.editTextLink.text.toString())
    }

    @Test
    fun aSheetRecreatedByARotationSavesTheLinkOfItsStore() {
        // The controller is kept rather than its activity, so the activity can be recreated below.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ChangeStoreLinkDialog().apply {
            arguments = Bundle().apply {
                putString("EXTRA_STORE_ID", "s1")
                putString("EXTRA_STORE_LINK", "toko-satu")
            }
        }.show(host.get().supportFragmentManager, ChangeStoreLinkDialog.TAG)
        // Runs the show transaction so the sheet is added before the recreation; otherwise there
        // would be no sheet to restore.
        shadowOf(Looper.getMainLooper()).idle()
        // Recreation tears the activity down and the fragment manager rebuilds the sheet from its
        // saved state and arguments; no listener is set on the rebuilt sheet.
        host.recreate()
        // Looked up by tag because the instance shown above is not the one that survives the
        // recreation.
        val sheet = host.get().supportFragmentManager.findFragmentByTag(ChangeStoreLinkDialog.TAG) as ChangeStoreLinkDialog
        SignedIn.waitUntil("the sheet") { sheet.view != null }
        // After the recreation the field again holds the EXTRA_STORE_LINK argument.
        assertEquals("toko-satu", sheet.views().editTextLink.text.toString())
        assertTrue(sheet.views().btnSave.isEnabled)

        type(sheet, "toko-baru")
        sheet.views().btnSave.performClick()
        SignedIn.waitUntil("the save's answer") { !sheet.isAdded }
        // With no listener, the stores table is the only sign that the save went to s1; the safe
        // call turns a missing field into a plain assertion failure.
        assertEquals("toko-baru", server.db.table("stores")["s1"]!!.get("newStoreLink")?.asString)
    }
}
