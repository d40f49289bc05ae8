/*
 * Shows the store's saved bank accounts in a list and lets the user pick a default bank or delete
 * one. Bank data comes from ObtaLiaViewModel: onResume asks it to load, and its banks LiveData
 * refreshes the adapter. A bank picked in BankAdapter is only remembered until the save button
 * sends it to the view model. Success then schedules a task that finishes the activity, and
 * failure restores the button. Deleting passes through a confirmation dialog and then a PIN
 * screen.
 */
package obtalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker2
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.tokoko.and.R
import com.tokoko.and.databinding.FragmentAddedPaymentBankBinding
import com.seldeno.android.models.BankItem
import com.seldeno.android.ui.addbank.AddBankActivity
import com.seldeno.android.ui.pinlock.PinLockActivity
import com.seldeno.android.utils.showConfirmationDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Timer

class ObtaLiaFragment : Fragment(), BankAdapter.BankItemListener {
    private val viewModel: ObtaLiaViewModel by viewModel()
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so calls
     * outside that window do nothing.
     */
    var binding: FragmentAddedPaymentBankBinding? = null
    private var bankAdapter: BankAdapter? = null
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val pinLockLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(PinLockActivity.PinLockContract()) { passed ->
            // The account is deleted only once the PIN is passed.
            if (passed) bankToDelete?.let { selectedBank ->
                viewModel.deleteBank(selectedBank.bankId)
            }
        }
    /**
     * Set in the dialog's positive click just before the PIN screen launches, and read back in the
     * launcher result.
     */
    private var bankToDelete: BankItem? = null
    /**
     * Last bank reported by onBankSelected; while it is null, tapping save does nothing.
     */
    private var selectedBank: BankItem? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddedPaymentBankBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from staying reachable through
        // the fragment.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume lets banks added in AddBankActivity show up when the user
        // returns here.
        viewModel.loadStoreBanks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.ivAddBankPlus?.setOnClickListener {
            startActivity(AddBankActivity.createIntent(requireActivity() as AppCompatActivity))
        }
        binding?.let {
            bindProgressButton(it.tvSaveOptions)
        }
        // bindProgressButton must come first so showProgress and hideProgress can manage this
        // button; hideProgress here just sets the initial label.
        binding?.tvSaveOptions?.hideProgress(R.string.save_selection)
        binding?.viewMiddle?.setOnClickListener {
            startActivity(AddBankActivity.createIntent(requireActivity() as AppCompatActivity))
        }

        binding?.tvSaveOptions?.setOnClickListener {
            selectedBank?.let { bank ->
                binding?.tvSaveOptions?.showProgress(ProgressButtonConfigurer)
                viewModel.setDefaultBank(bank)
            }
        }
        binding?.recyclerViewAddedBank?.layoutManager =
            LinearLayoutManager(requireContext())
        // The adapter starts with whatever the LiveData holds right now; the observer below
        // replaces the list once data arrives.
        var bankList = viewModel.banks.value?.toMutableList() as MutableList<BankItem>
        bankAdapter = BankAdapter(context, bankList, this)
        binding?.recyclerViewAddedBank?.adapter = bankAdapter

        viewModel.banks.observe(viewLifecycleOwner, Observer { bankList ->
            bankAdapter?.bankList = bankList
            // The whole list is redrawn because the adapter receives a fresh list with no
            // item-level change info.
            bankAdapter?.notifyDataSetChanged()
        })

        viewModel.setDefaultSuccess.observe(viewLifecycleOwner, Observer { isSuccess ->
            if (!isSuccess) {
                // On failure the button returns to its label so the user can try saving again.
                binding?.tvSaveOptions?.hideProgress(R.string.save_selection)
                return@Observer
            }
            // A delay of 0 runs FinishActivityTask at once, but on the Timer's own thread rather
            // than the main thread.
            Timer().schedule(FinishActivityTask(fragment = this@ObtaLiaFragment), 0)
        })
    }

    override fun onBankSelected(bankInfo: BankItem) {
        selectedBank = bankInfo
    }

    override fun onBankDelete(bankInfo: BankItem) {
        AnalyticsTracker2.instance.logSimpleEvent("payment_bank_detail_tap_delete")
        context?.let {
            // The positive click stores the bank and launches the PIN screen, and the delete
            // itself happens in the launcher callback. The negative click only logs and dismisses.
            showConfirmationDialog(
                it, resources.getString(R.string.delete_acnt_number),
                R.drawable.delete_icon_highlighted,
                resources.getString(R.string.sure_delete_account, bankInfo.bankName),
                resources.getString(R.string.delete_accnt_sure),
                resources.getString(R.string.delete_accnt_wait),
                onPositiveClick = {
                    AnalyticsTracker2.instance.logSimpleEvent("payment_bank_delete_confirmation_ok")
                    it.dismiss()
                    bankToDelete = bankInfo
                    pinLockLauncher.launch("key_link_verify")
                },
                onNegativeClick = {
                    AnalyticsTracker2.instance.logSimpleEvent("payment_bank_delete_confirmation_cancel")
                    it.dismiss()
                }
            )
        }
    }
}
