/*
 * Returns a freshly constructed app.product UploadImageUseCase on every invoke, with no
 * dependencies resolved from the scope.
 */
package app.di2

import app.product.UploadImageUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UploadImageUseCaseFactory : Function2<Scope, DefinitionParameters, UploadImageUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): UploadImageUseCase = UploadImageUseCase()
}
