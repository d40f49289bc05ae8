package app.customer

/**
 * The defaults describe a number that is available and valid, with no message.
 */
data class CustomerNumberState(
    val isAvailable: Boolean = true,
    val isValid: Boolean = true,
    val errorMessage: String? = null
)
