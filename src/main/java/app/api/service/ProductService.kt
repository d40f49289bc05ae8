/*
 * Holds the ProductApi that the product extension functions call directly, returning its raw
 * results.
 */
package app.api.service

class ProductService(val service: ProductApi) : BaseService()
