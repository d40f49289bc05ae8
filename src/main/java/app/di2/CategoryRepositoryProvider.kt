/*
 * Koin definition function that builds a CategoryRepository on the BaseApiService resolved from
 * the calling scope.
 */
package app.di2

import app.api.service.BaseApiService
import app.repository.CategoryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * CategoryRepository over the BaseApiService single.
 */
object CategoryRepositoryProvider : Function2<Scope, DefinitionParameters, CategoryRepository> {
    /**
     * With a null qualifier and null parameters, the plain BaseApiService definition is used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CategoryRepository =
        CategoryRepository(scope.get(BaseApiService::class, null, null))
}
