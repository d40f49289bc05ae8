/*
 * Creates the RatesApi implementation from the Retrofit registered as "s3_retrofit", so its calls
 * use that instance's base URL and client.
 */
package app.di2

import app.api.service.RatesApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The shipping-rate file on the "s3_retrofit" instance (the file host).
 */
object RatesApiProvider : Function2<Scope, DefinitionParameters, RatesApi> {
    /**
     * The qualifier string must match the Retrofit definition's name exactly.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RatesApi =
        scope.get<Retrofit>(Retrofit::class, StringQualifier("s3_retrofit"), null).create(RatesApi::class.java)
}
