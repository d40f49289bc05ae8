/*
 * Callbacks for a submitted PIN and for a forgot-PIN request.
 */
package pinlock

interface PinActionListener {
    fun onPinSubmitted(pin: String?)
    fun onForgotPin()

}
