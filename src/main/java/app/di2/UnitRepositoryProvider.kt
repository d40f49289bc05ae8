package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.api.service.OtpApi
import app.api.service.OTPService as OtpService

/**
 * Wraps the unqualified OtpApi from scope in a new OtpService on every invocation.
 */
object UnitRepositoryProvider : Function2<Scope, DefinitionParameters, OtpService> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OtpService {
        val api: OtpApi = scope.get(OtpApi::class, null, null)
        return OtpService(api)
    }
}
