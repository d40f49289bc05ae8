package app.callbacks

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.auth0.android.jwt.JWT
import com.google.gson.Gson
import com.seldeno.android.managers.AddressLocalModel
import com.seldeno.android.models.StoreModel

/**
 * The seller's session, kept in SharedPreferences: the tokens, the signed-in user, the store and
 * the flags and limits that the screens read and write under the keys below. Logout clears it
 * (AppSessionManager.logout).
 */
class StoreSession(private val context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("store_session", Context.MODE_PRIVATE)

    @JvmField val authTokenKey = "auth_token"
    @JvmField val refreshTokenKey = "refresh_token"
    @JvmField val userIdKey = "auth_user_id"
    @JvmField val userPhoneKey = "user_phone"
    @JvmField val storeKey = "store"
    @JvmField val addressKey = "address"
    @JvmField val merchantIdKey = "otp_merchant_id"
    @JvmField val otpUserIdKey = "otp_user_id"
    @JvmField val experimentKey = "store_experiment"
    @JvmField val kycStatusKey = "kyc_status"
    @JvmField val kycTierKey = "kyc_tier"
    @JvmField val kybStatusKey = "kyb_status"
    @JvmField val kycVerifiedKey = "kyc_verified"
    @JvmField val bnplOnboardingStatusKey = "bnpl_onboarding_status"
    @JvmField val inventoryEnabledKey = "inventory_enabled"
    @JvmField val inventoryOnboardedKey = "inventory_onboarded"
    @JvmField val hasDigitalProductsKey = "has_digital_products"
    @JvmField val inAppReviewKey = "in_app_review_given"
    @JvmField val shouldReloadAccountKey = "should_reload_account"
    @JvmField val loggedInKey = "logged_in"
    @JvmField val invoicesFlagKey = "has_invoices"
    @JvmField val bwVersionCodeKey = "bw_version_code"
    @JvmField val customerOnboardingKey = "show_customer_onboarding"
    @JvmField val addBankInfoClosedKey = "add_bank_info_closed"
    @JvmField val bankAccountBlockShownKey = "bank_account_block_shown"
    @JvmField val bankAccountBlockedKey = "bank_account_blocked"
    @JvmField val blockedKey = "bank_form_blocked"
    @JvmField val buyerOrderInfoShown = "buyer_order_info_shown"
    @JvmField val chatsKey = "keyboard_chats"
    @JvmField val deliveryUpdatedKey = "delivery_updated"
    @JvmField val deliveryHintKey = "delivery_hint"
    @JvmField val disableSaldoKey = "disable_saldo"
    @JvmField val firstTooltipKey = "price_first_tooltip"
    @JvmField val secondTooltipKey = "price_second_tooltip"
    @JvmField val flagKey = "flag"
    @JvmField val introShownKey = "product_intro_shown"
    @JvmField val inventoryTipDoneKey = "inventory_tip_done"
    @JvmField val inventoryTooltipKey = "inventory_tooltip"
    @JvmField val invoiceBannerDismissedKey = "invoice_banner_dismissed"
    @JvmField val invoiceFilterFlag = "invoice_filter_enabled"
    @JvmField val invoiceWithPaymentMinKey = "invoice_with_payment_min"
    @JvmField val invoiceWithPaymentMaxKey = "invoice_with_payment_max"
    @JvmField val invoiceWithoutPaymentMinKey = "invoice_without_payment_min"
    @JvmField val invoiceWithoutPaymentMaxKey = "invoice_without_payment_max"
    @JvmField val isKycEnabledKey = "is_kyc_enabled"
    @JvmField val kybEnabledKey = "is_kyb_enabled"
    @JvmField val keyboardBadgeSeenKey = "keyboard_badge_seen"
    @JvmField val key = "flexible_update_version"
    @JvmField val loadingState = "orders_loading"
    @JvmField val onboardStatusKey = "onboard_status"
    @JvmField val onboardingShownKey = "inventory_onboarding_shown"
    @JvmField val payBackDaysKey = "pay_back_days"
    @JvmField val productBannerKey = "product_banner_closed"
    @JvmField val productTipShownKey = "product_tip_shown"
    @JvmField val sellRequestFlagKey = "sell_request_flag"
    @JvmField val stockInfoShownKey = "stock_info_shown"
    @JvmField val storeCreationKey = "store_created"
    @JvmField val topActivationShownKey = "top_activation_shown"
    @JvmField val totalInvoicesKey = "total_invoices"
    @JvmField val userKey = "withdrawal_done"
    @JvmField val verificationKey = "kyc_verification_enabled"
    @JvmField val KEY_HAS_SHOWN_STORE_ID_DIALOG = "store_id_dialog_choice"
    @JvmField val keyKycPendingDialogShown = "kyc_pending_dialog_shown"
    @JvmField val keyKycVerifiedDialogShown = "kyc_verified_dialog_shown"
    @JvmField val keyTopDialogShown = "top_dialog_shown"
    @JvmField val keyInventoryDialogShown = "inventory_dialog_shown"
    @JvmField val keyStoreQuestionsShown = "store_questions_shown"
    @JvmField val keyHideStoreContent = "hide_store_content"
    @JvmField val onboardingKey = "home_onboarding_shown"
    @JvmField val topBannerStatusKey = "top_banner_status"
    @JvmField val topStatusKey = "top_status"

    /**
     * Writes a value under a key by its type; null removes the key. Other objects are kept as JSON.
     */
    fun put(key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, Gson().toJson(value))
        }
        editor.apply()
    }

    /**
     * The stored value under a key, whatever its type, or the default.
     */
    fun get(key: String, default: Any?): Any? = preferences.all[key] ?: default

    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    fun getString(key: String, default: String?): String? = preferences.getString(key, default)

    fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)

    /** The invoice amount bounds Remote Config sets; until it has, its defaults. */
    fun minAmountWithPayment(): Long = getLong(invoiceWithPaymentMinKey, 10_000L)
    fun maxAmountWithPayment(): Long = getLong(invoiceWithPaymentMaxKey, 100_000_000L)
    fun minAmountWithoutPayment(): Long = getLong(invoiceWithoutPaymentMinKey, 1L)

    fun getAccessToken(): String? = getString(authTokenKey, null)

    fun getRefreshToken(): String? = getString(refreshTokenKey, null)

    /**
     * The access token and the refresh token, in that order.
     */
    fun getTokens(): Pair<String?, String?> = Pair(getAccessToken(), getRefreshToken())

    fun setIdToken(token: String?) = put(authTokenKey, token)

    fun setRefreshToken(token: String?) = put(refreshTokenKey, token)

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * The signed-in user's id (the token's auth_user_id), or "" before sign-in.
     */
    fun getUserId(): String = getString(userIdKey, null) ?: ""

    /** Who makes a change, as records stamp it (BaseModel.setCreateValues / setUpdateValues). */
    fun storeValues(): String = getUserId()

    /**
     * The phone number the seller signed in with; it also marks who created or updated a record.
     */
    fun getPhoneNumber(): String? = getString(userPhoneKey, null)

    fun getCountryCode(): String = if (getPhoneNumber()?.startsWith("+91") == true) "91" else "62"

    /**
     * First and last name of the store owner, split at the first space of the full name.
     */
    fun getNamePair(): Pair<String?, String?> {
        val fullName = getStoreModel()?.fullName?.trim() ?: return Pair(null, null)
        return Pair(fullName.substringBefore(" "), fullName.substringAfter(" ", ""))
    }

    fun getEmail(): String? = getAccessToken()?.let { JWT(it).getClaim("email").asString() }

    fun saveOtpIds(merchantId: String?, userId: String?) {
        put(merchantIdKey, merchantId)
        put(otpUserIdKey, userId)
    }

    fun getMerchantAndUserId(): Pair<String?, String?> = Pair(getString(merchantIdKey, null), getString(otpUserIdKey, null))

    fun getStoreModel(): StoreModel? = getString(storeKey, null)?.let { Gson().fromJson(it, StoreModel::class.java) }

    fun saveStore(store: StoreModel?) = put(storeKey, store)

    fun saveAddress(address: AddressLocalModel?) = put(addressKey, address)

    fun saveStoreExperiment(experiment: Any?) = put(experimentKey, experiment)

    fun setBwVersionCode(model: Any?) = put(bwVersionCodeKey, model)

    fun setKycStatus(status: String?) = put(kycStatusKey, status)

    fun getKycStatus(): String? = getString(kycStatusKey, null)

    fun setKybStatus(status: String?) = put(kybStatusKey, status)

    fun getKycTier(): String? = getString(kycTierKey, null)

    fun setKycTier(tier: String?) = put(kycTierKey, tier)

    fun setKycVerified(verified: Boolean) = put(kycVerifiedKey, verified)

    fun isKycDone(): Boolean = getBoolean(kycVerifiedKey, false)

    fun setInventoryEnabled(enabled: Boolean) = put(inventoryEnabledKey, enabled)

    fun isInventoryEnabled(): Boolean = getBoolean(inventoryEnabledKey, false)

    fun setInventoryOnboarded(onboarded: Boolean) = put(inventoryOnboardedKey, onboarded)

    fun hasDigitalProducts(): Boolean = getBoolean(hasDigitalProductsKey, false)

    /**
     * A store that sells digital products only.
     */
    fun isDigitalOnly(): Boolean = getStoreModel()?.storeType == "DIGITAL"

    fun isPickupEnabled(): Boolean = getStoreModel()?.deliveryTypes?.contains("PICK_UP") == true

    fun isInAppReviewGiven(): Boolean = getBoolean(inAppReviewKey, false)

    fun setInAppReview(given: Boolean) = put(inAppReviewKey, given)

    fun isBankAccountBlocked(): Boolean = getBoolean(bankAccountBlockedKey, false)

    /**
     * Withdrawal is blocked while Remote Config's Disable_Saldo is on.
     */
    val isWithdrawalBlocked: Boolean
        get() = getBoolean(disableSaldoKey, false)

    /**
     * Terms of payment are active while the server's status (home and landing keep it) says so.
     */
    fun isTermsOfPaymentActive(): Boolean = getBoolean(topStatusKey, false)

    /** Keeps the terms-of-payment status that the server last gave (or that the seller just set). */
    fun setTopEnabled(enabled: Boolean) = put(topStatusKey, enabled)

    /** Customers were onboarded to terms of payment at least once (their pay-back days were kept). */
    fun wasActivatedBefore(): Boolean = preferences.contains(payBackDaysKey)

    fun setShouldReloadAccount(reload: Boolean) = put(shouldReloadAccountKey, reload)

    fun setLoggedIn(loggedIn: Boolean) = put(loggedInKey, loggedIn)

    fun setHasInvoices(hasInvoices: Boolean) = put(invoicesFlagKey, hasInvoices)

    fun completeCustomer(shouldShowOnboarding: Boolean) = put(customerOnboardingKey, shouldShowOnboarding)
}
