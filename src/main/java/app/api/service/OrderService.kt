/*
 * Exposes an OrderApi as the public api of a BaseService subclass.
 */
package app.api.service

class OrderService(val api: OrderApi) : BaseService()
