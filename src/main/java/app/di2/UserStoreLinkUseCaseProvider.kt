package app.di2

import app.home.HomeAnalyticsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The use case that links the signed-in user to the store; it resolves its repository itself. */
internal val UserStoreLinkUseCaseProvider: Function2<Scope, DefinitionParameters, HomeAnalyticsUseCase> = { _, _ ->
    HomeAnalyticsUseCase()
}
