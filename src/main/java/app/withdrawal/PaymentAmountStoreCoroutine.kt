/*
 * Loads the store's withdrawable balance, then sets up Firebase Remote Config with the hourly
 * fetch interval and bundled defaults and starts a fetch-and-activate.
 */
package app.withdrawal

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.tokoko.and.R

suspend fun WithdrawalViewModel.paymentAmountStoreCoroutine() {
    val storeModel = session.getStoreModel()
    val res = storeModel?.let { paymentRepository.value.getPaymentAmountStore(it.storeId) }

    // No saved store posts null here, replacing the initial 0.
    withdrawableAmount.value = res?.withdrawableAmount

    val consumerRemoteConfig = Firebase.remoteConfig

    consumerRemoteConfig.setConfigSettingsAsync(remoteConfigSettings(RemoteConfigSettingsBlock))

    consumerRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

    consumerRemoteConfig.fetchAndActivate().addOnCompleteListener { }
}
