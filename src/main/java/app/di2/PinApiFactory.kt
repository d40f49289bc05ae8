/*
 * Gets the Retrofit qualified by ResultFactory.createResult's result and has it generate a
 * PinLockApi implementation; PinServiceFactory then wraps that API type in PinServiceImpl.
 */
package app.di2

import app.api.service.PinLockApi
import retrofit2.Retrofit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PinApiFactory : Function2<Scope, DefinitionParameters, PinLockApi> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): PinLockApi = (scope.get<Retrofit>(
        Retrofit::class,
        ResultFactory.createResult(scope, "\$this\$single", parameters, "it", "app_retrofit"),
        null
    ).create(
        PinLockApi::class.java
    ))
}
