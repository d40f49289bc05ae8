/*
 * Turns the Retrofit instance qualified "janus_retrofit" into a JanusKycApi implementation for
 * Koin.
 */
package app.di2

import app.api.service.JanusKycApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * JanusKycApi on the "janus_retrofit" instance.
 */
object JanusApiProvider : Function2<Scope, DefinitionParameters, JanusKycApi> {
    /**
     * Retrofit.create builds a proxy from the interface's annotations, and the qualifier must
     * match the Retrofit definition's name exactly.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): JanusKycApi =
        scope.get<Retrofit>(Retrofit::class, StringQualifier("janus_retrofit"), null).create(JanusKycApi::class.java)
}
