package app.di2

import api.PinApi
import kotlin.jvm.internal.Lambda
import retrofit2.Retrofit

/**
 * Creates the PinApi proxy from the Retrofit labelled "app_retrofit", like StoreApiFactory.
 */
object PinApiFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): PinApi = (scope.a<Retrofit>(
        Retrofit::class,
        QualifierFactory.a(scope, "\$this\$single", parameters, "it", "app_retrofit"),
        null
    ).create(
        PinApi::class.java
    ))
}
