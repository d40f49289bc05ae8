/*
 * Builds a seller-created buyer order: it keeps per-product quantities, the chosen delivery type,
 * the courier rate and the address fields, and rebuildOrderRequest folds them into the
 * CreateBuyerOrderRequestBody held in orderRequest. Quantity edits and removals change only the
 * quantities map and notify observers; totals are not recomputed until rebuildOrderRequest is
 * called. The store comes from the injected StoreSession at construction, and the delivery fields
 * in the request are filled only while deliveryType is DELIVERY.
 */
package app.addons

import account.LiveDataUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.StoreSession
import app.createproduct.StateLiveDataFactory
import logging.Logger
import app.seller.priceForQuantity
import app.seller.selectedAddOns
import app.seller.totalPrice
import app.ui.listeners.UiState
import com.seldeno.android.models.DeliveryTypes
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.models.Products
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.create_buyer_order.ui.BuyerSourceType
import com.seldeno.android.ui.create_buyer_order.ui.ConfirmationChoice
import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderRequestBody
import com.seldeno.android.ui.create_buyer_order.ui.DomesticRatesResponseItem
import com.seldeno.android.ui.create_buyer_order.ui.Item
import com.seldeno.android.ui.create_buyer_order.ui.Product
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.coroutineScope

class CreateBuyerOrderViewModel : ViewModel(), KoinComponent {

    /**
     * Zero, one and step constants used by the quantity and total arithmetic;
     * INITIAL_TOTAL_DISCOUNTED_AMOUNT also serves as the zero for add-on sums and for the price
     * check in the discount percent.
     */
    companion object {
        private const val INITIAL_QUANTITY = 0
        private const val MIN_QUANTITY = 1
        private const val DECREMENT_STEP = 1
        private const val INCREMENT_STEP = 1
        private const val INITIAL_TOTAL_DISCOUNTED_AMOUNT = 0L
        private const val INITIAL_TOTAL_WEIGHT = 0f
        private const val EMPTY_STRING = ""
        private const val FALLBACK_STORE_ID = "NO"
        private const val NULL_STRING = "null"
        private const val PERFORMANCE_CARD_NUMERATOR = 100
    }


    private val storeSession: StoreSession by inject()
    /**
     * Resolved by Koin only when its value is first read.
     */
    val dependencyLazy: Lazy<CreateBuyerOrderUseCase> = inject()


    @JvmField val productsData = MutableLiveData<List<Products>>()
    val products: LiveData<List<Products>> = productsData


    @JvmField val orderRequestData = MutableLiveData<CreateBuyerOrderRequestBody>()
    val orderRequest: LiveData<CreateBuyerOrderRequestBody> = orderRequestData

    /**
     * Collects each distinct product type seen by rebuildOrderRequest, without duplicates.
     */
    @JvmField var productTypes: ArrayList<String> = arrayListOf()
    /**
     * Read by rebuildOrderRequest only while deliveryType is DELIVERY; otherwise its fields are
     * written as null.
     */
    var courierRate: DomesticRatesResponseItem? = null
    @JvmField var store: StoreModel = StoreModel()
    /**
     * Starts as PICK_UP, so courier and address fields stay null in the request until
     * selectDeliveryType(DELIVERY) is called.
     */
    @JvmField var deliveryType: String = DeliveryTypes.PICK_UP.name
    @JvmField var paymentMethod: String = PaymentMethod.COD.name

    @JvmField val storeIdData = MutableLiveData<String>()
    val storeId: LiveData<String> = storeIdData


    @JvmField val sourceData = MutableLiveData<String>()
    val source: LiveData<String> = sourceData
    @JvmField val courierData: MutableLiveData<TypedDomesticRatesList?> = LiveDataUtils.liveDataOf(null)
    val courier: LiveData<TypedDomesticRatesList?> = courierData


    /**
     * Product id to ordered count; created empty in init, so the edit methods below can mutate it
     * in place.
     */
    @JvmField val quantitiesData = MutableLiveData<HashMap<String, Int>>()
    val quantities: LiveData<HashMap<String, Int>> = quantitiesData


    @JvmField var productsById: HashMap<String, Products> = hashMapOf()
    /**
     * Keys read by rebuildOrderRequest: addrArea, addrAreaId, addrCity, addrCityId, addrProvince,
     * addrProvinceId, addrSuburb, addrSuburbId, addrLatitude and addrLongitude.
     */
    var addressFields: MutableMap<String, String?>? = null

    var addrStreet: String? = null
    @JvmField val statusData = MutableLiveData<UiState>()
    val status: LiveData<UiState> = statusData

    @JvmField val isLoadingData = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = isLoadingData


