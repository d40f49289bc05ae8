/*
 * Koin definition function that returns a VerifyUserRepositoryImpl, exposed only as
 * VerifyUserRepository and built on the scope's StoreOwnerOtpApi.
 */
package app.di2

import app.api.service.StoreOwnerOtpApi
import app.pinlock.VerifyUserRepository
import app.pinlock.VerifyUserRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The PIN owner check over StoreOwnerOtpApi.
 */
object VerifyUserRepositoryProvider : Function2<Scope, DefinitionParameters, VerifyUserRepository> {
    /**
     * Resolves the unqualified StoreOwnerOtpApi and ignores the parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifyUserRepository =
        VerifyUserRepositoryImpl(scope.get(StoreOwnerOtpApi::class, null, null))
}
