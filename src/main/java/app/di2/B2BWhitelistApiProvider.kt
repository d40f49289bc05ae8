package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import app.resources.SessionPreferences as B2BWhitelistUserService
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * Depends on the Retrofit named "b2b_whitelist_retrofit"; that name must match its registration
 * exactly.
 */
object B2BWhitelistApiProvider : Function2<DefinitionScope, DefinitionParameters, B2BWhitelistUserService> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): B2BWhitelistUserService {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("b2b_whitelist_retrofit"), null)
        return retrofit.create(B2BWhitelistUserService::class.java)
    }
}
