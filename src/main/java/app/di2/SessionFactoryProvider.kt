/*
 * Koin definition that constructs a PaymentRepository with no arguments; the scope and definition
 * parameters are unused.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.repository.PaymentRepository

object SessionFactoryProvider : Function2<Scope, DefinitionParameters, PaymentRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PaymentRepository {
        return PaymentRepository()
    }
}
