package app.di2

import app.api.service.OtpApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * OtpApi uses the "otp_retrofit" instance, keeping OTP requests apart from "app_retrofit"
 * services.
 */
object OtpApiProvider : Function2<DefinitionScope, DefinitionParameters, OtpApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): OtpApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("otp_retrofit"), null)
        return retrofit.create(OtpApi::class.java)
    }
}
