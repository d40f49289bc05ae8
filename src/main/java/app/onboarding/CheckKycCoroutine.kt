/*
 * Refreshes the session tokens when a new token differs from the stored refresh token. It then
 * reads the KYC tier claim from the access token and stores it decoded in the same user session.
 */
package app.onboarding

import com.auth0.android.jwt.JWT
import com.seldeno.android.utils.Utility

suspend fun checkKycCoroutine(
    token: String?,
    viewModel: SupplierOnBoardingViewModel
) {
    // A null token or one equal to the stored refresh token ends the call before any request is
    // made.
    if (token == null || token == viewModel.userSession.getRefreshToken()){
        return
    }

    val (tokenId, authToken) = viewModel.userSession.getTokens()

    val response = viewModel.userSession.getPhoneNumber()?.let { phone ->
        // The token request expects the number without its country prefix.
        val number = phone.replace("+91", "").replace("+62", "")
        viewModel.otpUseCase.refreshToken(
            number,
            viewModel.userSession.getCountryCode(),
            tokenId ?: "",
            authToken ?: ""
        )
    }
    // The first check already rejects a null response, and the second lets the compiler treat
    // response as non-null.
    if (response?.refreshToken.isNullOrEmpty().not() && response != null) {
        response.refreshToken?.let {
            viewModel.userSession.setRefreshToken(it)
            viewModel.userSession.setIdToken(response.idToken)
            val jwt = JWT(viewModel.userSession.getAccessToken()!!)
            val kycTier = jwt.claims["user_kyc_tier"]
            viewModel.userSession.setKycTier(
                Utility().decodeBase64(kycTier?.asString().toString())
            )
        }
    }
}