    init {
        productsData.value = arrayListOf()
        orderRequestData.value = CreateBuyerOrderRequestBody()
        storeIdData.value = EMPTY_STRING
        sourceData.value = EMPTY_STRING
        // Keeps a default StoreModel when the session has none; the store id then becomes an empty
        // string.
        if (storeSession.getStoreModel() != null) {
            store = storeSession.getStoreModel()!!
        }
        store.storeId = storeSession.getStoreModel()?.storeId.orEmpty()
        // The request's store id is copied once here; later changes to store do not reach it.
        orderRequestData.value?.storeId = store.storeId
        quantitiesData.value = HashMap()
        // Loading starts as true.
        isLoadingData.value = true
    }

    @JvmField val isCourierEnabledData = MutableLiveData<Boolean>()
    val isCourierEnabled: LiveData<Boolean> = isCourierEnabledData

    @JvmField val isPickupData: MutableLiveData<Boolean> = StateLiveDataFactory.create(false)
    val isPickup: LiveData<Boolean> = isPickupData

    private val _sourceName = MutableLiveData<String>()
    val sourceName: LiveData<String> = _sourceName

    /**
     * Placed after the declarations of isCourierEnabledData and _sourceName, because Kotlin runs
     * initializers in textual order.
     */
    init {
        isCourierEnabledData.value = false
        _sourceName.value = BuyerSourceType.manual.name
    }


    /** Asks the couriers' rates from the store to the buyer's area; the answer arrives in courier. */
    suspend fun requestDomesticRates(destination: String, totalPrice: Long, totalWeight: Float, storeId: String, coordinates: String) =
        coroutineScope { DomesticRatesAction(this@CreateBuyerOrderViewModel, storeId, totalPrice, totalWeight, destination, coordinates).invoke(this) }

    fun setSource(source: BuyerSourceType) {
        _sourceName.value = source.name
    }

    /** The delivery tab the seller picked (a DeliveryTypes name); the order request takes it on submit. */
    fun selectDeliveryType(type: String) {
        deliveryType = type
    }



    /**
     * Stores the count as given, so a quantity of 0 stays in the map, unlike decrementQuantity;
     * reassigning the same map is what notifies observers.
     */
    fun setProductQuantity(productId: String, quantity: Int) {
        val current = quantitiesData.value
        current?.set(productId, quantity)
        quantitiesData.value = current
    }

    fun incrementQuantity(productId: String) {
        val current = quantitiesData.value
        // An id not yet in the map counts as 0, so its first increment gives 1.
        val newQty = (current?.get(productId) ?: INITIAL_QUANTITY) + INCREMENT_STEP
        current?.set(productId, newQty)
        quantitiesData.value = current
    }

    fun decrementQuantity(productId: String) {
        val current = quantitiesData.value
        // A missing id counts as 1, so it drops to 0 and the remove is a no-op.
        val currentQty = current?.get(productId) ?: MIN_QUANTITY
        val newQty = currentQty - DECREMENT_STEP
        // Reaching zero deletes the entry, so rebuildOrderRequest never sees a zero-count line
        // from this path.
        if (newQty <= 0) {
            current?.remove(productId)
        } else {
            current?.set(productId, newQty)
        }
        quantitiesData.value = current
    }


    /**
     * Reads the session entry under KEY_HAS_SHOWN_STORE_ID_DIALOG with FALLBACK_STORE_ID as the
     * default; a null, empty or "null" (any case) value is reported as ConfirmationChoice.No.name,
     * and any other value is passed to the callback unchanged.
     */
    fun resolveStoreId(callback: (String) -> Unit) {
        val session = storeSession
        val id = session.getString(session.KEY_HAS_SHOWN_STORE_ID_DIALOG, FALLBACK_STORE_ID) ?: ConfirmationChoice.No.name
        callback(if (id.isNullOrEmpty() || id.equals(NULL_STRING, ignoreCase = true)) ConfirmationChoice.No.name else id)
    }

    /**
     * Drops the product from quantities and productsById but leaves the products list as it is.
     */
    fun removeProduct(productId: String) {
        val current = quantitiesData.value
        current?.remove(productId)
        productsById.remove(productId)
        quantitiesData.value = current
    }

    /**
     * Does nothing while addressFields is null; rebuildOrderRequest copies these two keys whatever
     * the delivery type.
     */
    fun setAddressCoordinates(lat: String, lng: String) {
        addressFields?.apply {
            set("addrLatitude", lat)
            set("addrLongitude", lng)
        }
    }

