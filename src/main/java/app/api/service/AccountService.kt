/*
 * Wraps a ProductCatalogueApi in a BaseService subclass that adds no calls.
 */
package app.api.service

class AccountService(val authApi: ProductCatalogueApi) :
    BaseService()
