package app.di2

import app.home.HomeBannersUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The home banners use case; it resolves its repository itself. */
internal val HomeBannersUseCaseProvider: Function2<Scope, DefinitionParameters, HomeBannersUseCase> = { _, _ ->
    HomeBannersUseCase()
}
