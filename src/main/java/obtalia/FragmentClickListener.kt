/*
 * Handles clicks in ObtaLiaFragment according to action. Action 1 opens AddBankActivity and 0
 * finishes the activity. Any other value saves selectedBank as the default bank, showing progress
 * on the action button, or finishes the activity when no bank is selected.
 */
package obtalia

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.AppCompatActivity
import com.github.razir.progressbutton.showProgress
import com.seldeno.android.ui.addbank.AddBankActivity
import kotlinx.coroutines.launch

class FragmentClickListener(val fragment: ObtaLiaFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            1 -> {
                fragment.apply {
                    startActivity(AddBankActivity.createIntent(activity as AppCompatActivity))
                }
            }
            0 -> {
                fragment.apply {
                    activity?.finish()
                }
            }
            else -> fragment.apply {
                // With no selection, the activity closes without saving anything.
                if (selectedBank != null) {
                    binding?.actionButton?.let { btn ->

                        btn.showProgress(ProgressButtonConfigurer)
                    }
                    // Save the selected bank as the default one
                    val bankViewModel = viewModel
                    // The !! follows the null check above. The save runs in the view model's
                    // scope.
                    bankViewModel.viewModelScope.launch(block = SetDefaultBankCoroutine(bankViewModel, selectedBank!!))
                } else {
                    activity?.finish()
                }
            }
        }
    }
}
