/*
 * Declares the store-side HTTP endpoints as a Retrofit interface: each suspend method maps to one
 * request, with @Path values filled into the URL template, @Query values appended as query
 * parameters and @Body objects serialized by the converter the Retrofit instance is built with.
 * Every method returns a Retrofit Response, so HTTP error codes do not throw; callers read
 * isSuccessful, code() and body() themselves, while network failures still throw. Paths with a
 * leading slash resolve from the host root and drop any path in the base URL, while the others are
 * appended to the base URL's path. The interface holds no state, so calls can run in any order.
 */
package app.api.service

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
import app.seller.CheckBankAccountRequestBody
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import java.util.ArrayList

/**
 * Retrofit supplies the implementation, and every method is suspend, so each call must run inside
 * a coroutine.
 */
interface StoreApi {
    /**
     * Path values are URL-encoded by default, so a storeId containing a slash becomes %2F inside
     * one segment instead of adding a segment.
     */
    @GET("tokoko/api/v2/store/management/customers/{storeId}")
    suspend fun getCustomers(@Path("storeId") storeId: String): Response<ApiWrapper<ArrayList<Customer>>>

    /**
     * The leading slash sends this request to /tokoko/shipper/... on the host whatever path the
     * base URL has; both query values are sent on every call, and the wire name countryCode
     * differs from the Kotlin parameter name.
     */
    @GET("/tokoko/shipper/v1/maps/areas")
    suspend fun searchAreas(
        @Query("input") input: String,
        @Query("countryCode") country_code: String
    ): Response<java.util.ArrayList<AddressSuggestion>>

    @PUT("tokoko/api/v2/store/management/inventory/{userId}/disable")
    suspend fun disableInventory(@Path("userId") userId: String): Response<ApiWrapper<InventoryInfo>>

    /**
     * createStore POSTs the whole StoreModel, and updateStore PUTs the same type to the same path,
     * so only the HTTP method separates creating from updating.
     */
    @POST("tokoko/api/v2/store/management")
    suspend fun createStore(@Body store: StoreModel): Response<ApiWrapper<StoreModel>>

    @GET("/tokoko/payments/banks/disbursements")
    suspend fun getBankList(): Response<List<BankInfo>>

    @GET("tokoko/api/v2/store/management/inventory/details")
    suspend fun getInventoryDetails(@Query("storeId") storeId: String): Response<ApiWrapper<InventoryInfo>>

    @GET("tokoko/api/v2/store/management/{storeId}")
    suspend fun getStore(@Path("storeId") storeId: String): Response<ApiWrapper<StoreModel>>

    /**
     * createStoreExperiment and updateStoreExperiment share path and body type and differ only in
     * POST versus PUT; getStoreExperiment reads the same path with GET.
     */
    @POST("tokoko/api/v2/store/management/experiment/{storeId}")
    suspend fun createStoreExperiment(
        @Path("storeId") storeId: String,
        @Body experiment: CreateStoreExperimentModel
    ): Response<ApiStandardResponse>

    @PUT("tokoko/api/v2/store/management/experiment/{storeId}")
    suspend fun updateStoreExperiment(
        @Path("storeId") storeId: String,
        @Body experiment: CreateStoreExperimentModel
    ): Response<ApiStandardResponse>

    @Multipart
    @PUT("/tokoko/onboarding/image/{onboardingId}/{imageType}")
    suspend fun uploadOnboardingImage(
        @Path("onboardingId") onboardingId: String,
        @Path("imageType") imageType: String,
        @Part file: MultipartBody.Part
    ):Response<UploadOnboardingImageResponse>


    /**
     * Both flags are non-null Booleans, so each request sends both, e.g. ("s1", false, true) gives
     * .../store/s1?excludeTOPCustomers=false&onlyTOPCustomers=true.
     */
    @GET("tokoko/api/v2/store/customer/store/{storeId}")
    suspend fun getTopCustomers(
        @Path("storeId") storeId: String,
        @Query("excludeTOPCustomers") excludeTOPCustomers: Boolean,
        @Query("onlyTOPCustomers") onlyTOPCustomers: Boolean
    ): Response<TopCustomersResponse>

