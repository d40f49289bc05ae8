package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import app.api.service.OTPApi
import app.api.service.OtpService

/**
 * Wraps the unqualified OTPApi from scope in a new OtpService on every invocation.
 */
object UnitRepositoryProvider : Function2<DefinitionScope, DefinitionParameters, OtpService> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): OtpService {
        val api: OTPApi = scope.get(OTPApi::class, null, null)
        return OtpService(api)
    }
}
