/*
 * Koin definition that resolves the Retrofit under the "app_invoice_retrofit" qualifier, not
 * "app_retrofit", and creates the InvoiceApi proxy from it.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import invoice2.InvoiceApi
import org.koin.core.qualifier.StringQualifier
import retrofit2.Retrofit

object InvoiceApiProvider : Function2<Scope, DefinitionParameters, InvoiceApi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): InvoiceApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, StringQualifier("app_invoice_retrofit"), null)
        return retrofit.create(InvoiceApi::class.java)
    }
}
