package app.di2

import app.home.UserStoreLinkUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The use case that links the signed-in user to the store; it resolves its repository itself. */
internal val UserStoreLinkUseCaseProvider: Function2<Scope, DefinitionParameters, UserStoreLinkUseCase> = { _, _ ->
    UserStoreLinkUseCase()
}
