/*
 * Exercises StoreTimingsActivity against a StubServer store s1, with the session holding the same
 * phone and store id. The first test waits for seven day rows, switches Monday off, submits, and
 * then reads the storeTimes array the server stored. The second test removes s1 before the screen
 * opens and checks that both loading views end up GONE. rows measures and lays out the list each
 * time it is called, because without a layout the RecyclerView has no children to count.
 */
package app.caldeto

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StoreSession
import backend.StubServer
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.JsonParser
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.store.StoreTimingsActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class StoreTimingsTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // A signed-in seller whose store is known to the server by its phone.
        server.db.table("stores")["s1"] = JsonParser.parseString(
            """{"storeId":"s1","storeName":"Toko Satu","phone":"+6281234567890","storeTimes":[]}"""
        ).asJsonObject
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).apply {
            put(userPhoneKey, "+6281234567890")
            saveStore(StoreModel(storeId = "s1", phone = "+6281234567890"))
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun rows(screen: StoreTimingsActivity): RecyclerView =
        screen.findViewById<RecyclerView>(R.id.timings_list).apply {
            // A height of 4000 px leaves room for all seven rows, so childCount can reach 7 rather
            // than stopping at the number that fits one screen.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }

    @Test
    fun closingMondaySavesTheWeekAndCloses() {
        // The account tab's store_timings option opens the screen this way.
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(StoreTimingsActivity::class.java, Intent(app, StoreTimingsActivity::class.java)).setup().get()
        // With no saved timings the week starts open all day.
        SignedIn.waitUntil("the week's rows") { rows(screen).childCount == 7 }

        val monday = rows(screen).getChildAt(0).findViewById<SwitchMaterial>(R.id.open_close_switch)
        assertTrue(monday.isChecked)
        // The click happens while isPressed is true, as it would for a real touch, so a listener
        // that checks isPressed treats it as the user's.
        monday.isPressed = true
        monday.performClick()
        screen.findViewById<View>(R.id.submit_button).performClick()

        // The screen finishing is the sign the save went through; the toast and the stored week
        // are checked only after that.
        SignedIn.waitUntil("the save") { screen.isFinishing }
        assertEquals("Jadwal berhasil diubah", ShadowToast.getTextOfLatestToast())
        val saved = server.db.table("stores").getValue("s1").getAsJsonArray("storeTimes").map { it.asJsonObject }
        // The whole week is sent, all seven days, not just the changed Monday.
        assertEquals(7, saved.size)
        assertEquals("monday", saved[0].get("day").asString)
        assertFalse(saved[0].get("open").asBoolean)
        assertTrue(saved[1].get("open").asBoolean)
        // An all-day day is sent as 00:00 to 23:59.
        assertEquals("23:59", saved[1].get("closeTime").asString)
    }

    @Test
    fun aStoreTheServerDoesNotFindEndsTheLoading() {
        // Removing s1 after start leaves the session pointing at a store the server no longer has,
        // so the screen's lookup finds nothing.
        server.db.table("stores").remove("s1")
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(StoreTimingsActivity::class.java, Intent(app, StoreTimingsActivity::class.java)).setup().get()
        SignedIn.waitUntil("the end of the loading") { screen.findViewById<View>(R.id.shimmer_view_container).visibility == View.GONE }
        // Both the shimmer and the loading view have to be hidden; if either stayed visible, the
        // screen would look like it was still loading.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loading).visibility)
    }
}
