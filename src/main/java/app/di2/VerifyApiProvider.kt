/*
 * Koin definition that resolves the "app_retrofit" Retrofit and creates a StoreOwnerOtpApi proxy,
 * named here through the import alias VerifyService; it does not use the "otp_retrofit" instance.
 */
package app.di2

import app.api.service.StoreOwnerOtpApi as VerifyService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

object VerifyApiProvider : Function2<Scope, DefinitionParameters, VerifyService> {
    override fun invoke(scope: Scope, params: DefinitionParameters): VerifyService {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("app_retrofit"), null)
        return retrofit.create(VerifyService::class.java)
    }
}
