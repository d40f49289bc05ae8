/*
 * Builds the VendorApi implementation from the Retrofit qualified "app_invoice_retrofit", sharing
 * that instance's base URL and HTTP client.
 */
package app.di2

import app.invoice.vendor.VendorApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * VendorApi on the "app_invoice_retrofit" instance, beside the invoice calls.
 */
object VendorApiProvider : Function2<Scope, DefinitionParameters, VendorApi> {
    /**
     * The qualifier must match the Retrofit definition's name exactly, or Koin throws.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VendorApi =
        scope.get<Retrofit>(Retrofit::class, StringQualifier("app_invoice_retrofit"), null).create(VendorApi::class.java)
}