    /** Recalculate orderRequest from current quantities + products + courier. */
    fun rebuildOrderRequest() {
        try {
            var totalAmount = 0L; var totalDiscounted = 0L; var itemCount = 0; var totalWeight = INITIAL_TOTAL_WEIGHT
            val items = ArrayList<Item>()
            quantities.value?.forEach { (productId, qty) ->
                val p = products.value?.first { it.productId == productId }
                val qtyPrice = p?.priceForQuantity(qty)
                // Sums the prices of the selected options across all add-ons, then multiplies by
                // qty, so options of 5 and 10 with qty 3 give 45; unpriced options count as 0.
                val addonsTotal = (p?.availableAddOns?.sumOf { addon -> addon.options?.sumOf { opt -> if (opt.selected) (opt.price?.toLong() ?: 0L) else 0L } ?: 0L } ?: INITIAL_TOTAL_DISCOUNTED_AMOUNT) * qty
                val tp = if (p != null) p.totalPrice(qty, p) else null
                val base = qtyPrice
                tp?.let { totalAmount += it }
                if (!productTypes.contains(p?.type) && p != null) {
                    p.type?.let { productTypes.add(it) }
                }
                // Whole-percent discount of the quantity price against the list price, using
                // integer division: price 200 and base 150 give (200-150)*100/200 = 25; a
                // non-positive price gives 0, and a null base gives 100.
                val performanceCard = if (p != null) {
                    if (p.price > INITIAL_TOTAL_DISCOUNTED_AMOUNT) {
                        (p.price - (base ?: INITIAL_TOTAL_DISCOUNTED_AMOUNT)) * PERFORMANCE_CARD_NUMERATOR / p.price
                    } else INITIAL_TOTAL_DISCOUNTED_AMOUNT
                } else null
                items.add(
                    Item(
                        product = Product(
                            description = p?.productDescription,
                            percentDiscount = performanceCard?.toInt(),
                            price = p?.price,
                            priceDiscounted = base,
                            productId = p?.productId,
                            productImage = p?.productImage,
                            productName = p?.productName,
                            productType = p?.type,
                            selectedAddOns = p?.selectedAddOns(),
                            weight = p?.weight,
                            wholesalePrices = p?.wholesalePrices
                        ),
                        orderCount = qty,
                        totalAmount = p?.let { it.price * qty + addonsTotal },
                        totalDiscountedAmount = tp,
                        totalWeight = p?.weight?.times(qty)
                    )
                )
                // The discounted total uses the quantity price per unit plus add-ons: base 150,
                // qty 3 and add-ons 45 add 495; a missing base adds 0.
                totalDiscounted += base?.let { it * qty + addonsTotal } ?: INITIAL_TOTAL_DISCOUNTED_AMOUNT
                itemCount += qty
                totalWeight += (p?.weight?.times(qty) ?: 0f)
            }

            // Mutates the existing request body in place without reassigning
            // orderRequestData.value, so observers of orderRequest are not notified by this
            // rebuild.
            orderRequestData.value?.apply {
                itemList = items
                this.totalDiscountedAmount = totalDiscounted
                // The payable total is the sum of totalPrice results, separate from
                // totalDiscounted, which is built from the quantity price and add-ons.
                this.totalPayableAmount = totalAmount
                this.totalWeight = totalWeight
                this.productTotalQty = itemCount
                // takeIf writes null for courier fields unless the delivery type is DELIVERY, so a
                // pickup order carries no courier, cost or rate id.
                courierCompany = courierRate?.courierCompany.takeIf { this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name }
                courierType = courierRate?.courierType.takeIf { this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name }
                deliveryCost = courierRate?.price?.toLong().takeIf { this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name }
                rateId = courierRate?.rateId.takeIf { this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name }
                addrStreet = this@CreateBuyerOrderViewModel.addrStreet.takeIf { this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name }
                // For delivery, a missing address key becomes an empty string rather than null;
                // for any other delivery type the field is null.
                addrArea = if (this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name) addressFields?.get("addrArea").orEmpty() else null
                addrAreaId = if (this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name) addressFields?.get("addrAreaId").orEmpty() else null
                addrCity = if (this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name) addressFields?.get("addrCity").orEmpty() else null
                addrCityId = if (this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name) addressFields?.get("addrCityId").orEmpty() else null
                addrProvince = if (this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name) addressFields?.get("addrProvince").orEmpty() else null
                addrProvinceId = if (this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name) addressFields?.get("addrProvinceId").orEmpty() else null
                addrSuburb = if (this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name) addressFields?.get("addrSuburb").orEmpty() else null
                addrSuburbId = if (this@CreateBuyerOrderViewModel.deliveryType == DeliveryTypes.DELIVERY.name) addressFields?.get("addrSuburbId").orEmpty() else null
                // Coordinates are copied for every delivery type, as empty strings when they are
                // absent.
                addrLatitude = addressFields?.get("addrLatitude").orEmpty()
                addrLongitude = addressFields?.get("addrLongitude").orEmpty()
            }
        } catch (e: Exception) {
            // Any failure in the rebuild is logged and not rethrown, so callers cannot tell that
            // the totals were not updated.
            Logger.logException(e)
        }
    }

}
