/*
 * Koin definition that returns a fresh VendorUseCase on each call, reading nothing from the scope
 * or parameters.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.vendor2.VendorUseCase

object BasicServiceProvider : Function2<Scope, DefinitionParameters, VendorUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): VendorUseCase {
        return VendorUseCase()
    }
}
