package app.customer

/**
 * Phone-number check result; the defaults mean available and valid, with no error message.
 */
data class CustomerNumberState(
    @JvmField val isAvailable: Boolean = true,
    @JvmField val isValid: Boolean = true,
    @JvmField val errorMessage: String? = null
)
