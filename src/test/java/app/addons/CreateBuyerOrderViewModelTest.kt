/*
 * Robolectric tests run the checkout view model against a stub server. Setup seeds store s1 with a
 * location, signs in with a token issued for it, and saves the store in the session. Each test
 * builds a two-product cart. The first fetches courier rates for a near and a far area and places
 * an order. The second sends an order the service refuses. Orders go through
 * CreateBuyerOrderAction, and results are checked in the view model's status and the server's
 * orders table.
 */
package app.addons

import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import app.ui.listeners.UiState
import backend.OtpApiRoutes
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.models.DeliveryTypes
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.models.Products
import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import pinlock.SignedIn

/**
 * The point-of-sale order as the checkout's view model builds and sends it, against the stand-in
 * order and rate services: the couriers' rates to the buyer, the order placed with a courier rate,
 * and an order the service refuses.
 */
@RunWith(RobolectricTestRunner::class)
class CreateBuyerOrderViewModelTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        server.db.table("stores")["s1"] = JsonObject().apply {
            addProperty("storeId", "s1"); addProperty("phone", "081234567890"); addProperty("addrArea", "Menteng")
            addProperty("addrLatitude", -6.19); addProperty("addrLongitude", 106.83)
        }
        val session = KoinJavaComponent.get<StoreSession>(StoreSession::class.java)
        // issueTokens returns a pair, and only its first element is set as the id token.
        session.setIdToken(OtpApiRoutes.issueTokens(server.db, "s1").first)
        session.saveStore(StoreModel(storeId = "s1"))
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** A cart of two kinds of coffee, three and one, as the product list leaves it. */
    private fun cart(): CreateBuyerOrderViewModel {
        val vm = KoinJavaComponent.get<CreateBuyerOrderViewModel>(CreateBuyerOrderViewModel::class.java)
        vm.productsData.value = listOf(
            Products(productId = "p1", productName = "Kopi", price = 10_000, weight = 500f),
            Products(productId = "p2", productName = "Teh", price = 8_000, priceDiscounted = 6_000, weight = 250f),
        )
        // Three of p1 and one of p2 give a payable of 3 × 10,000 + 6,000 = 36,000, using p2's
        // discounted price. The weight is 3 × 500 + 250 = 1,750.
        vm.incrementQuantity("p1"); vm.incrementQuantity("p1"); vm.incrementQuantity("p1")
        vm.incrementQuantity("p2")
        // The totals asserted below are read from orderRequest only after this rebuild.
        vm.rebuildOrderRequest()
        return vm
    }

    private fun rates(vm: CreateBuyerOrderViewModel, area: String, coordinates: String): TypedDomesticRatesList? {
        // courierData is cleared before each request, and the result is then read from courier.
        vm.courierData.value = null
        var done = false
        vm.viewModelScope.launch {
            vm.requestDomesticRates(area, vm.orderRequest.value!!.totalPayableAmount!!, vm.orderRequest.value!!.totalWeight!!, vm.store.storeId, coordinates)
            done = true
        }
        // takeIf maps false to null, so waitFor sees no value until the launched request has
        // finished.
        SignedIn.waitFor("the rates") { done.takeIf { it } }
        return vm.courier.value
    }

    @Test
    fun ratesGrowWithDistanceAndAnOrderWithACourierRateIsPlaced() {
        val vm = cart()
        assertEquals(36_000L, vm.orderRequest.value!!.totalPayableAmount)
        assertEquals(1750f, vm.orderRequest.value!!.totalWeight)

        val near = rates(vm, "Menteng", "106.84,-6.20")!!
        val far = rates(vm, "Bandung", "107.61,-6.91")!!
        val jneNear = near.first { it.courierName == "JNE" && it.courierType == "reg" }
        val jneFar = far.first { it.courierName == "JNE" && it.courierType == "reg" }
        assertTrue(jneFar.price!!.toLong() > jneNear.price!!.toLong())
        // Same-day delivery is offered only nearby.
        assertTrue(near.any { it.courierType == "same_day" } && far.none { it.courierType == "same_day" })

        // Choosing the far JNE rate makes its price the delivery cost asserted on the stored
        // order.
        vm.courierRate = jneFar
        vm.deliveryType = DeliveryTypes.DELIVERY.name
        vm.paymentMethod = PaymentMethod.COD.name
        // The request is rebuilt after setting courier, delivery type and payment so it carries
        // them. Order id, buyer name and phone are then set directly on it.
        vm.rebuildOrderRequest()
        vm.orderRequest.value!!.apply {
            orderId = "o-1"; name = "Budi"; phone = "+6281298765432"
            paymentMethod = vm.paymentMethod; deliveryType = vm.deliveryType
        }
        vm.viewModelScope.launch(block = CreateBuyerOrderAction(vm, vm.orderRequest.value!!))
        // A successful order leaves the status at Idle.
        assertEquals(UiState.Idle, SignedIn.waitFor("the order") { vm.status.value })

        val order = server.db.table("orders")["o-1"]!!
        assertEquals("s1", order.get("storeId").asString)
        assertEquals("COD", order.get("paymentMethod").asString)
        assertEquals(jneFar.price!!.toLong(), order.get("deliveryCost").asLong)
        // The stored total is the 36,000 cart plus the chosen courier's price.
        assertEquals(36_000L + jneFar.price!!.toLong(), order.get("total_price").asLong)
        assertEquals(2, order.getAsJsonArray("itemList").size())
    }

    @Test
    fun aRefusedOrderShowsTheServicesMessage() {
        val vm = cart()
        // An empty buyer phone is refused by the order service with the message checked below, and
        // no order row is written.
        vm.orderRequest.value!!.apply { orderId = "o-2"; name = "Budi"; phone = "" }
        vm.viewModelScope.launch(block = CreateBuyerOrderAction(vm, vm.orderRequest.value!!))
        val state = SignedIn.waitFor("the refusal") { vm.status.value } as UiState.Error
        assertEquals("Nama dan nomor telepon pembeli wajib diisi", state.message)
        assertTrue(server.db.table("orders")["o-2"] == null)
    }
}
