/*
 * Runs the seller's point-of-sale flow end to end: the explainer, the product list, the add-on
 * sheet, checkout with delivery or pick up, placing the order and printing the receipt. start
 * seeds store s1 and two physical products; one has a mandatory single-choice add-on with two
 * priced options. The helpers build on one another: productList opens the list, addOnSheet and
 * checkoutOfTwoCoffees start from it, deliverTo fills the buyer's address form and returns the
 * rate list, and placedOrder saves the order. placedOrder also keeps the receipt intent in receipt
 * and returns the stored order row. Money is compared as rupiah text grouped with dots, such as
 * Rp58.000.
 */
package com.seldeno.android.ui.create_buyer_order

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.printer.PrinterStorage
import com.google.gson.Gson
import printing.PrinterConnection
import java.io.ByteArrayOutputStream
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import com.google.android.libraries.places.widget.Autocomplete
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.seldeno.android.models.Products
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.create_buyer_order.delivery.BuyerDeliveryFormScreen
import com.seldeno.android.ui.invoice.OrderInvoiceActivity
import com.seldeno.android.utils.formatRupiah
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn
import java.time.Duration

/**
 * The point of sale against the stand-in server: products picked (one with a mandatory add-on),
 * checked out with a courier's rate or the seller's own, or picked up, with cash; the order placed
 * and its receipt opened; no order without the buyer's name and phone.
 */
