package app.di2

import app.api.service.APIService
import app.di.DefinitionParameters
import app.di.DefinitionScope
import qualifier.NamedQualifier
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
