/*
 * Wraps a CategoryApi in a BaseService subclass as a read-only api property.
 */
package app.api.service

class BaseApiService(val api: CategoryApi):
     BaseService()
