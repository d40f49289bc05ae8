/*
 * Koin definition that resolves the Retrofit registered under the "b2b_whitelist_retrofit"
 * qualifier and returns a Retrofit-generated B2BWhitelistUserService proxy whose calls use that
 * instance's client and base URL.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.resources.B2BWhitelistUserService
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

object B2BWhitelistApiProvider : Function2<Scope, DefinitionParameters, B2BWhitelistUserService> {
    override fun invoke(scope: Scope, params: DefinitionParameters): B2BWhitelistUserService {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("b2b_whitelist_retrofit"), null)
        return retrofit.create(B2BWhitelistUserService::class.java)
    }
}
