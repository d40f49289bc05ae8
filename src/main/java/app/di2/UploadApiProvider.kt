/*
 * Koin definition that resolves the "app_retrofit" Retrofit and returns an UploadApi proxy that
 * sends requests through that instance's client.
 */
package app.di2

import app.api.service.UploadApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

object UploadApiProvider : Function2<Scope, DefinitionParameters, UploadApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): UploadApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("app_retrofit"), null)
        return retrofit.create(UploadApi::class.java)
    }
}
