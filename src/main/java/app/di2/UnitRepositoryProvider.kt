package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.api.service.OtpApi
import app.api.service.OTPService

/**
 * Wraps the unqualified OtpApi from scope in a new OTPService on every invocation.
 */
object UnitRepositoryProvider : Function2<Scope, DefinitionParameters, OTPService> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OTPService {
        val api: OtpApi = scope.get(OtpApi::class, null, null)
        return OTPService(api)
    }
}
