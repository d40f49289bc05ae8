package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import app.vendor2.VendorUseCase

/**
 * VendorUseCase takes no arguments, so nothing is resolved from scope.
 */
object BasicServiceProvider : Function2<DefinitionScope, DefinitionParameters, VendorUseCase> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): VendorUseCase {
        return VendorUseCase()
    }
}
