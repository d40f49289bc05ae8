/*
 * Puts the store-side requests behind one class. Every public method hands the inherited
 * createCall a block that performs one request. A block reaches StoreApi in one of three ways: it
 * calls api directly, or it builds a one-shot continuation (or ...Coroutine) object that holds the
 * arguments plus this service and reads service.api when run, or it calls a package-level function
 * imported under a fetch alias. Continuation objects are built fresh inside each block and then
 * dropped.
 */
package app.api.service

import app.seller.CheckBankAccountRequestBody
import com.seldeno.android.api.models.DeliverySettingsReqBody
import com.seldeno.android.models.CaldeTo
import com.seldeno.android.models.CreateStoreExperimentModel
import com.seldeno.android.models.EnableInventoryRequest
import com.seldeno.android.models.StoreModel
import com.seldeno.android.models.TermsOfPaymentCustomerSelected
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody
import com.seldeno.android.ui.addbank.ui.ValidateBankRequestBody
import com.seldeno.android.ui.withdrawal.ui.PaymentWitdrawablRequestBody
import com.seldeno.android.ui.withdrawal.ui.WithdrawResponse
import okhttp3.MultipartBody
import org.json.JSONException
import retrofit2.Response
import app.api.service.getStoreData as fetchStoreData
import app.api.service.getStoreExperimentData as fetchStoreExperimentByKey
import app.api.service.getStoreInventoryInfo as fetchStoreInventoryInfo
import app.api.service.getStoreLinkAvailability as fetchStoreLinkAvailability
import app.api.service.getSupplierOnBoardingDetails as fetchSupplierOnBoardingDetails

/**
 * api is public so that continuation classes given this service can call service.api. It is the
 * only field declared here.
 */
class StoreService(val api: StoreApi) : BaseService() {
    /** The continuations that name the API "service". */
    val service: StoreApi get() = api

    @Throws(JSONException::class)
    suspend fun updateDefaultBankAccount(storeId: String, accountId: String) =
            createCall { api.setDefaultBank(storeId, accountId) }

    /**
     * The trailing () works because the continuation's invoke is declared as an operator, so this
     * builds the object and runs it at once.
     */
    suspend fun createStore(store: StoreModel) = createCall { CreateStoreContinuation(this, store)() }

    suspend fun getPaymentBankList() = createCall { GetPaymentBankListCoroutine(this)() }

    suspend fun getStoreByPhone(phone: String) = createCall { GetStoreByPhoneCoroutine(this, phone)() }

    /**
     * The aliased imports are needed because an unqualified getStoreLinkAvailability(link) inside
     * this class would pick this member first and call itself. The same holds for getStoreData,
     * getStoreInventoryInfo and getSupplierOnBoardingDetails.
     */
    suspend fun getStoreLinkAvailability(link: String) = createCall { fetchStoreLinkAvailability(link) }

    /**
     * This one-argument overload goes through getStoreExperimentDataForHomePage, while the
     * two-argument overload below also passes an experiment name.
     */
    suspend fun getStoreExperimentData(storeId: String) = createCall { getStoreExperimentDataForHomePage(storeId) }

    /**
     * storeId may be null here. The aliased function receives it first and experimentName second,
     * the reverse of this method's own parameter order.
     */
    suspend fun getStoreExperimentData(experimentName: String, storeId: String?) =
        createCall { fetchStoreExperimentByKey(storeId, experimentName) }

    /**
     * Creating an experiment calls the API directly, while updating one goes through a
     * continuation; both send a CreateStoreExperimentModel for storeId.
     */
    suspend fun setStoreExperimentData(storeId: String, experiment: CreateStoreExperimentModel) =
        createCall { api.createStoreExperiment(storeId, experiment) }

    suspend fun updateStoreExperimentData(storeId: String, experiment: CreateStoreExperimentModel) =
        createCall { UpdateStoreExperimentContinuation(this, storeId, experiment).invoke() }

    suspend fun updateStoreLink(storeId: String, link: String) =
        createCall { UpdateStoreLinkContinuation(this, storeId, link).invoke() }

    suspend fun linkUserIdToStore(storeId: String, userId: String) =
        createCall { LinkUserContinuation(this, storeId, userId).invokeSuspend() }

    /**
     * Kotlin names are case-sensitive, so getStoreDashBoard with a capital B is a different
     * function from this member and needs no alias.
     */
    suspend fun getStoreDashboard(storeId: String) = createCall { getStoreDashBoard(storeId) }

    suspend fun getStoreData(storeId: String) = createCall { fetchStoreData(storeId) }

