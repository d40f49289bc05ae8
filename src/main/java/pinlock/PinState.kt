/*
 * Step of PIN entry a screen is in; failures in CreatePinLockViewModel return it to PINEnterState.
 */
package pinlock

enum class PinState {
    PINEnterState, PINConfirmState
}
