/*
 * Exposes its AddCustomerApi publicly so continuations can reach it through service.api.
 */
package app.api.service

class AddCustomerService(val api: AddCustomerApi): BaseService()
