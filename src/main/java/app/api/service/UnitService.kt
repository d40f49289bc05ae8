package app.api.service

/**
 * Has no members of its own; its calls are added as extension functions.
 */
class UnitService(val service: UnitApi) : BaseService() {

}
