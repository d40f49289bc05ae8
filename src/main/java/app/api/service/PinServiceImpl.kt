package app.api.service

/**
 * Holds the PinLockApi that AddPinLockContinuation reaches through service.
 */
class PinServiceImpl(val service: PinLockApi) : BaseService() {
    suspend fun addPinLock(storeId: String, pin: String) = createCall { AddPinLockContinuation(this, storeId, pin).invoke() }
}
