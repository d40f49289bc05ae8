package app.di2

import api.DefaultApiService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

/**
 * DefaultApiService binds to "default_retrofit", not "app_retrofit", so its base URL comes from that
 * instance.
 */
object DefaultApiServiceProvider : Function2<Scope, DefinitionParameters, DefaultApiService> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DefaultApiService {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("default_retrofit"), null)
        return retrofit.create(DefaultApiService::class.java)
    }
}
