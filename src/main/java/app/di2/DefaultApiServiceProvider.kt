package app.di2

import api.DefaultApiService as APIService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * APIService binds to "default_retrofit", not "app_retrofit", so its base URL comes from that
 * instance.
 */
object DefaultApiServiceProvider : Function2<DefinitionScope, DefinitionParameters, APIService> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): APIService {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("default_retrofit"), null)
        return retrofit.create(APIService::class.java)
    }
}
