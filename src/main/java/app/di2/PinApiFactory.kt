package app.di2

import api.PinApi
import retrofit2.Retrofit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates the PinApi proxy from the Retrofit labelled "app_retrofit", like StoreApiFactory.
 */
object PinApiFactory : Function2<Scope, DefinitionParameters, PinApi> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): PinApi = (scope.a<Retrofit>(
        Retrofit::class,
        ResultFactory.createResult(scope, "\$this\$single", parameters, "it", "app_retrofit"),
        null
    ).create(
        PinApi::class.java
    ))
}
