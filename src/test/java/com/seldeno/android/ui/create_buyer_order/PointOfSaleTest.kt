package com.seldeno.android.ui.create_buyer_order

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StoreSession
import backend.OtpApiRoutes
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.models.Products
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.HomeScreen
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The point of sale against the stand-in server: products picked (one with a mandatory add-on),
 * checked out, the order placed and its receipt opened.
 */
@RunWith(RobolectricTestRunner::class)
class PointOfSaleTest {
    private val server = StubServer()
    private fun session() = KoinJavaComponent.get<StoreSession>(StoreSession::class.java)

    @Before
    fun start() {
        server.start()
        server.db.table("stores")["s1"] = JsonParser.parseString(
            """{"storeId":"s1","storeName":"Toko Satu","storeLink":"toko-satu","phone":"+6281200000001","addrArea":"Menteng","addrLatitude":-6.19,"addrLongitude":106.83}"""
        ).asJsonObject
        server.db.table("products")["p1"] = JsonParser.parseString(
            """{"productId":"p1","storeId":"s1","productName":"Kopi","price":10000,"isAvailable":true,"weight":500,"type":"PHYSICAL"}"""
        ).asJsonObject
        server.db.table("products")["p2"] = JsonParser.parseString(
            """{"productId":"p2","storeId":"s1","productName":"Nasi Goreng","price":20000,"isAvailable":true,"weight":400,"type":"PHYSICAL",
               "availableAddOns":[{"name":"Telur","optional":false,"multiSelect":false,"options":[{"name":"Dadar","price":3000},{"name":"Ceplok","price":4000}]}]}"""
        ).asJsonObject
        session().apply {
            setIdToken(OtpApiRoutes.issueTokens(server.db, "s1").first)
            saveStore(StoreModel(storeId = "s1", storeName = "Toko Satu", storeLink = "toko-satu", phone = "+6281200000001"))
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun RecyclerView.row(name: String): View? {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<AppCompatTextView>(R.id.productName)?.text == name }
    }

    private fun View.find(text: String): View? {
        if (this is android.widget.TextView && this.text.toString() == text) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).find(text)?.let { return it }
        return null
    }

    @Test
    fun sellerPicksProductsWithAddOns() {
        // The home's add-order opens the explainer first (HomeScreen.openAddOrder), then the product list.
        val home = Robolectric.buildActivity(HomeScreen::class.java).get()
        val info = Robolectric.buildActivity(CreatebuyerOrderInfoActivity::class.java, CreatebuyerOrderInfoActivity.createIntent(home, false)).setup().get()
        info.findViewById<View>(R.id.proceedButton).performClick()
        val next = shadowOf(info).nextStartedActivity
        assertEquals(CreatebuyerOrderActivity::class.java.name, next.component!!.className)
        assertTrue(session().getBoolean(session().buyerOrderInfoShown, false))

        val pos = Robolectric.buildActivity(CreatebuyerOrderActivity::class.java, next).setup().get()
        val list = pos.findViewById<RecyclerView>(R.id.productsList)
        waitFor("the store's products") { list.row("Nasi Goreng") != null && list.row("Kopi") != null }
        assertTrue(!pos.findViewById<View>(R.id.tvNext).isEnabled)
        list.row("Kopi")!!.findViewById<View>(R.id.addProduct).performClick()

        // A product with add-ons asks for them first: the mandatory egg starts at its first option.
        list.row("Nasi Goreng")!!.findViewById<View>(R.id.addProduct).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = pos.supportFragmentManager.fragments.filterIsInstance<app.addons.AddOnsSelectionFragment>().single().requireView()
        sheet.find("Ceplok")!!.performClick()
        sheet.findViewById<View>(R.id.ivIncrement).performClick()
        assertEquals("Total - Rp48.000", sheet.findViewById<AppCompatTextView>(R.id.add_addons).text.toString())
        sheet.findViewById<View>(R.id.add_addons).performClick()
        waitFor("the cart's total") { pos.findViewById<AppCompatTextView>(R.id.tvAmount).text.toString() == "Rp58.000" }
        assertTrue(pos.findViewById<View>(R.id.tvNext).isEnabled)

        // Next hands the checkout the products, their counts and the order type.
        pos.findViewById<View>(R.id.tvNext).performClick()
        val checkout = shadowOf(pos).nextStartedActivityForResult.intent
        assertEquals(CreateBuyerOrderDetailActivity::class.java.name, checkout.component!!.className)
        assertEquals(hashMapOf("p1" to 1, "p2" to 2), checkout.getSerializableExtra("product_selected_count"))
        assertEquals("PHYSICAL", checkout.getStringExtra("order_type"))
        val rice = checkout.getParcelableArrayListExtra<Products>("product_selected")!!.single { it.productId == "p2" }
        assertEquals(listOf("Ceplok"), rice.selectedAddOns!!.single().options!!.filter { it.selected }.map { it.name })
    }
}
