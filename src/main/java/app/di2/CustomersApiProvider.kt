/*
 * Generates an AddCustomerApi implementation with the Retrofit instance Koin holds under the
 * app_retrofit qualifier; resolution fails if none is bound.
 */
package app.di2

import app.api.service.AddCustomerApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val CustomersApiProvider: Function2<Scope, DefinitionParameters, AddCustomerApi> = { scope, it ->
    val retrofit = scope.get<Retrofit>(qualifier = named(name = "app_retrofit"))
    val api =  retrofit.create(AddCustomerApi::class.java)
    api
}
