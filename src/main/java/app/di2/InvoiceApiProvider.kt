package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import invoice2.InvoiceApi
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import retrofit2.Retrofit

/**
 * InvoiceApi uses "app_invoice_retrofit", a Retrofit distinct from "app_retrofit", so its client
 * and base URL can differ.
 */
object InvoiceApiProvider : Function2<DefinitionScope, DefinitionParameters, InvoiceApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): InvoiceApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_invoice_retrofit"), null)
        return retrofit.create(InvoiceApi::class.java)
    }
}
