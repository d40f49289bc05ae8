/*
 * Covers the path from the delivery settings screen into the bulk weight screen and back. Two
 * DIGITAL products are seeded under store-1, so none of them has a weight.
 * weightsSetFromTheDeliverySettingsReachTheServer follows the warning dialog's action into
 * ProductBulkUpdateScreen, sets one shared weight and one product's own, saves, and hands
 * RESULT_OK back. settingsLoadAsTheyAreWhenTheWeightStepIsLeft hands back RESULT_CANCELED instead
 * and checks that the store still loads with no weight written.
 */
package com.seldeno.android.ui.account.delivery

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.product.BulkWeightInputDialog
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.ui.product.ProductBulkUpdateScreen
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class DeliveryWeightStepTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // The signed-in store's id, store-1, is the storeId that both seeded products carry, as
        // the second test's wait on store-1 confirms.
        SignedIn.store(server)
        // Two products that are not physical yet, so they have no weight for the couriers.
        listOf("p1" to "Kopi Bubuk", "p2" to "Teh Melati").forEach { (id, name) ->
            server.db.table("products")[id] = JsonParser.parseString(
                """{"productId":"$id","storeId":"store-1","productName":"$name","price":15000,"priceDiscounted":0,"type":"DIGITAL"}"""
            ).asJsonObject
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun weightsSetFromTheDeliverySettingsReachTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val delivery = Robolectric.buildActivity(DeliveryDetailsScreen::class.java, DeliveryDetailsScreen.newIntent(app)).setup().get()
        // The warning about products without a weight opens the weight screen.
        SignedIn.waitUntil { delivery.dialog?.isShowing == true }
        delivery.dialog!!.findViewById<View>(R.id.action_button)!!.performClick()
        val started = shadowOf(delivery).nextStartedActivityForResult
        assertEquals(ProductBulkUpdateScreen::class.java.name, started.intent.component?.className)

        val screen = Robolectric.buildActivity(ProductBulkUpdateScreen::class.java, started.intent).setup().get()
        val list = screen.binding.productsRv
        // Both seeded products are listed, which makes the title's count 2.
        SignedIn.waitUntil { list.adapter?.itemCount == 2 }
        assertEquals("Atur berat 2 produk", screen.binding.tvNameTrx.text.toString())
        // Rows become children only after a layout pass; the list is laid out again below after
        // the sheet changes the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        // One weight for all through the sheet, then the first product's own.
        screen.binding.tvAmount.performClick()
        SignedIn.waitUntil { screen.supportFragmentManager.fragments.any { it is BulkWeightInputDialog } }
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<BulkWeightInputDialog>().single()
        sheet.binding!!.etProductWeight.setText("300")
        // Tapping the sheet's unit title is how this test confirms the shared weight of 300. The
        // list is then laid out again so the rows rebind before the first row's field is
        // overwritten with 250.
        sheet.binding!!.tvProductWeightUnitTitle.performClick()
        list.layout(0, 0, 1080, 4000)
        list.getChildAt(0).findViewById<EditText>(R.id.etProductWeight).setText("250")
        // With a weight on both rows, the save action is enabled.
        assertTrue(screen.binding.tvAmountStatus.isEnabled)

        screen.binding.tvAmountStatus.performClick()
        SignedIn.waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val products = server.db.table("products")
        // p1 keeps its own 250 over the shared 300, p2 takes the shared 300, and a product with a
        // weight is stored as PHYSICAL.
        assertEquals(250f, products.getValue("p1").get("weight").asFloat)
        assertEquals(300f, products.getValue("p2").get("weight").asFloat)
        assertEquals("PHYSICAL", products.getValue("p2").get("type").asString)

        // Back in the delivery settings the weights count as set.
        shadowOf(delivery).receiveResult(started.intent, Activity.RESULT_OK, null)
        // After RESULT_OK with no data, the details screen shows a dialog with an ok button
        // instead of the warning's action button.
        SignedIn.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ok_button) != null }
    }

    @Test
    fun settingsLoadAsTheyAreWhenTheWeightStepIsLeft() {
        val app = RuntimeEnvironment.getApplication()
        val delivery = Robolectric.buildActivity(DeliveryDetailsScreen::class.java, DeliveryDetailsScreen.newIntent(app)).setup().get()
        SignedIn.waitUntil { delivery.dialog?.isShowing == true }
        delivery.dialog!!.findViewById<View>(R.id.action_button)!!.performClick()
        val started = shadowOf(delivery).nextStartedActivityForResult
        // Back from the weight screen: no weights, but the store's settings still show.
        shadowOf(delivery).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        SignedIn.waitUntil { delivery.viewModel.store.value?.storeId == "store-1" }
        // Leaving without saving writes nothing, so p1 still has no weight member and get returns
        // null.
        assertEquals(null, server.db.table("products").getValue("p1").get("weight"))
    }
}
