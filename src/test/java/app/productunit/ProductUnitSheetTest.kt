/*
 * Runs ProductUnitDialog inside a bare activity against a StubServer whose units table holds one
 * Box for s1. The test waits for the list, uses the sheet's add input to save a new unit and
 * checks that it reached the server table. It then clicks the new unit's row and reads the unit
 * passed to unitCallback. The list starts at two rows although the table has a single s1 unit.
 */
package app.productunit

import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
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

/** The unit sheet as the product forms open it: the store's units, a new one added, one picked. */
@RunWith(RobolectricTestRunner::class)
class ProductUnitSheetTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server) { addProperty("storeId", "s1") }
        for ((id, name, store) in listOf(Triple("2", "Box", "s1"))) {
            server.db.table("units")[id] = JsonObject().apply {
                addProperty("unitId", id); addProperty("unitName", name); addProperty("storeId", store)
            }
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun addsAUnitThenPicksIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set on the built activity so the sheet inflates with it.
        activity.setTheme(R.style.AppTheme)
        var picked: ProductUnitData? = null
        val sheet = ProductUnitDialog().apply {
            // The keys are plain strings here, so they must match the ones the dialog reads.
            arguments = Bundle().apply { putString("EXTRA_STORE_ID", "s1"); putString("EXTRA_UNIT_NAME", "Box") }
            // picked stays null until a row is clicked.
            unitCallback = { picked = it }
        }
        sheet.show(activity.supportFragmentManager, "unit")
        val root = SignedIn.waitFor("the sheet") { sheet.view }
        val list = root.findViewById<RecyclerView>(R.id.rvProductUnitList)
        SignedIn.waitFor("the store's units") { list.adapter?.itemCount?.takeIf { it == 2 } }

        // Same order as a user: open the add input, type the name, save.
        root.findViewById<android.view.View>(R.id.tvAddUnit).performClick()
        root.findViewById<EditText>(R.id.etAddUnits).setText("Lusin")
        root.findViewById<android.view.View>(R.id.tvSaveProductUnit).performClick()
        // Three rows once the save lands: the two before plus Lusin.
        SignedIn.waitFor("the new unit") { list.adapter?.itemCount?.takeIf { it == 3 } }
        // single fails unless exactly one s1 unit other than Box exists, so a repeated save would
        // also fail here.
        assertEquals("Lusin", server.db.table("units").values.single { it.get("storeId").asString == "s1" && it.get("unitName").asString != "Box" }.get("unitName").asString)

        // Measuring and laying out by hand and then draining the main looper lets the RecyclerView
        // bind child rows before they are searched.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { list.getChildViewHolder(it).bindingAdapterPosition == 2 }
        row.performClick()
        assertEquals("Lusin", SignedIn.waitFor("the picked unit") { picked }.unitName)
    }
}