    /**
     * customerId is a non-null String, so it is sent on every call alongside allCustomer,
     * including when allCustomer is true.
     */
    @PUT("tokoko/api/v2/store/customer/store/{storeId}/disable")
    suspend fun disableTermsOfPaymentCustomer(
        @Path("storeId") storeId: String,
        @Query("allCustomer") allCustomer: Boolean,
        @Query("customerId") customerId: String,
    ): Response<TermsOfPaymentStatusResponse>

    /**
     * The whole list becomes the request body; an empty list is still sent as an empty collection
     * rather than omitted.
     */
    @PUT("tokoko/api/v2/store/customer/store/{storeId}/buyer")
    suspend fun onboardTermsOfPayment(
        @Path("storeId") storeId: String,
        @Body customers: ArrayList<TermsOfPaymentCustomerSelected>
    ): Response<OnboardTOPResponse>

    @PUT("tokoko/api/v2/store/management/{storeId}/times")
    suspend fun updateStoreTimings(
        @Path("storeId") storeId: String,
        @Body timings: List<CaldeTo>
    ): Response<ApiStandardResponse>

    /**
     * The declared body type is nullable, and Response.body() is null for any non-2xx reply in any
     * case, where errorBody() holds the server payload instead.
     */
    @POST("/tokoko/payments/disbursements")
    suspend fun withdraw(
        @Body body: PaymentWitdrawablRequestBody
    ): Response<WithdrawResponse?>

    /**
     * showBanner is a required Boolean and goes out as true or false with every status query.
     */
    @GET("/tokoko/api/v2/store/customer/status/store/{storeId}")
    suspend fun getTermsOfPaymentStatus(@Path("storeId") storeId: String, @Query("showBanner")showBanner:Boolean): Response<TermsOfPaymentStatusResponse>

    @GET("tokoko/public/api/v2/store/experiments/{key}")
    suspend fun getStoreExperimentByKey(
        @Path("key") key: String,
        @Query("storeId") storeId: String?
    ): Response<ApiWrapper<StoreExperimentResponse>>

    @POST("/tokoko/payments/accounts/{storeId}")
    suspend fun getPaymentAccounts(@Path("storeId") storeId: String): Response<PaymentAccountsResponse>


    @GET("/tokoko/payments/amount/{storeId}")
    suspend fun getPaymentAmount(@Path("storeId") storeId: String): Response<PaymentAmountStoreResponse>


    /**
     * The store is chosen only by the phone query on a path ending in a slash, e.g. phone 0812
     * becomes .../management/?phone=0812.
     */
    @GET("tokoko/api/v2/store/management/")
    suspend fun getStoreByPhone(@Query("phone") phone: String): Response<ApiWrapper<StoreModel>>


    /**
     * The candidate link travels as a query parameter here and in updateStoreLink, and both
     * replies are StoreLinkModel wrapped in ApiWrapper.
     */
    @GET("tokoko/api/v2/store/management/link/available")
    suspend fun checkLinkAvailable(@Query("link") link: String): Response<ApiWrapper<StoreLinkModel>>

    @PUT("tokoko/api/v2/store/management/{storeId}/link")
    suspend fun updateStoreLink(
        @Path("storeId") storeId: String,
        @Query("link") link: String
    ): Response<ApiWrapper<StoreLinkModel>>


    @GET("tokoko/api/v2/store/management/{storeId}/fee")
    suspend fun getWithdrawalFee(
        @Path("storeId") storeId: String
    ): Response<ApiWrapper<WithdrawalFeeResponse>>

    /**
     * Unlike validateBank further down, this variant sits under the base URL path, also sends
     * storeId as a query, and wraps the result in ApiWrapper.
     */
    @POST("tokoko/api/v2/bank/management/account/validate")
    suspend fun validateBankAccount(
        @Query("storeId") storeId: String,
        @Body request: ValidateBankRequestBody
    ): Response<ApiWrapper<ValidateBankResponse>>

    @POST("tokoko/api/v2/store/management/delivery/settings")
    suspend fun updateDeliverySettings(@Body settings: DeliverySettingsReqBody): Response<ApiStandardResponse>


