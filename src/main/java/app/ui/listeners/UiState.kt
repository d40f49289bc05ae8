package app.ui.listeners

sealed class UiState {

    object Empty : UiState()

    /**
     * Loaded is not a data class, so two instances compare by identity.
     */
    class Loaded<T>(val data: T? = null) : UiState()
    data class Error(val message: String? = null) : UiState()

    data class SUCCESSMSG(val msg: String? = null) : UiState()
    object Loading : UiState()

    object Idle : UiState()
    object Hidden : UiState()

    /** A load or save that ended well, and one that failed without a message. */
    object Succeeded : UiState()
    object Failure : UiState()
    object Success : UiState()
}
