/*
 * Calls updateAppVersion with null and ignores the result it is given.
 */
package invoice

class UpdateAppVersionContinuation(private val viewModel: InvoiceViewModel) {
    suspend fun invokeSuspend(result: Any?) {
        viewModel.updateAppVersion(null)
    }
}
