/*
 * Constructs a fresh ApiServiceHolder on every invoke and takes nothing from the scope or from the
 * definition parameters.
 */
package app.di2

import app.product.ApiServiceHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApiServiceHolderFactory : Function2<Scope, DefinitionParameters, ApiServiceHolder> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ApiServiceHolder = ApiServiceHolder()
}
