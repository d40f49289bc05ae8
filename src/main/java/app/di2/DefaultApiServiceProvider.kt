package app.di2

import api.DefaultApiService as APIService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

/**
 * APIService binds to "default_retrofit", not "app_retrofit", so its base URL comes from that
 * instance.
 */
object DefaultApiServiceProvider : Function2<Scope, DefinitionParameters, APIService> {
    override fun invoke(scope: Scope, params: DefinitionParameters): APIService {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("default_retrofit"), null)
        return retrofit.create(APIService::class.java)
    }
}
