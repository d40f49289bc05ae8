package app.api.service

/**
 * Holds the PinLockApi that AddPinLockContinuation reaches through service.
 */
class PinServiceImpl(val service: PinLockApi) : BaseService()
