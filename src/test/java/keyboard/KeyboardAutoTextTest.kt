/*
 * Checks the keyboard auto-reply screen: listing the saved label, adding one through the add
 * sheet, deleting one after a confirmation dialog, and closing the sheet on recreation. Before
 * each test, store s1 and label 100 of user 7 go into the server, and the matching phone and store
 * go into the StoreSession from Koin. Answers come back off the main thread, so the tests poll
 * both the screen's keyboardDataList and the server's keyboard_labels table. rows lays the list
 * out again before each child lookup, and sheet idles and then finds the newest add sheet.
 */
package keyboard

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StoreSession
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.keyboard.KeyBoardAutoTextActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class KeyboardAutoTextTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // Store s1 belongs to user 7, the userId the seeded label 100 carries.
        server.db.table("stores")["s1"] = JsonParser.parseString("""{"storeId":"s1","userId":"7","phone":"+6281234567890"}""").asJsonObject
        server.db.table("keyboard_labels")["100"] = JsonParser.parseString(
            """{"userId":"7","labelId":"100","label":"Salam","description":"Halo, selamat datang"}"""
        ).asJsonObject
        // The session gets the same phone and store as the server record, so the screen opens as
        // that store's signed-in seller.
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).apply {
            put(userPhoneKey, "+6281234567890")
            saveStore(StoreModel(storeId = "s1", userId = "7", phone = "+6281234567890"))
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Measures the list at exactly 1080 by 4000 and lays it out so its rows exist as children; it
     * is called again before each getChildAt because the list changes between steps.
     */
    private fun rows(screen: KeyBoardAutoTextActivity): RecyclerView =
        screen.findViewById<RecyclerView>(R.id.rvAutoChat).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }

    /**
     * Idles so the sheet shown by the preceding click is attached, then takes the last
     * AddAutoChatBottomSheet in the list if several are listed.
     */
    private fun sheet(screen: KeyBoardAutoTextActivity): AddAutoChatBottomSheet {
        shadowOf(Looper.getMainLooper()).idle()
        return screen.supportFragmentManager.fragments.filterIsInstance<AddAutoChatBottomSheet>().last()
    }

    @Test
    fun autoRepliesAreListedAddedAndDeleted() {
        // The account tab's keyboard option opens the screen this way.
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(KeyBoardAutoTextActivity::class.java, Intent(app, KeyBoardAutoTextActivity::class.java)).setup().get()
        SignedIn.waitUntil("the saved auto-reply") { screen.keyboardDataList.size == 1 }
        assertEquals("Salam", rows(screen).getChildAt(0).findViewById<TextView>(R.id.tvChatTitle).text.toString())

        // A new one from the add row under the list.
        rows(screen).getChildAt(1).performClick()
        // Child 1 sits after the single saved row, so it is the add row, and its click opened the
        // sheet found here.
        val add = sheet(screen).requireView()
        add.findViewById<TextView>(R.id.etAutoChatTitle).text = "Ongkir"
        add.findViewById<TextView>(R.id.chatDescription).text = "Ongkir dihitung saat checkout"
        add.findViewById<View>(R.id.btnSaveChat).performClick()
        // Waits first for the new label in the server table, then separately for the screen's list
        // to reach two rows.
        SignedIn.waitUntil("the new auto-reply") { server.db.table("keyboard_labels").values.any { it.get("label").asString == "Ongkir" } }
        SignedIn.waitUntil("the list again") { screen.keyboardDataList.size == 2 }

        // The first one is deleted after the confirmation.
        rows(screen).getChildAt(0).performClick()
        // A sheet opened from an existing row is prefilled with that label, which the next line
        // checks before deleting.
        val edit = sheet(screen).requireView()
        assertEquals("Salam", edit.findViewById<TextView>(R.id.etAutoChatTitle).text.toString())
        edit.findViewById<View>(R.id.btnDeleteChat).performClick()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.btnDeleteChatSure).performClick()
        // The record with id 100 has to disappear from the server first, and then from the
        // screen's list.
        SignedIn.waitUntil("the deletion") { server.db.table("keyboard_labels")["100"] == null }
        SignedIn.waitUntil("the list without it") { screen.keyboardDataList.none { it.labelId == "100" } }
    }

    @Test
    fun theAutoReplySheetOpenAtARotationIsClosed() {
        val app = RuntimeEnvironment.getApplication()
        // Keeps the controller so recreate can rebuild the activity once the sheet from row 0 has
        // been found by sheet().
        val controller = Robolectric.buildActivity(KeyBoardAutoTextActivity::class.java, Intent(app, KeyBoardAutoTextActivity::class.java)).setup()
        SignedIn.waitUntil("the saved auto-reply") { controller.get().keyboardDataList.size == 1 }
        rows(controller.get()).getChildAt(0).performClick()
        sheet(controller.get())
        // The system rebuilds the sheet without the screen's callbacks: it closes.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Counted on the recreated activity that controller.get() now returns.
        assertEquals(0, controller.get().supportFragmentManager.fragments.filterIsInstance<AddAutoChatBottomSheet>().size)
    }
}
