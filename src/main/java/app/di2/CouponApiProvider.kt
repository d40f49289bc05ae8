package app.di2

import app.api.service.CouponApi
import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.di.KotlinUnit
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * Built on "app_retrofit"; Retrofit's create() requires CouponApi to be an interface.
 */
object CouponApiProvider : Function2<DefinitionScope, DefinitionParameters, CouponApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): CouponApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        val module: KotlinUnit = apiModule
        return retrofit.create(CouponApi::class.java)
    }
}
