package app.di2

import app.api.service.UploadApi
import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.di.KotlinUnit
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * UploadApi is created on "app_retrofit", so uploads go through that Retrofit's client and base
 * URL.
 */
object UploadApiProvider : Function2<DefinitionScope, DefinitionParameters, UploadApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): UploadApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_retrofit"), null)
        val module: KotlinUnit = apiModule
        return retrofit.create(UploadApi::class.java)
    }
}
