/*
 * Turns each store-related call on StoreService into a suspend function that either returns a
 * value or throws. Every public method gets the service through getStoreApi(), calls one service
 * method, and on Failure rethrows the error it carries, so callers catch exceptions instead of
 * matching on ApiResult. On Success, some methods return the whole response body. Others unwrap
 * its inner data field with !!, so a success response with null data becomes a
 * NullPointerException. The only state is the lazy service handle, so the methods can be called in
 * any order.
 */
package app.repository

import com.seldeno.android.api.models.BankInfo
import com.seldeno.android.api.models.DeliverySettingsReqBody
import com.seldeno.android.models.AddressSuggestion
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.models.Carousals
import com.seldeno.android.models.CheckBankAccountResponseBody
import com.seldeno.android.models.CreateStoreExperimentModel
import com.seldeno.android.models.Customer
import com.seldeno.android.models.EnableInventoryRequest
import com.seldeno.android.models.InventoryInfo
import com.seldeno.android.models.OnboardTOPResponse
import com.seldeno.android.models.OnboardingStatusResponse
import com.seldeno.android.models.PaymentAccountsResponse
import com.seldeno.android.models.StoreDashBoardResponse
import com.seldeno.android.models.StoreExperimentResponse
import com.seldeno.android.models.StoreLinkModel
import com.seldeno.android.models.StoreModel
import com.seldeno.android.models.CaldeTo
import com.seldeno.android.models.SupplierOnBoardingResponse
import com.seldeno.android.models.TermsOfPaymentCustomerSelected
import com.seldeno.android.models.TermsOfPaymentStatusResponse
import com.seldeno.android.models.TopCustomersResponse
import com.seldeno.android.models.UploadOnboardingImageResponse
import com.seldeno.android.models.WithdrawalFeeResponse
import com.seldeno.android.ui.account.PaymentAmountStoreResponse
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody
import com.seldeno.android.ui.addbank.ui.ValidateBankRequestBody
import com.seldeno.android.ui.addbank.ui.ValidateBankResponse
import com.seldeno.android.ui.withdrawal.ui.PaymentWitdrawablRequestBody
import com.seldeno.android.ui.withdrawal.ui.WithdrawResponse

import app.api.model.ApiResult
import app.api.service.StoreService
import app.seller.CheckBankAccountRequestBody

import okhttp3.MultipartBody

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Being a KoinComponent lets the class pull StoreService from Koin itself, so it is built with a
 * plain no-argument constructor.
 */
class StoreRepository : KoinComponent {

    /**
     * inject gives a Lazy that is resolved on the first getStoreApi() call, not at construction.
     * Koin only needs a StoreService definition loaded before the first repository method runs.
     */
    private val storeService = inject<StoreService>()

