/*
 * Forwards a pin and a code to the pin lock service's update call when invoked.
 */
package app.api.service

class AddPinLockContinuation(
    val pinService: PinServiceImpl,
    val pin: String,
    val code: String
) {
    suspend fun invoke() = pinService.service.updatePinLock(pin, code)
}
