/*
 * Holds the editable state of a product form: one mutable Products instance plus LiveData streams
 * for price text, discount text, discount percentage, unit, loading flags and catalogue categories
 * that a screen observes. updatePrice and updateDiscountedPrice parse Rupiah-formatted input,
 * write the number into product, re-post it and recompute the percentage, so a base price has to
 * exist before any nonzero discounted price is accepted. Dependencies come from Koin, several as
 * Lazy values resolved on first use. Construction starts a category download, and product loading
 * and image upload run as viewModelScope coroutines whose failures are only printed.
 */
package com.seldeno.android.ui.product

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.MarketingTemplateStorage
import app.callbacks.StoreSession
import app.categories.edit.CategoriesUseCase
import app.createproduct.StateLiveDataFactory
import app.product.FetchProductDataCoroutine
import app.product.UploadImageCoroutine
import app.product.UploadImageUseCase
import app.product.WholesalePriceWithOriginalPrice
import app.repository.ProductRepository
import app.repository.StoreRepository
import app.repository.UnitRepository
import app.ui.listeners.UiState
import com.seldeno.android.api.models.FulfillmentMethod
import com.seldeno.android.create_store.ui.product.ProductUnitResultModel
import com.seldeno.android.models.CatalogueCategory
import com.seldeno.android.models.ProductType
import com.seldeno.android.models.Products
import com.seldeno.android.utils.formatDiscount
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.GsonHandler
import logging.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.nio.charset.Charset

class ProductFormViewModel : ViewModel(), KoinComponent {
    val stockRepository: ProductRepository by inject()

    @JvmField var isPriceDiscountEnabled = false

    var minPrice: Long = 0L
    var maxPrice: Long = 0L

    val storeRepository: Lazy<StoreRepository> = inject()
    val storeSession: StoreSession by inject()

    private val catalogueStorage: MarketingTemplateStorage by inject()

    val uploadImageUseCase: Lazy<UploadImageUseCase> = inject()

    val categoryRepository: Lazy<CategoriesUseCase> = inject()

    val unitRepository: Lazy<UnitRepository> = inject()

    val gson: Lazy<GsonHandler> = inject()

    /**
     * Each pair keeps a mutable backing holder for this class and its helpers, and exposes the
     * same object typed as read-only LiveData.
     */
    val isLoadingLiveData = MutableLiveData<Boolean>().apply { value = false }
    @JvmField val isLoading: LiveData<Boolean> = isLoadingLiveData

    val isPriceShownLiveData = StateLiveDataFactory.create(false)
    @JvmField val isPriceShown: LiveData<Boolean> = isPriceShownLiveData

    val isDiscountShownLiveData = StateLiveDataFactory.create(false)
    @JvmField val isDiscountShown: LiveData<Boolean> = isDiscountShownLiveData

    @JvmField val inputTypeLiveData = MutableLiveData<UiState>()
    val inputType: LiveData<UiState>
        get() = inputTypeLiveData

    /**
     * Holds an enum name as text and defaults to "MANUAL". setInputType stores any string without
     * checking it against ProductSkuInputType.
     */
    var inputTypeValue: String = ProductSkuInputType.MANUAL.toString()

    @JvmField val errorLiveData: MutableLiveData<String> = MutableLiveData()

    val isPriceErrorLiveData = StateLiveDataFactory.create(false)
    val isPriceError: LiveData<Boolean>
        get() = isPriceErrorLiveData

    private val priceTextLiveData = MutableLiveData<String>().apply { value = "" }
    val priceText: LiveData<String>
        get() = priceTextLiveData

    private val discountTextLiveData = MutableLiveData<String>().apply { value = "" }
    @JvmField val discountText: LiveData<String> = discountTextLiveData

    private val discountPercentLiveData = MutableLiveData<String>().apply { value = "" }
    val discountPercent: LiveData<String>
        get() = discountPercentLiveData

    private val discountedPriceLiveData = MutableLiveData<String>().apply { value = "" }
    val discountedPrice: LiveData<String>
        get() = discountedPriceLiveData

    /**
     * The screen shows this unit until updateUnit replaces it.
     */
    val unitResultLiveData = MutableLiveData<ProductUnitResultModel>().apply {
        value = ProductUnitResultModel(1, "default_pcs", "Pcs")
    }

