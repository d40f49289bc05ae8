/*
 * Callback for an OTP entry, told the submitted value or a cancellation.
 */
package app.orders

interface OtpListener {
    fun onSubmit(value: String)

    fun onCancel()
}
