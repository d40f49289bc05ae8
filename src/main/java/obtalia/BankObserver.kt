/*
 * Serves ObtaLiaFragment both as a LiveData observer and as an activity-result callback. A true
 * delete confirmation launches DeleteBankCoroutine for the fragment's bankToDelete. With kind 1 it
 * watches the bank list, and with any other kind it treats the value as a success flag that
 * schedules FinishActivityTask.
 */
package obtalia

import android.text.format.DateUtils
import androidx.lifecycle.viewModelScope
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.seldeno.android.models.BankItem
import com.seldeno.android.ui.addbank.AddBankActivity
import kotlinx.coroutines.launch
import sq.b_2
import java.util.Timer

class BankObserver(val fragment: ObtaLiaFragment, val kind: Int) : Observer<Any?>, ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        // A null or false result does nothing.
        val isDeleteConfirmed = result as Boolean?
        if (isDeleteConfirmed == true) fragment.apply {
            bankToDelete?.let { bank ->
                val bankViewModel = viewModel
                // The coroutine runs in the view model's scope, so it is cancelled with the view
                // model.
                bankViewModel.viewModelScope.launch(block = DeleteBankCoroutine(bankViewModel, bank.bankId))
            }
        }
    }

    override fun onChanged(result: Any?) {
        when (kind) {
            1 -> {
                fragment.apply {
                    // Once loading is done and no bank is left, go straight to adding one
                    if (viewModel.isLoading.getValue() == false && viewModel.banks.getValue().isNullOrEmpty())
                        // The hosting activity finishes after the new screen starts, but the lines
                        // below still run.
                        startActivity(AddBankActivity.createIntent(activity as AppCompatActivity)).also {
                            activity?.finish()
                        }

                    // For example, three banks show "Total 3 Rekening", and a null list shows 0.
                    binding?.totalText?.text = "Total ${viewModel.banks.getValue()?.size ?: 0} Rekening"


                    // The adapter's whole list is replaced, so notifyDataSetChanged redraws every
                    // row.
                    adapter.bankList = viewModel.banks.getValue()?.let { b_2.y(it) } as MutableList<BankItem>
                    adapter.notifyDataSetChanged()
                }
            }
            else -> fragment.apply {
                val isSuccessful = result as Boolean
                // A false value leaves the screen open.
                if (isSuccessful) {
                    // Runs once, after one second.
                    Timer().schedule(FinishActivityTask(this@BankObserver.fragment), DateUtils.SECOND_IN_MILLIS)
                }
            }
        }
    }
}
