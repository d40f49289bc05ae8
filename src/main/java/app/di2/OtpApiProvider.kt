package app.di2

import app.api.service.OTPApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import org.koin.core.qualifier.StringQualifier as NamedQualifier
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