    /**
     * Returns the StoreModel from the server's response envelope, not the argument passed in. A
     * success response with null data throws NullPointerException at the !!.
     */
    suspend fun createStore(store: StoreModel): StoreModel {
        return when (val result = getStoreApi().createStore(store)) {
            is ApiResult.Success -> result.data.data!!
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The bank list is the success payload itself, with no envelope to unwrap, so an empty list
     * from the server is returned as an empty list.
     */
    suspend fun getPaymentBankList(): List<BankInfo> {
        return when (val result = getStoreApi().getPaymentBankList()) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The phone string is forwarded unchanged; no formatting or validation happens at this layer.
     */
    suspend fun getStoreByPhone(phone: String): StoreModel {
        return when (val result = getStoreApi().getStoreByPhone(phone)) {
            is ApiResult.Success -> result.data.data!!
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Unwraps the envelope with !!, so a success response without link data throws instead of
     * returning null.
     */
    suspend fun getStoreLinkAvailability(storeId: String): StoreLinkModel {
        return when (val result = getStoreApi().getStoreLinkAvailability(storeId)) {
            is ApiResult.Success -> result.data.data!!
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * One-argument overload: it returns the experiment model for a store and uses the service call
     * that takes only the store id.
     */
    suspend fun getStoreExperimentData(storeId: String): CreateStoreExperimentModel {
        return when (val result = getStoreApi().getStoreExperimentData(storeId)) {
            is ApiResult.Success -> result.data.data!!
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Second overload with a nullable store id, which is passed through as null if given. Named
     * arguments bind each value to the service parameter by name, so the order here need not match
     * the service's order.
     */
    suspend fun getStoreExperimentData(
        storeId: String?,
        experimentName: String
    ): StoreExperimentResponse {
        return when (val result = getStoreApi().getStoreExperimentData(experimentName = experimentName, storeId = storeId)) {
            is ApiResult.Success -> result.data.data!!
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The ApiStandardResponse is returned as is without being inspected. Any status it reports is
     * for the caller to check; only an ApiResult.Failure throws.
     */
    suspend fun setStoreExperimentData(
        storeId: String,
        experimentModel: CreateStoreExperimentModel
    ): ApiStandardResponse {
        return when (val result = getStoreApi().setStoreExperimentData(storeId, experimentModel)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Same flow as setStoreExperimentData but through the service's update call. The caller picks
     * which of the two fits the experiment's current state.
     */
    suspend fun updateStoreExperimentData(
        storeId: String,
        experimentData: CreateStoreExperimentModel
    ): ApiStandardResponse {
        return when (val result = getStoreApi().updateStoreExperimentData(storeId, experimentData)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }


    /**
     * Returns the link model as the server reports it after the update, so the caller sees the
     * stored value rather than the requested one.
     */
    suspend fun updateStoreLink(storeId: String, link: String): StoreLinkModel {
        return when (val result = getStoreApi().updateStoreLink(storeId, link)) {
            is ApiResult.Success -> result.data.data!!
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Both ids go to the service in the order storeId, userId.
     */
    suspend fun linkUserIdToStore(storeId: String, userId: String): ApiStandardResponse {
        return when (val result = getStoreApi().linkUserIdToStore(storeId, userId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The dashboard payload is unwrapped with !!, so null data on success throws
     * NullPointerException.
     */
    suspend fun getStoreDashBoard(storeId: String): StoreDashBoardResponse {
        return when (val result = getStoreApi().getStoreDashboard(storeId)) {
            is ApiResult.Success -> result.data.data!!
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Unwraps the envelope like getStoreByPhone, but looks the store up by id.
     */
    suspend fun getStoreData(storeId: String): StoreModel {
        return when (val result = getStoreApi().getStoreData(storeId)) {
            is ApiResult.Success -> result.data.data!!
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The whole StoreModel is sent, and only the standard response comes back; the updated store
     * is not returned.
     */
    suspend fun updateStore(store: StoreModel): ApiStandardResponse {
        return when (val result = getStoreApi().updateStore(store)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The timings list is forwarded as given. An empty list is still sent, and its meaning is left
     * to the server.
     */
    suspend fun updateStoreTimings(
        storeId: String,
        timings: List<CaldeTo>
    ): ApiStandardResponse {
        return when (val result = getStoreApi().updateStoreTimings(storeId, timings)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * accountData is a raw string passed straight through; no body object is built here.
     */
    suspend fun createPaymentAccount(accountData: String): PaymentAccountsResponse {
        return when (val result = getStoreApi().createPaymentAccount(accountData)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Returns the standard response without checking that accountId belongs to storeId; that
     * check, if any, is left to the server.
     */
    suspend fun updateDefaultBankAccount(storeId: String, accountId: String): ApiStandardResponse {
        return when (val result = getStoreApi().updateDefaultBankAccount(storeId, accountId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Same argument pattern as updateDefaultBankAccount: store id first, then account id.
     */
    suspend fun deleteBankAccount(storeId: String, accountId: String): ApiStandardResponse {
        return when (val result = getStoreApi().deleteBankAccount(storeId, accountId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The two flags are forwarded in the same positional order, so swapping them in the service
     * signature would silently change behaviour.
     */
    suspend fun getAllTopCustomers(
        storeId: String,
        includeInactive: Boolean,
        sortByRecent: Boolean
    ): TopCustomersResponse {
        return when (val result = getStoreApi().getAllTopCustomers(storeId, includeInactive, sortByRecent)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Returns the full onboarding response without unwrapping any inner data.
     */
    suspend fun getSupplierOnBoardingDetails(storeId: String): SupplierOnBoardingResponse {
        return when (val result = getStoreApi().getSupplierOnBoardingDetails(storeId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The selected customers list is sent in one request, and the response object comes back
     * whole.
     */
    suspend fun onboardTermsOfPayment(
        storeId: String,
        customers: ArrayList<TermsOfPaymentCustomerSelected>
    ): OnboardTOPResponse {
        return when (val result = getStoreApi().onboardTermsOfPayment(storeId, customers)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Only the enabled flag goes with the store id; unlike disableTermsOfPayment, there is no
     * reason.
     */
    suspend fun checkTermsOfPaymentStatus(
        storeId: String,
        enabled: Boolean
    ): TermsOfPaymentStatusResponse {
        return when (val result = getStoreApi().checkTermsOfPaymentStatus(
            storeId,
            enabled
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The caller passes reason before enabled, but the service takes enabled before reason. The
     * call below reorders them, and because the types differ, a mix-up would not compile.
     */
    suspend fun disableTermsOfPayment(
        storeId: String,
        reason: String,
        enabled: Boolean
    ): TermsOfPaymentStatusResponse {
        return when (val result = getStoreApi().disableTermsOfPayment(
            storeId,
            enabled,
            reason
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The request body is built by the caller and forwarded without changes.
     */
    suspend fun updateDeliverySetting(body: DeliverySettingsReqBody): ApiStandardResponse {
        return when (val result = getStoreApi().updateDeliverySetting(body)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Calls the service's enableInventoryInfo and returns the whole ApiWrapper. A null inner data
     * field reaches the caller instead of throwing here.
     */
    suspend fun enableInventory(request: EnableInventoryRequest): ApiWrapper<InventoryInfo> {
        return when (val result = getStoreApi().enableInventoryInfo(request)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Needs only the store id, unlike enableInventory which takes a request object; it returns the
     * same wrapper type.
     */
    suspend fun disableInventory(storeId: String): ApiWrapper<InventoryInfo> {
        return when (val result = getStoreApi().disableInventoryInfo(storeId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Returns the ApiWrapper without unwrapping, matching the enable and disable calls so callers
     * read inventory data the same way.
     */
    suspend fun getStoreInventoryInfo(storeId: String): ApiWrapper<InventoryInfo> {
        return when (val result = getStoreApi().getStoreInventoryInfo(storeId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The query text is forwarded as is; an empty query is still sent.
     */
    suspend fun getAddressSuggestions(query: String): ArrayList<AddressSuggestion> {
        return when (val result = getStoreApi().getAddressSuggestions(query)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Unwraps with !!, so a success response without a customer list throws instead of yielding an
     * empty list.
     */
    suspend fun getCustomers(storeId: String): ArrayList<Customer> {
        return when (val result = getStoreApi().getCustomers(storeId)) {
            is ApiResult.Success -> result.data.data!!
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun doPaymentDisbursements(
        storeId: String,
        amount: Long,
        accountId: String
    ): WithdrawResponse {
        // The body's positional order is storeId, accountId, amount, which differs from this
        // method's parameter order, so the fields must be matched by position when the body class
        // changes.
        val body = PaymentWitdrawablRequestBody(storeId, accountId, amount)
        return when (val result = getStoreApi().doPaymentDisbursements(body)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Returns the full payment amount response for the store.
     */
    suspend fun getPaymentAmountStore(storeId: String): PaymentAmountStoreResponse {
        return when (val result = getStoreApi().getPaymentAmountStore(storeId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The banners stay inside ApiWrapper, so a missing carousel payload is left for the caller to
     * handle.
     */
    suspend fun getHomeBanners(storeId: String): ApiWrapper<Carousals> {
        return when (val result = getStoreApi().getHomeBanners(storeId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Returns the onboarding status response whole.
     */
    suspend fun getOnboardingStatus(storeId: String): OnboardingStatusResponse {
        return when (val result = getStoreApi().getOnboardingStatus(storeId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun uploadOnboardingImages(
        storeId: String,
        imageKey: String,
        images: MultipartBody.Part
    ): UploadOnboardingImageResponse {
        // One multipart part is sent with a key for the image slot. The store id, key and part go
        // to the service in the same order as received.
        return when (val result = getStoreApi().uploadOnboardingImages(
            storeId,
            imageKey,
            images
        )) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun validateBankAccount(
        bankCode: String,
        accountNumber: String,
        accountName: String
    ): ValidateBankResponse {
        // This version sends the bank code and has no store id, unlike validateBankAccountV2.
        val body = ValidateBankRequestBody(
            bankCode = bankCode,
            accountNumber = accountNumber,
            accountName = accountName
        )
        return when (val result = getStoreApi().validateBankAccount(body)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun validateBankAccountV2(
        storeId: String,
        accountNumber: String,
        accountName: String
    ): ApiWrapper<ValidateBankResponse> {
        // The V2 body always sends bankCode as null and passes the store id as a separate service
        // argument instead.
        val body = ValidateBankRequestBody(
            bankCode = null,
            accountNumber = accountNumber,
            accountName = accountName
        )
        return when (val result = getStoreApi().validateBankAccountV2(storeId, body)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * The caller builds the request; this method only converts the result.
     */
    suspend fun checkBankAccountBlocked(request: CheckBankAccountRequestBody): CheckBankAccountResponseBody {
        return when (val result = getStoreApi().checkBankAccountBlocked(request)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun addBankAccount(
        storeId: String,
        accountNumber: String,
        bankCode: String,
        accountName: String,
        bankId: String,
        bankLogo: String,
        bankName: String
    ): ApiStandardResponse {
        // Maps the parameter names onto the body's field names, for example accountName becomes
        // bankHolderName and accountNumber becomes bankAccountNumber.
        val body = AddBankAccountBody(
            bankAccountNumber = accountNumber,
            bankCode = bankCode,
            bankHolderName = accountName,
            bankId = bankId,
            bankLogo = bankLogo,
            bankName = bankName
        )
        return when (val result = getStoreApi().addBankAccount(storeId, body)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Unwraps the fee from the envelope with !!, so null data on success throws
     * NullPointerException.
     */
    suspend fun getWithdrawalFee(storeId: String): WithdrawalFeeResponse {
        return when (val result = getStoreApi().getWithdrawalFee(storeId)) {
            is ApiResult.Success -> result.data.data!!
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Sends the app name and version string as given; nothing is read from the device here.
     */
    suspend fun updateAppVersion(appName: String, version: String): ApiStandardResponse {
        return when (val result = getStoreApi().updateAppVersion(appName, version)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Reading value resolves the injected service on the first call; later calls get the instance
     * already resolved.
     */
    private fun getStoreApi(): StoreService {
        return storeService.value
    }
}
