package com.seldeno.android.create_store.ui.product

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.StoreSession
import app.product.UploadImageUseCase
import app.repository.ProductRepository
import app.ui.listeners.UiState
import com.seldeno.android.models.Products
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The first product of a new store, shared by OnBoardingAddProductActivity's fragments: the
 * product being filled in (CreateProductFragment), its photo uploads (ImageUploadTarget), its save
 * through the product API (createProductContinuation) and the share card
 * (OnBoardingShareProductFragment).
 */
class OnBoardingAddProductViewModel : ViewModel(), KoinComponent {
    val sessionManager: StoreSession by inject()
    val productRepository: ProductRepository by inject()
    val uploadImageUseCase: UploadImageUseCase by inject()

    /** The product being created; the save sends it as the new product request. */
    @JvmField var product = Products()
    val newProductRequest: Products get() = product

    /** The product after each change (ProductObserver rebuilds the photo list from it). */
    @JvmField val mutableProduct = MutableLiveData<Products>()
    val mOriginalNewProductRequest: MutableLiveData<Products> get() = mutableProduct

    /** The save's state: Loading, then Idle once the product is saved, or Error. */
    @JvmField val uiState = MutableLiveData<UiState>()
    val productUiState: MutableLiveData<UiState> get() = uiState

    /** Whether the save button is enabled. */
    @JvmField val mutableIsValid = MutableLiveData(false)
    val isValid: MutableLiveData<Boolean> get() = mutableIsValid
    val isVALIDATE_BUTTONS_KEY: MutableLiveData<Boolean> get() = mutableIsValid

    @JvmField val isPriceShownLiveData = MutableLiveData(false)

    /** The price fields as typed (formatted) and the strike price and discount they give. */
    val mutablePriceInput = MutableLiveData("")
    val priceInput: MutableLiveData<String> get() = mutablePriceInput
    val mutableDiscountedPriceInput = MutableLiveData("")
    @JvmField val discountedPriceInput: MutableLiveData<String> = mutableDiscountedPriceInput
    val mutableStrikePrice = MutableLiveData<String>()
    val strikePrice: MutableLiveData<String> get() = mutableStrikePrice
    val mutableDiscountPercent = MutableLiveData<String>()
    val discountPercent: MutableLiveData<String> get() = mutableDiscountPercent
    val mutableProductName = MutableLiveData<String>()
    val mutableProductDescription = MutableLiveData<String>()

    /** How the SKU was filled in (ProductFormViewModel.ProductSkuInputType). */
    @JvmField var inputType: String? = null

    /** True while a photo is being uploaded; the save waits for the uploads. */
    @JvmField var isUploading = false
    var isUploadingImage: Boolean
        get() = isUploading
        set(value) {
            isUploading = value
        }

    fun setWeight(weight: Float) {
        product.weight = weight
        mutableProduct.value = product
    }

    /** The product can be saved once it has a name and a price and its photos are uploaded. */
    fun validateInputs() {
        mutableIsValid.value = !product.productName.isNullOrBlank() && product.price > 0 && !isUploading
    }

    fun validateInput() = validateInputs()

    enum class FormError {
        EMPTY_NAME,
        EMPTY_PRICE,
    }
}
