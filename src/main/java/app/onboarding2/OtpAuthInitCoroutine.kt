/*
 * Works as a suspend function object that receives a CoroutineScope but never uses it; all work
 * goes through the wrapped fragment. It writes the combined number back into
 * fragment.userPhoneNumber and builds a callback that saves data and navigates. It then launches
 * CheckProfileExistsContinuation in the view model's scope with that number and the callback. The
 * callback checks isAdded and context again because it runs apart from the first check.
 */
package app.onboarding2

import android.content.Intent
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker2
import com.seldeno.android.create_store.CreateStoreV2Activity
import com.seldeno.android.managers.AddressLocalModel
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.onboarding.FragOtpAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Menyusun nomor HP pengguna, mengirim tanggal pendaftaran dan data perangkat ke CleverTap,
 * lalu memeriksa profil toko untuk nomor tersebut.
 * - Profil toko ditemukan: data toko dan alamat disimpan, lalu pindah ke [HomeScreen].
 * - Profil toko tidak ada: pindah ke [CreateStoreV2Activity].
 */
class OtpAuthInitCoroutine(private val fragment: FragOtpAuth) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        if (fragment.isAdded) {
            // Puts '+' before the country code and local number, so countryCode 62 and phoneNumber
            // 81234 give +6281234. This value is stored and is also used as the lookup id below.
            fragment.userPhoneNumber = '+'.toString() + fragment.countryCode + fragment.phoneNumber

            val eventParams = AnalyticsTracker2.EventParams()
            eventParams.put("signedUpOn", Date())
            eventParams.put("DEVICE_MANUFACTURER", Build.MANUFACTURER)
            eventParams.put("DEVICE_MODEL", Build.MODEL)

            // The profile push is skipped when the CleverTap instance is null.
            AnalyticsTracker2.clevertap?.pushProfile(eventParams.params)

            val phoneAuthCallback: ((StoreModel?) -> Unit) = { storeInfo ->

                if (fragment.isAdded) {
                    // The OTP countdown is reset before either branch leaves the screen.
                    fragment.viewModel.resetCountdown()
                    val context = fragment.context
                    // With no context, nothing is saved and no navigation happens.
                    if (context != null) {
                        if (storeInfo != null) {
                            fragment.repository.saveStore(storeInfo)
                            // A null latitude or longitude is stored as 0.0.
                            val address = AddressLocalModel(
                                storeInfo.address.toString(), storeInfo.addressFirstLine.toString(),
                                storeInfo.lat?.toDouble() ?: 0.0,
                                storeInfo.long?.toDouble() ?: 0.0
                            )
                            fragment.repository.saveAddress(address)
                            // The phone number is saved under userPhoneKey in both branches before
                            // navigation.
                            fragment.repository.put(fragment.repository.userPhoneKey, fragment.userPhoneNumber)

                            if (storeInfo.storeId.isNullOrEmpty()) {
                                fragment.viewModel.otpInputOutput.value.toString()
                            }

                            storeInfo.businessCategory?.let { businessCategory ->
                                val categoryList = businessCategory.joinToString(",")
                                AnalyticsTracker2.instance.logStoreCategory(categoryList)
                            }

                            AnalyticsTracker2.instance.setUserIdentity(fragment.repository.getUserId())
                            fragment.startActivity(Intent(fragment.context, HomeScreen::class.java))
                            // Finishing the host activity removes the OTP screen from the back
                            // stack.
                            fragment.activity?.finish()
                        } else {
                            fragment.repository.put(fragment.repository.userPhoneKey, fragment.userPhoneNumber)
                            fragment.startActivity(Intent(context, CreateStoreV2Activity::class.java))
                            fragment.activity?.finish()
                        }
                    }
                }
            }

            val uid = fragment.userPhoneNumber
            val viewModel = fragment.viewModel
            // The coroutine is launched in viewModelScope rather than the given scope, so it is
            // tied to the view model's lifetime and runs on the main dispatcher.
            viewModel.viewModelScope.launch(
                Dispatchers.Main,
                block = CheckProfileExistsContinuation(viewModel, uid, phoneAuthCallback)
            )
        }
    }
}