    val unitResult: LiveData<ProductUnitResultModel>
        get() = unitResultLiveData

    /**
     * The one product instance every setter mutates. productLiveData re-posts this same reference
     * rather than a copy. updateUnit changes it without posting.
     */
    @JvmField var product: Products = Products().apply { type = ProductType.PHYSICAL.name }

    val productLiveData = MutableLiveData<Products>().apply { value = product }

    val productLiveDataReadOnly: LiveData<Products>
        get() = productLiveData

    val catalogueCategoriesLiveData = MutableLiveData<List<CatalogueCategory>>()

    @JvmField val catalogueCategories: LiveData<List<CatalogueCategory>> = catalogueCategoriesLiveData

    var isCatalogueLoaded: Boolean = false
    @JvmField var wholesalePriceItems: MutableList<WholesalePriceWithOriginalPrice> = mutableListOf()

    @JvmField var priceList: MutableList<Double?> = mutableListOf()

    /** The base price the wholesale tiers were last computed from, and the price they are re-based on. */
    @JvmField var lastPriceUpdateTime: Long = 0L
    @JvmField var lastStockUpdateTime: Long = 0L

    /** Set while a wholesale tier is not below the price; the form then marks the tiers and refuses saving. */
    @JvmField var hasInvalidWholesalePrice = false

    @JvmField val isSaving = MutableLiveData(false)

    @JvmField val exceptionHandler: CoroutineExceptionHandler =
        ProductFormExceptionHandler(CoroutineExceptionHandler)

    /**
     * The category download starts as soon as the view model is built, which resolves gson and
     * catalogueStorage at that point.
     */
    init {
        getCatalogueCategories()
    }

    /**
     * Null when the session holds no store model.
     */
    fun getStoreId() = storeSession.getStoreModel()?.storeId

    /** Stock is tracked when the store's inventory is on. */
    fun isStockEnabled() = isPriceShown.value == true

    /**
     * Runs on viewModelScope's default main dispatcher, so an exception thrown in
     * FetchProductDataCoroutine reaches exceptionHandler, is printed, and leaves onLoaded
     * uncalled.
     */
    fun fetchProductData(productId: String, onLoaded: (Products) -> Unit) {
        viewModelScope.launch(exceptionHandler) {
            FetchProductDataCoroutine(this@ProductFormViewModel, productId, onLoaded).fetchProductData()
        }
    }

