package app.di2

import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.resources.B2BWhitelistUserService
import qualifier.NamedQualifier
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