    /**
     * addBankAccount and deleteBankAccount share the bank/{storeId} prefix; deletion adds bankId
     * as a second path segment.
     */
    @POST("tokoko/api/v2/store/management/bank/{storeId}")
    suspend fun addBankAccount(
        @Path("storeId") storeId: String,
        @Body body: AddBankAccountBody
    ): Response<ApiStandardResponse>


    @DELETE("tokoko/api/v2/store/management/bank/{storeId}/{bankId}")
    suspend fun deleteBankAccount(
        @Path("storeId") storeId: String,
        @Path("bankId") bankId: String
    ): Response<ApiStandardResponse>


    /**
     * userId goes in the query string, so this POST is sent with an empty body.
     */
    @POST("tokoko/api/v2/store/management/{storeId}/users")
    suspend fun linkUser(
        @Path("storeId") storeId: String,
        @Query("userId") userId: String
    ): Response<ApiStandardResponse>


    /**
     * The leading slash resolves from the host root, and the result arrives as a bare
     * CheckBankAccountResponseBody rather than inside ApiWrapper.
     */
    @POST("/tokoko/bank-accounts/blacklist/validate")
    suspend fun checkBankAccountBlocked(
        @Body request: CheckBankAccountRequestBody
    ): Response<CheckBankAccountResponseBody>


    /**
     * appVersion is sent as a plain query string, so the caller picks its format.
     */
    @PUT("tokoko/api/v2/store/management/{storeId}/updateAppVersion")
    suspend fun updateAppVersion(
        @Path("storeId") storeId: String,
        @Query("appVersion") appVersion: String
    ): Response<ApiStandardResponse>


    @GET("tokoko/api/v2/store/management/{storeId}/dashboards")
    suspend fun getStoreDashboard(
        @Path("storeId") storeId: String
    ): Response<ApiWrapper<StoreDashBoardResponse>>


    /**
     * Both ids go in the query rather than the path, so every store hits the same fixed URL.
     */
    @PUT("tokoko/api/v2/store/management/default/bank")
    suspend fun setDefaultBank(
        @Query("storeId") storeId: String,
        @Query("bankId") bankId: String
    ): Response<ApiStandardResponse>


    @GET("tokoko/api/v2/store/management/home/banners")
    suspend fun getHomeBanners(
        @Query("storeId") storeId: String,
    ): Response<ApiWrapper<Carousals>>


    @GET("tokoko/api/v2/store/management/experiment/{storeId}")
    suspend fun getStoreExperiment(
        @Path("storeId") storeId: String,
    ): Response<ApiWrapper<CreateStoreExperimentModel>>


    /**
     * The host-root path and the unwrapped ValidateBankResponse distinguish this call from
     * validateBankAccount, which takes the same request body.
     */
    @POST("/tokoko/payments/bank_accounts/validate")
    suspend fun validateBank(
        @Body request: ValidateBankRequestBody
    ): Response<ValidateBankResponse>


    @GET("/tokoko/onboarding/stores/{storeId}")
    suspend fun getSupplierOnboarding(
        @Path("storeId") storeId: String,
    ): Response<SupplierOnBoardingResponse>

    /**
     * encoded = true inserts phoneno exactly as given, without URL-encoding, so characters such as
     * '/' or '?' must be escaped by the caller or they change the URL's structure.
     */
    @GET("/tokoko/onboarding/details/{phoneno}")
    suspend fun getOnboardingStatus(
        @Path("phoneno", encoded = true) phoneno: String
    ): Response<OnboardingStatusResponse>


    /**
     * Enabling POSTs a request body, while disableInventory PUTs with only a userId in the path;
     * both return InventoryInfo wrapped in ApiWrapper.
     */
    @POST("tokoko/api/v2/store/management/inventory/enable")
    suspend fun enableInventory(
        @Body request: EnableInventoryRequest
    ): Response<ApiWrapper<InventoryInfo>>


    @PUT("tokoko/api/v2/store/management")
    suspend fun updateStore(@Body store: StoreModel): Response<ApiStandardResponse>
}
