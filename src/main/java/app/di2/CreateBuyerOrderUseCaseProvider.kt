package app.di2

import app.addons.CreateBuyerOrderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Builds the one CreateBuyerOrderUseCase; it finds its repository through Koin itself. */
object CreateBuyerOrderUseCaseProvider : Function2<Scope, DefinitionParameters, CreateBuyerOrderUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateBuyerOrderUseCase = CreateBuyerOrderUseCase()
}