    suspend fun updateStore(store: StoreModel) = createCall { UpdateStoreContinuation(this, store)() }

    suspend fun updateStoreTimings(storeId: String, timings: List<CaldeTo>) =
        createCall { UpdateStoreTimingsContinuation(this, storeId, timings).invoke() }

    suspend fun createPaymentAccount(accountData: String) =
        createCall { CreatePaymentAccountContinuation(this, accountData)() }

    suspend fun deleteBankAccount(storeId: String, accountId: String) =
        createCall { DeleteBankAccountContinuation(this, storeId, accountId)() }

    suspend fun getAllTopCustomers(storeId: String, includeInactive: Boolean, sortByRecent: Boolean) =
        createCall { GetAllTopCustomersCoroutine(this, storeId, includeInactive, sortByRecent)() }

    suspend fun getSupplierOnBoardingDetails(storeId: String) = createCall { fetchSupplierOnBoardingDetails(storeId) }

    /**
     * customers is declared as ArrayList, so a caller holding a read-only List must copy it into
     * an ArrayList first.
     */
    suspend fun onboardTermsOfPayment(storeId: String, customers: ArrayList<TermsOfPaymentCustomerSelected>) =
        createCall { OnboardTermsContinuation(this, storeId, customers).invokeSuspend() }

    suspend fun checkTermsOfPaymentStatus(storeId: String, showBanner: Boolean) =
        createCall { api.getTermsOfPaymentStatus(storeId, showBanner) }

    /**
     * customerId is a non-null String even when allCustomer is true, so callers must still supply
     * a value in that case.
     */
    suspend fun disableTermsOfPayment(storeId: String, allCustomer: Boolean, customerId: String) =
        createCall { DisableTermsOfPaymentContinuation(this, storeId, allCustomer, customerId).invoke() }

    suspend fun updateDeliverySetting(settings: DeliverySettingsReqBody) =
        createCall { UpdateDeliverySettingsContinuation(this, settings)() }

    suspend fun enableInventoryInfo(request: EnableInventoryRequest) =
        createCall { EnableInventoryContinuation(this, request).invoke() }

    suspend fun disableInventoryInfo(userId: String) = createCall { DisableInventoryContinuation(this, userId)() }

    suspend fun getStoreInventoryInfo(storeId: String) = createCall { fetchStoreInventoryInfo(storeId) }

    suspend fun getAddressSuggestions(query: String) = createCall { GetAddressSuggestionsCoroutine(this, query)() }

    suspend fun getCustomers(storeId: String) = createCall { GetCustomersContinuation(this, storeId) }

    /**
     * The cast is unchecked: at runtime only the Response class is verified, so a mismatched body
     * type would only show up where the WithdrawResponse is read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun doPaymentDisbursements(body: PaymentWitdrawablRequestBody) =
        createCall { DoPaymentDisbursementsContinuation(this, body).invoke() as Response<WithdrawResponse> }

    suspend fun getPaymentAmountStore(storeId: String) = createCall { GetPaymentAmountStoreCoroutine(this, storeId)() }

    suspend fun getHomeBanners(storeId: String) = createCall { GetHomeBannersContinuation(this, storeId) }

    suspend fun getOnboardingStatus(phone: String) = createCall { GetOnboardingStatusContinuation(this, phone) }

    suspend fun uploadOnboardingImages(storeId: String, imageKey: String, images: MultipartBody.Part) =
        createCall { UploadOnboardingImagesCoroutine(this, storeId, imageKey, images)() }

    /**
     * This version sends only the body, while validateBankAccountV2 below also carries storeId.
     */
    suspend fun validateBankAccount(body: ValidateBankRequestBody) =
        createCall { ValidateBankAccountCoroutine(this, body)() }

    suspend fun validateBankAccountV2(storeId: String, body: ValidateBankRequestBody) =
        createCall { ValidateBankAccountContinuation(this, storeId, body) }

    suspend fun checkBankAccountBlocked(request: CheckBankAccountRequestBody) =
        createCall { CheckBankBlockedContinuation(this, request).invokeSuspend() }

    suspend fun addBankAccount(storeId: String, body: AddBankAccountBody) =
        createCall { AddBankAccountContinuation(this, storeId, body).invokeSuspend() }

    suspend fun getWithdrawalFee(storeId: String) = createCall { WithdrawalFeeContinuation(this, storeId).invokeSuspend() }

    suspend fun updateAppVersion(storeId: String, version: String) =
        createCall { UpdateAppVersionContinuation(this, storeId, version)() }
}
