/*
 * Generates a StoreApi implementation from the Retrofit that the scope resolves with
 * ResultFactory.createResult's result as the qualifier, the same lookup that
 * CatalogueProductApiFactory and PinApiFactory make.
 */
package app.di2

import app.api.service.StoreApi
import retrofit2.Retrofit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StoreApiFactory : Function2<Scope, DefinitionParameters, StoreApi> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): StoreApi {
        val retrofit: Retrofit = scope.get(
            Retrofit::class, ResultFactory.createResult(scope, "\$this\$single", parameters, "it", "app_retrofit"), null
        )
        return (retrofit.create(StoreApi::class.java))
    }
}
