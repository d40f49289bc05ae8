/*
 * Loads KYC status for the normalized phone number key and syncs it into the session. With no
 * result, it resets the session to the non-KYC tier and the initial status. When the returned tier
 * differs from the saved tier, ignoring case, it refreshes the tokens. It then sets the saved tier
 * from the base64-decoded user_kyc_tier claim of the access token. KYB status is stored as well,
 * and loading ends on both exits.
 */
package account

import com.auth0.android.jwt.JWT
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.normalizePhoneNumber
import logging.Logger
import java.util.Locale

suspend fun AccountsViewModel.kycStatusCoroutine(key: String) {

    mutableKycStatus.value = accountRepo.getKycStatusViaJanus(key.normalizePhoneNumber())
    if (mutableKycStatus.value == null) {
        getSessionRepo().setKycTier(KycKybWebViewLandingActivity.KycTier.NON_KYC.name)
        getSessionRepo().setKycStatus(KycKybWebViewLandingActivity.KycStatus.INITIAL.name)
        endLoading()
        return
    }
    mutableKycStatus.value?.basicKyc?.status?.let {
        getSessionRepo().setKycStatus(it)
    }
    val currentTier = mutableKycStatus.value?.basicKyc?.kycTier
    if (currentTier != null) {
        Logger.log("kyc from janus--->${currentTier}")
        Logger.log("kyc from LS saved from token--->${getSessionRepo().getKycTier()}")
        // Locale.ROOT keeps the case folding independent of the device locale, and a null saved
        // tier never matches, so it triggers a refresh.
        if (currentTier.lowercase(Locale.ROOT) != getSessionRepo().getKycTier()?.lowercase(Locale.ROOT)) {
            Logger.log("--->kyc status different")
            val storeDetails = getSessionRepo().getNamePair()
            val firstName = storeDetails.first
            val lastName = storeDetails.second
            val tokenResponse = getSessionRepo().getPhoneNumber()?.let { phoneNumber ->
                otpUseCase.value.refreshToken(
                    phoneNumber.replace(
                        "+91",
                        ""
                    ).replace("+62", ""),
                    getSessionRepo().getDeviceId(),
                    getSessionRepo().getAccessToken() ?: "",
                    getSessionRepo().getRefreshToken() ?: ""
                )
            }
            // The session is updated only when the refresh returns a non-empty refresh token.
            if (!tokenResponse?.refreshToken.isNullOrEmpty() && tokenResponse != null) {
                tokenResponse.refreshToken?.let { refreshToken ->
                    getSessionRepo().setRefreshToken(refreshToken)
                    getSessionRepo().setIdToken(tokenResponse.idToken)
                    // The tier is read from the access token stored in the session, and the !!
                    // throws if none is saved.
                    val jwt = JWT(getSessionRepo().getAccessToken()!!)
                    // A missing claim turns into the text "null" through toString before decoding.
                    val userTier = jwt.claims["user_kyc_tier"]?.asString().toString()
                    var decodedKycTier = Utility().decodeBase64(userTier)
                    getSessionRepo().setKycTier(decodedKycTier)
                }
            }
        } else {
            Logger.log("--->KYC status same.")
        }
    }
    mutableKycStatus.value?.kybData?.let {
        // A null KYB status is stored as an empty string.
        getSessionRepo().setKybStatus(it.status ?: "")
    }
    endLoading()
}
