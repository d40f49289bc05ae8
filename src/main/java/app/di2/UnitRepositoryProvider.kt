package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import app.api.service.OtpApi
import app.api.service.OTPService as OtpService

/**
 * Wraps the unqualified OtpApi from scope in a new OtpService on every invocation.
 */
object UnitRepositoryProvider : Function2<DefinitionScope, DefinitionParameters, OtpService> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): OtpService {
        val api: OtpApi = scope.get(OtpApi::class, null, null)
        return OtpService(api)
    }
}
