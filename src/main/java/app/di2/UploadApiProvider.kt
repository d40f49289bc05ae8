package app.di2

import app.api.service.UploadApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * UploadApi is created on "app_retrofit", so uploads go through that Retrofit's client and base
 * URL.
 */
object UploadApiProvider : Function2<DefinitionScope, DefinitionParameters, UploadApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): UploadApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        return retrofit.create(UploadApi::class.java)
    }
}
