/*
 * Returns a newly constructed CategoriesUseCase on every invoke, with no dependencies taken from
 * the scope or the parameters.
 */
package app.di2

import app.categories.edit.CategoriesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CategoriesUseCaseFactory : Function2<Scope, DefinitionParameters, CategoriesUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CategoriesUseCase = CategoriesUseCase()
}
