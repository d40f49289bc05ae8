package app.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import app.callbacks.StoreSession
import com.amplitude.android.Amplitude
import com.appsflyer.AppsFlyerLib
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONArray
import org.json.JSONObject

/**
 * Central analytics tracking utility that forwards events and user attributes to the
 * configured analytics clients (AppsFlyer, Firebase, CleverTap and the session tracker).
 */
class AnalyticsTracker2 {
    
    /**
     * All state is shared through the companion, and every client starts null; each call skips any
     * client that is still null.
     */
    companion object {
        @JvmField
        val instance = AnalyticsTracker2()
        
        // Mutable configuration
        @JvmStatic
        val globalParams = HashMap<String, Any>()
        var session: Amplitude? = null
        var appsFlyer: AppsFlyerLib? = null
        var context: Context? = null  // For AppsFlyer and Settings only
        var storeManager: StoreSession? = null
        var firebaseAnalytics: FirebaseAnalytics? = null
        var clevertap: CleverTapAPI? = null
    }

    /**
     * Null until a session has been assigned.
     */
    fun getSessionId(): Long? = session?.sessionId

    /**
     * Firebase gets an empty Bundle here, while AppsFlyer gets globalParams.
     */
    fun logSimpleEvent(eventName: String?) {
        // One try covers every client, so a throw from one client stops the clients after it from
        // getting the event.
        try {
            session?.track(eventName)
            appsFlyer?.logEvent(context, eventName, globalParams)
            logFirebaseEvent(eventName, Bundle())
            clevertap?.pushEvent(eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logEvent(eventName: String, params: EventParams) {
        try {
            session?.track(eventName, params.params)
            appsFlyer?.logEvent(context, eventName, params.params)
            logFirebaseEvent(eventName, params.bundle)
            clevertap?.pushEvent(eventName, params.params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setUserIdentity(identity: String?) {
        // A null or empty identity skips only the id handoff; the attribute block below still
        // runs, with Identity put as null.
        if (identity != null && identity.isNotEmpty()) {
            try {
                // Hand the user id to the session tracker on its own scope
                session?.setUserId(identity)

                // Set the user id on the remaining clients
                FirebaseCrashlytics.getInstance().setUserId(identity)
                firebaseAnalytics?.setUserId(identity)
                appsFlyer?.setCustomerUserId(identity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A separate try, so a failure while building attributes leaves the ids already set in
        // place.
        try {
            // Build comprehensive user attributes map
            @SuppressLint("HardwareIds")
            val androidId =
                    Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)

            // Extract store location (prefer store city/province, fall back to address, then NULL)
            val city =
                    (if (storeManager?.getStoreModel()?.storeCity?.isEmpty() ?: true)
                            storeManager?.getStoreModel()?.addrCity
                                    ?: "NULL"
                    else storeManager?.getStoreModel()?.storeCity)

            // Same fallback as city: storeProvince if non-empty, else addrProvince, else "NULL".
            // For example, storeProvince "" and addrProvince null give "NULL".
            val province =
                    (if (storeManager?.getStoreModel()?.storeProvince?.isEmpty() ?: true)
                            storeManager?.getStoreModel()?.addrProvince
                                    ?: "NULL"
                    else storeManager?.getStoreModel()?.storeProvince)

            val params = EventParams()
            params.put("Identity", identity)
            params.put("android_id", androidId)

            // Inventory status
            params.put(
                    "inventory_status",
                    if (storeManager?.isInventoryEnabled() ?: false) "active"
                    else "inactive"
            )

            // Digital product status
            params.put(
                    "is_having_digital_product",
                    if (storeManager?.hasDigitalProducts() ?: false) "yes"
                    else "no"
            )

            // User type - always seller
            params.put(
                    "user_type",
                    "seller"
            )

            // Store information
            params.put(
                    "store_link",
                    storeManager?.getStoreModel()?.storeLink ?: "NULL"
            )

            // KYC status
            params.put(
                    "kyc_status",
                    storeManager?.let { it.getString(it.kycStatusKey, null) }
                            ?: "NULL"
            )

            params.put(
                    "store_name",
                    storeManager?.getStoreModel()?.storeName ?: "NULL"
            )

            // Business category - join list with commas or use NULL
            params.put(
                    "business_category",
                    storeManager
                            ?.getStoreModel()
                            ?.businessCategory
                            ?.joinToString(",")
                            ?: "NULL"
            )

            // Geographic location
            params.put("store_city", city ?: "NULL")
            params.put(
                    "store_province",
                    province ?: "NULL"
            )

            // BNPL onboarding status
            params.put(
                    "bnpl_onboarding_status",
                    storeManager?.let { it.getString(it.bnplOnboardingStatusKey, null) }
                            ?: "NULL"
            )

            // Store identifier
            params.put("store_id", storeManager?.getStoreModel()?.storeId ?: "NULL")

            // Runs before Name, Phone, the MSG flags and StoreName/StoreLink are put, which are
            // added only for the CleverTap profile call below.
            session?.identify(params.params)
            // Called on every identity update, not only the first.
            appsFlyer?.setCollectAndroidID(true)

            // Set the store link as the profile name only if available
            if (!TextUtils.isEmpty(storeManager?.getStoreModel()?.storeLink)) {
                params.put("Name", storeManager?.getStoreModel()?.storeLink)
            }

            // Set phone numbers only if available
            if (!TextUtils.isEmpty(storeManager?.getPhoneNumber())) {
                // phoneNumber() is read again for each key, so all three reads must agree.
                params.put("Phone", storeManager?.getPhoneNumber())
                params.put("seller_phone", storeManager?.getPhoneNumber())
            }

            // Messaging channel preferences
            params.put("MSG-email", false)
            params.put("MSG-push", true)
            params.put("MSG-sms", true)
            params.put("MSG-whatsapp", true)

            // Store basic information (only if available)
            if (!TextUtils.isEmpty(storeManager?.getStoreModel()?.storeName)) {
                params.put("StoreName", storeManager?.getStoreModel()?.storeName)
            }
            if (!TextUtils.isEmpty(storeManager?.getStoreModel()?.storeLink)) {
                params.put("StoreLink", storeManager?.getStoreModel()?.storeLink)
            }

            clevertap?.onUserLogin(params.params)
            // Runs on every call, even when identity was null.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { clevertap?.pushFcmRegistrationId(it, true) }
            clevertap?.enableDeviceNetworkInfoReporting(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logFirebaseEvent(eventName: String?, bundle: Bundle) {
        if (eventName != null && firebaseAnalytics != null) {
            // Only called after the null checks above, so events with no name never reach
            // Firebase.
            firebaseAnalytics?.logEvent(eventName, bundle)
        }
    }
    /**
     * Sent only to CleverTap, and outside any try, so an exception here reaches the caller.
     */
    fun logStoreCategory(storeCategory: String){
        val params = EventParams()
        params.put("storeCategory",storeCategory)
        clevertap?.pushProfile(params.params)
    }


    /**
     * Type-safe wrapper for analytics event parameters. Provides fluent API for adding event data
     * that is sent to multiple analytics platforms.
     */
    class EventParams {
        /**
         * params keeps every value, including nulls and lists. bundle holds only String, Int, Long
         * and Double, so Booleans such as product_picture never reach Firebase.
         */
        internal val params = HashMap<String, Any?>()
        private val json = JSONObject()
        internal val bundle = Bundle()

        /**
         * Add a parameter to the analytics event. Supported value types are also copied into
         * the Firebase bundle.
         *
         * Returns this EventParams for method chaining.
         */
        // Declared for Java callers, which catch it around each put.
        @Throws(org.json.JSONException::class)
        fun put(key: String, value: Any?): EventParams {
            return try {
                // This runs first, so if it throws the key is missing from params and bundle as
                // well. For example, a NaN Double makes JSONObject.put throw.
                json.put(key, value)
                // Putting the same key again overwrites the earlier value here, in json and in
                // bundle.
                params[key] = value

                // Lists are checked and stored as JSON arrays
                if (value is List<*>) {
                    // params keeps the original list.
                    val jsonArray = JSONArray(value)
                    json.put(key, jsonArray)
                }

                // Type-safe bundle addition for Firebase
                when (value) {
                    is String -> bundle.putString(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Double -> bundle.putDouble(key, value)
                    else -> {}  // Skip non-compatible types for bundle
                }
                this
            } catch (e: Exception) {
                e.printStackTrace()
                // Returns this even after a failure, so chained puts keep running.
                this
            }
        }
    }
}
