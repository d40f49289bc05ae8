/*
 * Checks ProductUnitPresenter's listing and add rules by resolving it from Koin with a recording
 * view as its parameter. The view appends each shown list and each message, and tracks whether the
 * inputs are hidden, so the test reads results by polling the last entry. The units table starts
 * with Kg for default_store and Box for s1. The lists the presenter shows also carry Pcs, which
 * the table does not hold.
 */
package app.productunit

import backend.StubServer
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import pinlock.SignedIn

/** The unit sheet's rules, through the presenter the app's Koin graph gives the sheet. */
@RunWith(RobolectricTestRunner::class)
class ProductUnitPresenterTest {
    private val server = StubServer()
    /**
     * Every showUnits call adds a list, so lastOrNull is always the latest one shown.
     */
    private val shown = mutableListOf<List<ProductUnitData>>()
    private val messages = mutableListOf<String>()
    private var inputsHidden = false

    private val view = object : ProductUnitView {
        override fun showMessage(message: String) { messages += message }
        override fun showUnits(units: List<ProductUnitData>) { shown += units }
        override fun hideInputs() { inputsHidden = true }
        override fun showLoading(isLoading: Boolean) {}
        override fun showInputs() { inputsHidden = false }
    }

    @Before
    fun start() {
        server.start()
        for ((id, name, store) in listOf(Triple("2", "Kg", "default_store"), Triple("3", "Box", "s1"))) {
            server.db.table("units")[id] = JsonObject().apply {
                addProperty("unitId", id); addProperty("unitName", name); addProperty("storeId", store)
            }
        }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun listsByNameWithTheNewUnitLastAndReportsARepeatedName() {
        // parametersOf(view) passes the recording view into the presenter's Koin definition.
        val presenter = KoinJavaComponent.get<ProductUnitPresenter>(ProductUnitPresenter::class.java, null) { parametersOf(view) }

        presenter.getListProductUnit("s1")
        val first = SignedIn.waitFor("the units") { shown.lastOrNull() }
        // Sorted by name. Box, the store's own unit, is the one not flagged default, while Kg from
        // default_store and Pcs are.
        assertEquals(listOf("Box", "Kg", "Pcs"), first.map { it.unitName })
        assertEquals(listOf(false, true, true), first.map { it.isDefault })

        // A new unit is added, then shown last until the next load.
        presenter.addProductUnit(ProductUnitData(unitName = "Ikat", storeId = "s1"))
        // Waits for a four-item list: the three shown before plus the added one.
        val added = SignedIn.waitFor("the list with the new unit") { shown.lastOrNull()?.takeIf { it.size == 4 } }
        assertEquals(listOf("Box", "Kg", "Pcs", "Ikat"), added.map { it.unitName })

        // A name the store already has is refused; the sheet keeps the typed name and says why.
        presenter.addProductUnit(ProductUnitData(unitName = "box", storeId = "s1"))
        val message = SignedIn.waitFor("the refusal") { messages.lastOrNull() }
        assertEquals("Satuan sudah ada", message)
        assertTrue(inputsHidden)
        assertEquals(4, server.db.table("units").values.count { it.get("storeId").asString == "s1" || it.get("storeId").asString == "default_store" })
    }
}
