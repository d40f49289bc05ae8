package app.di2

import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.di.KotlinUnit
import invoice2.InvoiceApi
import qualifier.NamedQualifier
import retrofit2.Retrofit

/**
 * InvoiceApi uses "app_invoice_retrofit", a Retrofit distinct from "app_retrofit", so its client
 * and base URL can differ.
 */
object InvoiceApiProvider : Function2<DefinitionScope, DefinitionParameters, InvoiceApi> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): InvoiceApi {
        val retrofit: Retrofit = scope.get(Retrofit::class, NamedQualifier("app_invoice_retrofit"), null)
        val module: KotlinUnit = apiModule
        return retrofit.create(InvoiceApi::class.java)
    }
}
