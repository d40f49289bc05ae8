package app.di2

import app.api.service.OtpApi2 as VerifyService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * VerifyService is created on the shared "app_retrofit" instance, like the order and coupon APIs.
 */
object VerifyApiProvider : Function2<DefinitionScope, DefinitionParameters, VerifyService> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): VerifyService {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        return retrofit.create(VerifyService::class.java)
    }
}
