/*
 * Koin definition that resolves the "app_retrofit" Retrofit and returns a CouponApi proxy from it;
 * requests use that instance's client, converters and base URL.
 */
package app.di2

import app.api.service.CouponApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

object CouponApiProvider : Function2<Scope, DefinitionParameters, CouponApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CouponApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("app_retrofit"), null)
        return retrofit.create(CouponApi::class.java)
    }
}
