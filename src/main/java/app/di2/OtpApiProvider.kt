package app.di2

import app.api.service.OtpApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

/**
 * OtpApi uses the "otp_retrofit" instance, keeping OTP requests apart from "app_retrofit"
 * services.
 */
object OtpApiProvider : Function2<Scope, DefinitionParameters, OtpApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OtpApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("otp_retrofit"), null)
        return retrofit.create(OtpApi::class.java)
    }
}