@RunWith(RobolectricTestRunner::class)
class PointOfSaleTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // The store's id becomes s1, the storeId both products carry, and the store also gets its
        // name, link, phone, area and coordinates.
        SignedIn.store(server) {
            addProperty("storeId", "s1"); addProperty("storeName", "Toko Satu"); addProperty("storeLink", "toko-satu")
            addProperty("phone", "+6281200000001"); addProperty("addrArea", "Menteng"); addProperty("addrLatitude", -6.19); addProperty("addrLongitude", 106.83)
        }
        server.db.table("products")["p1"] = JsonParser.parseString(
            """{"productId":"p1","storeId":"s1","productName":"Kopi","price":10000,"isAvailable":true,"weight":500,"type":"PHYSICAL"}"""
        ).asJsonObject
        // The egg add-on is mandatory and single choice, so the sheet starts on its first option
        // at 3000, and one portion with it costs 20000 + 3000 = 23000.
        server.db.table("products")["p2"] = JsonParser.parseString(
            """{"productId":"p2","storeId":"s1","productName":"Nasi Goreng","price":20000,"isAvailable":true,"weight":400,"type":"PHYSICAL",
               "availableAddOns":[{"name":"Telur","optional":false,"multiSelect":false,"options":[{"name":"Dadar","price":3000},{"name":"Ceplok","price":4000}]}]}"""
        ).asJsonObject
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun RecyclerView.row(name: String): View? {
        // An AT_MOST height makes measuredHeight the content height. The row is found by its
        // productName text and is null when no laid-out child shows that name.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<AppCompatTextView>(R.id.productName)?.text == name }
    }

    private fun View.find(text: String): View? {
        // Depth-first walk that returns the first TextView whose text equals the given text, or
        // null when none does.
        if (this is android.widget.TextView && this.text.toString() == text) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).find(text)?.let { return it }
        return null
    }

    /** The product list as the home opens it once the explainer was seen, with the store's products shown. */
    private fun productList(): CreatebuyerOrderActivity {
        // Sets the same flag that proceeding from the explainer sets, as asserted in
        // sellerPicksProductsWithAddOns.
        SignedIn.session.put(SignedIn.session.buyerOrderInfoShown, true)
        // The home activity is only built, never set up, and serves as the Context for
        // createIntent.
        val home = Robolectric.buildActivity(HomeScreen::class.java).get()
        val pos = Robolectric.buildActivity(CreatebuyerOrderActivity::class.java, CreatebuyerOrderActivity.createIntent(home, false, false)).setup().get()
        val list = pos.findViewById<RecyclerView>(R.id.productsList)
        SignedIn.waitUntil("the store's products") { list.row("Nasi Goreng") != null && list.row("Kopi") != null }
        return pos
    }

    /** The add-on sheet that tapping add on a product with add-ons opens. */
    private fun addOnSheet(pos: CreatebuyerOrderActivity, product: String): View {
        pos.findViewById<RecyclerView>(R.id.productsList).row(product)!!.findViewById<View>(R.id.addProduct).performClick()
        // Idling commits the sheet's fragment transaction. single then fails if no sheet or more
        // than one sheet is shown.
        shadowOf(Looper.getMainLooper()).idle()
        return pos.supportFragmentManager.fragments.filterIsInstance<app.addons.AddOnsSelectionFragment>().single().requireView()
    }

    @Test
    fun sellerPicksProductsWithAddOns() {
        // The home's add-order opens the explainer first (HomeScreen.openAddOrder), then the product list.
        val home = Robolectric.buildActivity(HomeScreen::class.java).get()
        val info = Robolectric.buildActivity(CreatebuyerOrderInfoActivity::class.java, CreatebuyerOrderInfoActivity.createIntent(home, false)).setup().get()
        info.findViewById<View>(R.id.proceedButton).performClick()
        val next = shadowOf(info).nextStartedActivity
        assertEquals(CreatebuyerOrderActivity::class.java.name, next.component!!.className)
        assertTrue(SignedIn.session.getBoolean(SignedIn.session.buyerOrderInfoShown, false))

        val pos = Robolectric.buildActivity(CreatebuyerOrderActivity::class.java, next).setup().get()
        val list = pos.findViewById<RecyclerView>(R.id.productsList)
        SignedIn.waitUntil("the store's products") { list.row("Nasi Goreng") != null && list.row("Kopi") != null }
        // Next stays disabled while the cart is empty.
        assertTrue(!pos.findViewById<View>(R.id.tvNext).isEnabled)
        list.row("Kopi")!!.findViewById<View>(R.id.addProduct).performClick()

        // A product with add-ons asks for them first: the mandatory egg starts at its first option.
        val sheet = addOnSheet(pos, "Nasi Goreng")
        // Choosing Ceplok at 4000 replaces the default option, and the increment makes two
        // portions: (20000 + 4000) × 2 = 48000.
        sheet.find("Ceplok")!!.performClick()
        sheet.findViewById<View>(R.id.ivIncrement).performClick()
        assertEquals("Total - Rp48.000", sheet.findViewById<AppCompatTextView>(R.id.add_addons).text.toString())
        sheet.findViewById<View>(R.id.add_addons).performClick()
        // Together with the coffee added earlier, the cart holds 10000 + 48000 = 58000.
        SignedIn.waitUntil("the cart's total") { pos.findViewById<AppCompatTextView>(R.id.tvAmount).text.toString() == "Rp58.000" }
        assertTrue(pos.findViewById<View>(R.id.tvNext).isEnabled)

        // Next hands the checkout the products, their counts and the order type.
        pos.findViewById<View>(R.id.tvNext).performClick()
        val checkout = shadowOf(pos).nextStartedActivityForResult.intent
        assertEquals(CreateBuyerOrderDetailActivity::class.java.name, checkout.component!!.className)
        // Counts are keyed by product id: one coffee and two portions of rice.
        assertEquals(hashMapOf("p1" to 1, "p2" to 2), checkout.getSerializableExtra("product_selected_count"))
        assertEquals("PHYSICAL", checkout.getStringExtra("order_type"))
        val rice = checkout.getParcelableArrayListExtra<Products>("product_selected")!!.single { it.productId == "p2" }
        // In the single add-on group, only the option picked on the sheet is marked selected.
        assertEquals(listOf("Ceplok"), rice.selectedAddOns!!.single().options!!.filter { it.selected }.map { it.name })
    }

    @Test
    fun typingASearchShowsTheMatchingProducts() {
        val pos = productList()
        pos.findViewById<EditText>(R.id.search).setText("kop")
        val found = pos.findViewById<RecyclerView>(R.id.productsListSearch)
        SignedIn.waitUntil("the search's products", Duration.ofMillis(100)) { found.visibility == View.VISIBLE && found.row("Kopi") != null }
        // The result list holds only matches of kop, so the rice row is absent.
        assertNull(found.row("Nasi Goreng"))
    }

    @Test
    fun aQuantityTooLongForAnIntKeepsTheAddOnSheetOpen() {
        val sheet = addOnSheet(productList(), "Nasi Goreng")
        // The typed value is larger than any Int, whose maximum is 2147483647.
        sheet.findViewById<EditText>(R.id.tvCount).setText("99999999999")
        // The quantity stays at the last one that fits: one rice with its egg.
        assertEquals("Total - Rp23.000", sheet.findViewById<AppCompatTextView>(R.id.add_addons).text.toString())
    }

    @Test
    fun aTypedCountBeyondTheIntRangeLeavesTheCartAsItWas() {
        val pos = productList()
        val list = pos.findViewById<RecyclerView>(R.id.productsList)
        list.row("Kopi")!!.findViewById<View>(R.id.addProduct).performClick()
        SignedIn.waitUntil("the cart's total") { pos.findViewById<AppCompatTextView>(R.id.tvAmount).text.toString() == "Rp10.000" }
        val count = list.row("Kopi")!!.findViewById<EditText>(R.id.tvCount)
        // Focus is requested and asserted so the change arrives as typing in a focused count
        // field.
        assertTrue(count.requestFocus())
        count.setText("99999999999")
        shadowOf(Looper.getMainLooper()).idle()
        // The total stays at one coffee, 10000, and does not take the overflowing count.
        assertEquals("Rp10.000", pos.findViewById<AppCompatTextView>(R.id.tvAmount).text.toString())
    }

    /** The product list as the home opens it once the explainer was seen, two coffees, Next: the checkout. */
    private fun checkoutOfTwoCoffees(): CreateBuyerOrderDetailActivity {
        val pos = productList()
        val list = pos.findViewById<RecyclerView>(R.id.productsList)
        list.row("Kopi")!!.findViewById<View>(R.id.addProduct).performClick()
        // Add puts one coffee in the cart and the increment a second: 2 × 10000 = 20000.
        list.row("Kopi")!!.findViewById<View>(R.id.ivIncrement).performClick()
        SignedIn.waitUntil("the cart's total") { pos.findViewById<AppCompatTextView>(R.id.tvAmount).text.toString() == "Rp20.000" }
        pos.findViewById<View>(R.id.tvNext).performClick()
        val intent = shadowOf(pos).nextStartedActivityForResult.intent
        // Next starts the checkout for a result, so the checkout is built here from the recorded
        // intent.
        return Robolectric.buildActivity(CreateBuyerOrderDetailActivity::class.java, intent).setup().get()
    }

    private fun View.laidOut(): View {
        // Uses the same AT_MOST layout as row for any view and returns the view, so calls can be
        // chained.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return this
    }

    /** Delivery by courier to the buyer's address as the address form gives it; the rates shown. */
    private fun deliverTo(checkout: CreateBuyerOrderDetailActivity): RecyclerView {
        // Choosing delivery shows the delivery section, and its address field then starts the
        // buyer's address form.
        checkout.findViewById<View>(R.id.tvSendLocation).performClick()
        assertEquals(View.VISIBLE, checkout.findViewById<View>(R.id.viewDelivery).visibility)
        checkout.findViewById<View>(R.id.tvMasukkanalamat).performClick()
        val formStart = shadowOf(checkout).nextStartedActivityForResult
        assertEquals(BuyerDeliveryFormScreen::class.java.name, formStart.intent.component!!.className)
        val form = Robolectric.buildActivity(BuyerDeliveryFormScreen::class.java, formStart.intent).setup().get()
        form.findViewById<EditText>(R.id.streetInput).setText("Jl. Gandaria 7")
        // The area from the shipper's area search, which fills the postal code.
        form.findViewById<View>(R.id.areaSearchButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = form.supportFragmentManager.fragments.filterIsInstance<app.delivery.AddressSearchDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.addressSearchEditText).setText("gandaria")
        val suggestions = dialog.requireView().findViewById<RecyclerView>(R.id.addressSuggestionsRv)
        SignedIn.waitUntil("the area suggestions") { suggestions.adapter?.itemCount == 1 }
        (suggestions.laidOut() as RecyclerView).getChildAt(0).performClick()
        SignedIn.waitUntil("the confirm button") { form.findViewById<View>(R.id.confirmButton).isEnabled }
        // Picking the area filled the postal code 12140.
        assertEquals("12140", form.findViewById<EditText>(R.id.postalCodeInput).text.toString())
        // The buyer's location from the place search.
        form.findViewById<View>(R.id.placeSearchButton).performClick()
        val placeSearch = shadowOf(form).nextStartedActivityForResult
        // The place search's result comes back with Places Autocomplete extras for name, address
        // and coordinates.
        shadowOf(form).receiveResult(placeSearch.intent, Activity.RESULT_OK, Intent()
            .putExtra(Autocomplete.EXTRA_PLACE_NAME, "Gandaria City").putExtra(Autocomplete.EXTRA_PLACE_ADDRESS, "Jl. Sultan Iskandar Muda, Jakarta")
            .putExtra(Autocomplete.EXTRA_PLACE_LAT, -6.244).putExtra(Autocomplete.EXTRA_PLACE_LNG, 106.783))
        SignedIn.waitUntil("the location") { form.selectedLocation != null }
        form.findViewById<View>(R.id.useLocationButton).performClick()
        assertEquals("Jl. Sultan Iskandar Muda, Jakarta", form.findViewById<AppCompatTextView>(R.id.selectedAddressText).text.toString())
        form.findViewById<View>(R.id.confirmButton).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // The form's result intent is passed to the checkout by hand, because Robolectric does not
        // deliver results between activities it builds separately.
        shadowOf(checkout).receiveResult(formStart.intent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        assertEquals("Jl. Gandaria 7", checkout.findViewById<AppCompatTextView>(R.id.tvMasukkanalamat).text.toString())

        val rates = checkout.findViewById<RecyclerView>(R.id.listDomesticRates)
        // The wait is for more than one row, so the list holds more than a single entry before a
        // rate is picked.
        SignedIn.waitUntil("the couriers' rates") { rates.visibility == View.VISIBLE && (rates.adapter?.itemCount ?: 0) > 1 }
        return rates.laidOut() as RecyclerView
    }

    /**
     * Returns the first laid-out row whose courier and service names both match, and throws
     * NoSuchElementException when no row does.
     */
    private fun RecyclerView.rate(courier: String, service: String) = (0 until childCount).map { getChildAt(it) }.first {
        it.findViewById<AppCompatTextView>(R.id.tvCourierName).text == courier && it.findViewById<AppCompatTextView>(R.id.tvServiceName).text == service
    }

    private fun buyer(checkout: CreateBuyerOrderDetailActivity, name: String, phone: String) {
        checkout.findViewById<EditText>(R.id.editName).setText(name)
        checkout.findViewById<EditText>(R.id.editPhone).setText(phone)
    }

    /** The receipt that the last placed order opened. */
    private lateinit var receipt: Intent

    private fun placedOrder(checkout: CreateBuyerOrderDetailActivity): JsonObject {
        // Saving places the order and starts the receipt. peek waits without taking the start, and
        // next then takes it.
        checkout.findViewById<View>(R.id.tvSave).performClick()
        SignedIn.waitUntil("the receipt") { shadowOf(checkout).peekNextStartedActivity()?.component?.className == OrderInvoiceActivity::class.java.name }
        receipt = shadowOf(checkout).nextStartedActivity
        assertTrue(receipt.getBooleanExtra("show_success", false))
        assertTrue(checkout.isFinishing)
        // The receipt's order_id extra is the key of the new row, and getValue fails if no such
        // row exists.
        return server.db.table("orders").getValue(receipt.getStringExtra("order_id")!!)
    }

    @Test
    fun checkoutWithACourierRateAndCashOnDeliveryPlacesTheOrderAndOpensItsReceipt() {
        val checkout = checkoutOfTwoCoffees()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Rp20.000", checkout.findViewById<AppCompatTextView>(R.id.tvTotalAmount).text.toString())
        buyer(checkout, "Budi", "81298765432")
        // A number typed without a country code is shown with +62 in front.
        assertEquals("+6281298765432", checkout.findViewById<EditText>(R.id.editPhone).text.toString())

        // The seller picks JNE's regular service among the couriers' rates to the buyer.
        val rates = deliverTo(checkout)
        rates.rate("JNE", "Reguler").findViewById<RadioButton>(R.id.selectOption).performClick()
        // The fee is taken from the selected rate, so the totals below hold for whatever price the
        // server quotes.
        val fee = checkout.viewModel.courierRate!!.price!!.toLong()
        // The total is the cart's 20000 plus that fee, formatted with the app's own formatRupiah.
        assertEquals(formatRupiah(20_000 + fee, true), checkout.findViewById<AppCompatTextView>(R.id.tvTotalAmount).text.toString())

        // Cash on delivery, then save: the order is placed and its receipt opens.
        checkout.findViewById<View>(R.id.tvPaymentCash).performClick()
        val order = placedOrder(checkout)
        assertEquals("Budi", order.getAsJsonObject("user").get("name").asString)
        assertEquals("+6281298765432", order.get("orderPhone").asString)
        assertEquals("DELIVERY", order.get("deliveryType").asString)
        assertEquals("COD", order.get("paymentMethod").asString)
        // The courier is stored by its lowercase code.
        assertEquals("jne", order.get("courierCompany").asString)
        assertEquals(fee, order.get("deliveryCost").asLong)
        assertEquals(20_000 + fee, order.get("total_price").asLong)
        assertEquals("Jl. Gandaria 7", order.get("addrStreet").asString)
    }

    @Test
    fun theSellersOwnRateIsWhatTheOrderCharges() {
        val checkout = checkoutOfTwoCoffees()
        buyer(checkout, "Sari", "+6285711112222")
        val rates = deliverTo(checkout)
        // The seller's own rate row: once it is selected, its edit icon opens the price sheet.
        val own = rates.rate("Kurir Toko", "Ongkir diatur penjual")
        own.findViewById<RadioButton>(R.id.selectOption).performClick()
        own.findViewById<View>(R.id.ivEditPrice).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = checkout.supportFragmentManager.fragments.filterIsInstance<app.addons.CustomRateDialog>().single().requireView()
        sheet.findViewById<EditText>(R.id.editTextPrice).setText("15000")
        // The field shows the typed price grouped with a dot, while the rate keeps the plain 15000
        // asserted below.
        assertEquals("15.000", sheet.findViewById<EditText>(R.id.editTextPrice).text.toString())
        sheet.findViewById<View>(R.id.tvSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("15000", checkout.viewModel.courierRate!!.price)

        val order = placedOrder(checkout)
        assertEquals("custom", order.get("courierCompany").asString)
        assertEquals(15_000L, order.get("deliveryCost").asLong)
        // The order stores the own rate as courierCompany custom, and the total is 2 × 10000 +
        // 15000 = 35000.
        assertEquals(35_000L, order.get("total_price").asLong)
    }

    @Test
    fun noOrderIsSentWithoutTheBuyersNameAndAPhoneOfEightCharacters() {
        val checkout = checkoutOfTwoCoffees()
        checkout.findViewById<View>(R.id.tvSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With both fields empty, save marks the name as required and sends nothing.
        assertEquals("wajib", checkout.findViewById<EditText>(R.id.editName).error.toString())

        // Three digits are too short for a phone, so the phone field shows the error and no order
        // row is written.
        buyer(checkout, "Budi", "812")
        checkout.findViewById<View>(R.id.tvSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(checkout.getString(R.string.phone_empty_error), checkout.findViewById<EditText>(R.id.editPhone).error.toString())
        assertTrue(server.db.table("orders").isEmpty())

        // Pick up and cash need nothing more: the order goes once the phone is complete.
        checkout.findViewById<EditText>(R.id.editPhone).setText("81298765432")
        val order = placedOrder(checkout)
        // Delivery was never chosen, so the order is a pick up with no delivery cost.
        assertEquals("PICK_UP", order.get("deliveryType").asString)
        assertEquals(0L, order.get("deliveryCost").asLong)
    }

    @Test
    fun aPosOrderWithAnAddOnShowsAndPrintsTheTotalItStores() {
        val pos = productList()
        // The mandatory egg, at its first option (Dadar, Rp3.000).
        addOnSheet(pos, "Nasi Goreng").findViewById<View>(R.id.add_addons).performClick()
        // The rice with the default egg: 20000 + 3000 = 23000.
        SignedIn.waitUntil("the cart's total") { pos.findViewById<AppCompatTextView>(R.id.tvAmount).text.toString() == "Rp23.000" }
        pos.findViewById<View>(R.id.tvNext).performClick()
        val checkout = Robolectric.buildActivity(CreateBuyerOrderDetailActivity::class.java, shadowOf(pos).nextStartedActivityForResult.intent).setup().get()
        buyer(checkout, "Budi", "81298765432")
        // The stored total is formatted the same way the receipt shows it, so the two strings can
        // be compared directly.
        val stored = formatRupiah(placedOrder(checkout).get("total_price").asLong, true)
        assertEquals("Rp23.000", stored)

        // The receipt shows what the order stores, and prints it on the saved printer.
        val shown = Robolectric.buildActivity(OrderInvoiceActivity::class.java, receipt).setup().get()
        val total = shown.findViewById<TextView>(R.id.tv_total_amount_to_pay)
        SignedIn.waitUntil("the receipt's total") { total.text.toString() == stored && shown.findViewById<View?>(R.id.tv_product_name) != null }
        val app = shown.application
        // The print runs with Bluetooth permissions granted, the adapter enabled, and one printer
        // saved under INSTALLED_PRINTERS in the PINTER_PREF preferences at the address used below.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        app.getSharedPreferences("PINTER_PREF", Context.MODE_PRIVATE).edit().putString(
            "INSTALLED_PRINTERS", Gson().toJson(listOf(PrinterStorage.PrinterItem("Kasir 58", "00:11:22:33:44:77", true, true)))
        ).commit()
        shown.findViewById<View>(R.id.btn_print).performClick()
        // Robolectric's shadow socket for that device collects what the app writes, and the test
        // reads it from this sink.
        val sink = shadowOf(adapter.getRemoteDevice("00:11:22:33:44:77").createRfcommSocketToServiceRecord(PrinterConnection.SERIAL_PORT)).outputStreamSink
        val bytes = ByteArrayOutputStream()
        // Each poll drains the sink, and the job counts as complete once its last three bytes
        // equal the trailer checked here.
        SignedIn.waitUntil("the printed receipt") {
            while (sink.available() > 0) bytes.write(sink.read())
            bytes.toByteArray().takeLast(3) == listOf<Byte>(0x1B, 'd'.code.toByte(), 3)
        }
        // ISO-8859-1 maps each byte to exactly one char, so the job can be searched as text
        // without decoding errors.
        val job = String(bytes.toByteArray(), Charsets.ISO_8859_1)
        val label = shown.findViewById<TextView>(R.id.tv_total_amount_label).text.toString()
        // The add-on's line, and the total on the right of the paper's 32 columns.
        assertTrue(job, job.contains("(+) Telur Dadar"))
        // For example, a 5-character label and the 8-character Rp23.000 would be separated by 32 −
        // 5 − 8 = 19 spaces.
        assertTrue(job, job.contains(label + " ".repeat(32 - label.length - stored.length) + stored))
    }
}