    /**
     * Runs on the IO dispatcher.
     */
    fun uploadImage(bitmap: Bitmap, imageName: String, context: Context) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            UploadImageCoroutine(bitmap, context, this@ProductFormViewModel, imageName)()
        }
    }

    /**
     * Returns false when there is no store model or it has no delivery types. Otherwise it returns
     * true only if the list holds the exact string form of FulfillmentMethod.DELIVERY.
     */
    fun supportsDelivery(): Boolean {
        val storeMeta = storeSession.getStoreModel() ?: return false
        return if (storeMeta.deliveryTypes != null) {
            val listOfDeliveryTypes = storeMeta.deliveryTypes!!
            listOfDeliveryTypes.contains(FulfillmentMethod.DELIVERY.toString())
        } else {
            false
        }
    }

    /**
     * Registered under the standard CoroutineExceptionHandler key, so a coroutine launched with it
     * uses this handler. Its only action is to print the exception.
     */
    private class ProductFormExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            println("Caught $exception")
        }
    }

    enum class ProductValidationError {
        EMPTY_NAME,
        EMPTY_PRICE,
    }

    enum class ProductSkuInputType {
        MANUAL,
        RANDOM,
        SCAN,
    }

    fun setInputType(inputType: String) {
        this.inputTypeValue = inputType
    }

    private fun getCatalogueCategories() {
        // Runs when the download succeeds. It decodes the bytes as UTF-8 and parses them into
        // CatalogueCategoryResponse.
        val onSuccess: (ByteArray) -> Unit = { bytes ->
            try {
                val json = String(bytes, Charset.forName("UTF-8"))
                val response = gson.value.fromJson<CatalogueCategoryResponse>(
                    json,
                    CatalogueCategoryResponse::class.java,
                )
                // Serializes response.categories back to JSON and parses it as an array, turning
                // whatever element type the response holds into CatalogueCategory objects.
                catalogueCategoriesLiveData.value = gson.value.fromJson(
                    gson.value.toJson(response.categories),
                    Array<CatalogueCategory>::class.java,
                ).toList()
            } catch (e: Exception) {
                // On a parse error the category list keeps its earlier value and no error is
                // surfaced.
                isCatalogueLoaded = false
            }
        }
        val onFailure: (Exception) -> Unit = {
            isCatalogueLoaded = false
        }
        // Downloads the catalogue category file, at most 1 MB
        catalogueStorage.storageReference
            .child("catalogue_buider/catalogue_category_data.json")
            .getBytes(1048576L)
            .addOnSuccessListener { bytes -> onSuccess(bytes) }
            .addOnFailureListener { exception -> onFailure(exception) }
    }

    fun updatePrice(changePrice: String) {
        Logger.log("updatePrice : ${priceText.value}")

        // Input equal to the text already shown is ignored, so writing the formatted value back
        // into the field does no extra work. Blank input falls through to the clearing branch.
        if (changePrice.isNotBlank() && changePrice != priceText.value) {
            // Strips thousands dots and the currency prefix: "Rp15.000" becomes "15000", which is
            // stored as 15000.
            val value = changePrice
                .replace(".", "")
                .replace("Rp", "")
            if (!TextUtils.isEmpty(value)) {
                priceTextLiveData.value = formatRupiah(value.toLong(), false)
                product.price = value.toLong()
                productLiveData.value = product

                // Update discount percentage
                product.let {
                    // The percentage is only refreshed when a discounted price exists. With price
                    // 20000 and discounted 15000 it is (5000 * 100) / 20000 = 25. A result of 0 or
                    // below shows as empty text.
                    if (it.priceDiscounted != 0L) {
                        discountedPriceLiveData.value = formatRupiah(it.price, true)
                        if (it.price != 0L) {
                            val discount = ((it.price - it.priceDiscounted) * 100) / it.price
                            discountPercentLiveData.value = if (discount > 0) discount.formatDiscount() else ""
                        }
                    }
                }
            }
        } else if (changePrice.isBlank() && product.price != 0L) {
            priceTextLiveData.value = ""
            discountTextLiveData.value = ""
            product.price = 0
            product.priceDiscounted = 0
            productLiveData.value = product

            // Clear discounted price and discount percentage
            discountedPriceLiveData.value = ""
            discountPercentLiveData.value = ""
        }
    }

    fun updateDiscountedPrice(changePrice: String) {
        Logger.log("updatePrice : ${discountText.value}")
        if (changePrice.isNotBlank() && changePrice != discountText.value) {
            val value = changePrice
                .replace(".", "")
                .replace("Rp", "")
            if (!TextUtils.isEmpty(value)) {
                // A discounted price above the base price is rejected. Re-assigning the old value
                // re-notifies observers so the previous text is shown again. A value equal to the
                // price is accepted and gives 0, which shows an empty percentage.
                if (value.toLong() > product.price) {
                    this.discountTextLiveData.value = this.discountTextLiveData.value
                    return
                }
                discountTextLiveData.value = formatRupiah(value.toLong(), false)
                product.priceDiscounted = value.toLong()
                productLiveData.value = product

                // Same arithmetic as in updatePrice. With the base price still 0 this step is
                // skipped, and the discounted value stays stored without any percentage.
                product.let {
                    if (it.price != 0L) {
                        discountedPriceLiveData.value = formatRupiah(it.price, true)
                        if (it.price != 0L) {
                            val discount = ((it.price - it.priceDiscounted) * 100) / it.price
                            discountPercentLiveData.value = if (discount > 0) discount.formatDiscount() else ""
                        }
                    }
                }
            }
        } else if (changePrice.isBlank() && product.priceDiscounted != 0L) {
            discountedPriceLiveData.value = ""
            discountTextLiveData.value = ""
            discountPercentLiveData.value = ""
            product.priceDiscounted = 0
            productLiveData.value = product
        }
    }

    fun updateUnit(dataModel: ProductUnitResultModel) {
        unitResultLiveData.value = dataModel
        product.unit = dataModel.unitId
        product.quantity = dataModel.quantity
    }

    /**
     * Weight is always recorded in grams, whatever unit the caller measured in.
     */
    fun updateWeight(weight: Float) {
        product.weight = weight
        product.weightUnit = "gram"
        productLiveData.value = product
    }
}
