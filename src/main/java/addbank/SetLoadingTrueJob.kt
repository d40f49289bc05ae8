/*
 * Sets the view model's isLoading to true; as a LiveData value write, run must be called on the
 * main thread.
 */
package addbank

class SetLoadingTrueJob(val viewModel: AddBanksViewModel) {

    fun run() {
        viewModel.isLoading.value = true
    }

}
