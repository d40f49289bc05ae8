/*
 * Looks up the KYC status for the normalized account id and publishes it, even when null, through
 * kycStatusMutable. It stops there unless the status, its basic KYC and the tier are all present
 * and the tier differs from the one in storeSession. Tokens are then refreshed with the session's
 * phone, device id and tokens. A refresh that returns a refresh token saves it, the id token, and
 * the tier taken from the access token's user_kyc_tier claim through Utility().decodeBase64.
 */
package app.delivery

import com.auth0.android.jwt.JWT
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.normalizePhoneNumber

/**
 * Refreshes the KYC status and, when the KYC tier changed, the local auth tokens.
 */
internal class KycStatusRefreshJob(
    private val viewModel: DeliveryDetailsViewModel,
    private val accountId: String
) {
    suspend fun refreshKycStatus() {
        viewModel.kycStatusMutable.value = viewModel.addressLookup.getKycStatusViaJanus(accountId.normalizePhoneNumber())
        if (viewModel.kycStatusMutable.value == null || viewModel.kycStatusMutable.value!!.basicKyc == null || viewModel.kycStatusMutable.value!!.basicKyc!!.kycTier == null) return
        if (viewModel.kycStatusMutable.value!!.basicKyc!!.kycTier != viewModel.storeSession.getKycTier()) {
            val session = viewModel.storeSession
            // Without a stored phone number no request is made and response stays null, so the
            // check below skips saving; the +91 and +62 prefixes are stripped before sending.
            val response = session.getPhoneNumber()?.let {
                viewModel.rateLookup.refreshToken(
                    it.replace("+91", "").replace("+62", ""),
                    session.getDeviceId(),
                    session.getAccessToken() ?: "",
                    session.getRefreshToken() ?: ""
                )
            }
            if (!response?.refreshToken.isNullOrEmpty()) {
                session.setRefreshToken(response?.refreshToken!!)
                session.setIdToken(response.idToken)

                val jwt = JWT(session.getAccessToken()!!)
                val customClaim = jwt.getClaim("user_kyc_tier").asString()
                session.setKycTier(Utility().decodeBase64(customClaim.toString()))
            }
        }
    }
}
