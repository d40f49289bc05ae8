/*
 * Koin definition that creates an InventoryUseCase with no arguments, ignoring definition
 * parameters.
 */
package app.di2

import account.InventoryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val InventoryUseCaseProvider: Function2<Scope, DefinitionParameters, InventoryUseCase> = { scope, it ->
    InventoryUseCase()
}
