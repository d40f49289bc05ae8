/*
 * Keeps the store's coupon list and the coupon being edited, each exposed as LiveData. loadCoupons
 * fetches the list through CouponUseCase. The update methods change the selected coupon in place
 * and re-run validateCoupon. updateCoupon hands the coupon to UpdateCouponCoroutine, which writes
 * back through the internal fields. couponState is Loading while a load or update runs and Idle
 * afterwards.
 */
package coupons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponType
import com.seldeno.android.models.CouponsResponse
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import app.callbacks.StoreSession
import app.ui.listeners.UiState

class CouponsViewModel : ViewModel(), KoinComponent {
    internal val storeSession by lazy { getKoin().get<StoreSession>() }
    internal val couponRepository by lazy { getKoin().get<CouponUseCase>() }
    private val coupons = mutableListOf<Coupon>()
    val couponsLiveData = MutableLiveData<List<Coupon>>(coupons)
    val selectedCoupon = MutableLiveData(Coupon(true, null, null, CouponType.FLAT.name, false))
    val selectedCouponLiveData: LiveData<Coupon>
        get() = selectedCoupon
    val couponState = MutableLiveData<UiState>()
    val couponStateLiveData: LiveData<UiState>
        get() = couponState
    private val flatDiscountValid = MutableLiveData<Boolean>()
    val flatDiscountValidLiveData: LiveData<Boolean>
        get() = flatDiscountValid
    val couponValid = MutableLiveData<Boolean>()
    val couponValidLiveData: LiveData<Boolean>
        get() = couponValid
    internal val updateResponse = MutableLiveData<CouponsResponse?>()
    val updateResponseLiveData: LiveData<CouponsResponse?>
        get() = updateResponse
    internal val apiResponse = MutableLiveData<ApiStandardResponse?>()
    val apiResponseLiveData: LiveData<ApiStandardResponse?>
        get() = apiResponse

    fun selectCoupon(coupon: Coupon) {
        selectedCoupon.value = coupon
    }

    fun loadCoupons() {
        couponState.value = UiState.Loading
        viewModelScope.launch {
            // Without a store model or a store id, no request is made and the state goes straight
            // back to Idle.
            val storeModel = storeSession.getStoreModel() ?: run { couponState.value = UiState.Idle; return@launch }
            val storeId = storeModel.storeId ?: run { couponState.value = UiState.Idle; return@launch }
            val result = couponRepository.getCouponsList(storeId, false).result
            // A null result leaves the previous list untouched, and the state still ends as Idle.
            result?.let {
                coupons.clear()
                coupons.addAll(it)
                couponsLiveData.value = coupons
            }
            couponState.value = UiState.Idle
        }
    }

    fun validateCoupon() {
        val coupon = selectedCouponLiveData.value ?: return
        val which = coupon.couponType == CouponType.FLAT.name
        // A flat discount must stay below the minimum purchase when one is set
        val priceValid = if (which) {
            // Example: a minimum of 100000 with a flat discount of 20000 passes, but a flat
            // discount of 100000 fails because the check is strictly greater.
            if (coupon.minimumPurchase != null) {
                coupon.flatDiscount != null && coupon.minimumPurchase!! > coupon.flatDiscount!!
            } else {
                coupon.flatDiscount != null
            }
        } else {
            // Percentage coupons need a positive percentage and a maximum discount; for example,
            // 10 with a maximum set passes, while 0 fails.
            val percentage = coupon.percentageDiscount
            percentage != null && percentage > 0 && coupon.maximumDiscount != null
        }
        // Name and code must be non-blank, and the minimum purchase and the coupon count are
        // required for both types.
        couponValid.value = !coupon.couponName.isNullOrBlank()
                && !coupon.discountCode.isNullOrBlank()
                && priceValid
                && coupon.minimumPurchase != null
                && coupon.numberOfCoupons != null
    }

    fun updateNumberOfCoupons(numberOfCoupons: Int) {
        // Mutates the held coupon without setting selectedCoupon.value, so only couponValid is
        // recomputed for observers.
        selectedCoupon.value?.numberOfCoupons = numberOfCoupons
        validateCoupon()
    }

    fun updateFlatDiscountValidity() {
        val coupon = selectedCouponLiveData.value ?: return
        // True only when both amounts are set and the flat discount reaches or exceeds the
        // minimum, which is the case validateCoupon rejects; for example, flat 50000 with minimum
        // 50000 gives true.
        flatDiscountValid.value =
            coupon.flatDiscount != null && coupon.minimumPurchase != null && coupon.flatDiscount!! >= coupon.minimumPurchase!!
    }

    /**
     * Saves the selected coupon as it stands (the form's active switch); with no coupon selected
     * nothing is sent.
     */
    fun updateCoupon() {
        val coupon = selectedCoupon.value ?: return
        couponState.value = UiState.Loading
        // On this same coupon object, the coroutine clears the discount fields of the type not
        // chosen before sending, then sets couponValid to true.
        viewModelScope.launch(block = UpdateCouponCoroutine(coupon, this))
    }

    fun updateCouponType(couponType: String) {
        selectedCoupon.value?.couponType = couponType
        validateCoupon()
        updateFlatDiscountValidity()
    }
}
