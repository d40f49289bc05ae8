package app.di2

import app.api.service.BaseApiService
import app.api.service.CategoryApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The category calls' service over the CategoryApi single. */
val BaseApiServiceProvider: Function2<Scope, DefinitionParameters, BaseApiService> = { scope, _ ->
    BaseApiService(scope.get<CategoryApi>())
}
