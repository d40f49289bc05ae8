/*
 * Contract through which a store-link editor receives availability-check and save outcomes.
 */
package app.storelink

interface ChangeLinkCallback {
    fun showValidationState(isSuccess: Boolean, message: String? = null)
    fun onSaveResult(success: Boolean)

}
