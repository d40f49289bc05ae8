package app.di2

import app.api.service.OTPApi
import app.di.DefinitionParameters
import app.di.DefinitionScope
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * OTPApi uses the "otp_retrofit" instance, keeping OTP requests apart from "app_retrofit"
 * services.
 */
object OtpApiProvider : Function2<DefinitionScope, DefinitionParameters, OTPApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): OTPApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("otp_retrofit"), null)
        return retrofit.create(OTPApi::class.java)
    }
}
