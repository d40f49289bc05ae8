/*
 * Hosts a single numeric input for the default pay-back days in the terms flow and keeps it in
 * sync with a CustomersViewModel shared through the activity. onCreateView inflates the layout and
 * builds the binding by hand, and throws if any required child is absent. onViewCreated then
 * fetches the view model and attaches a 1–90 input filter plus a text watcher. The watcher writes
 * each edit into the view model and toggles the host activity's next button, while onResume writes
 * the stored value back into the field.
 */
package ellavel

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import binding.ItemLayoutBinding
import com.tokoko.and.R
import com.seldeno.android.ui.term_payment.TermOfPaymentActivity
import com.seldeno.android.utils.InputFilterMinMax
import androidx.viewbinding.ViewBindings

class TermsThirdStepFragment : Fragment() {

    /**
     * Set in onViewCreated, which runs before onResume reads it.
     */
    private lateinit var viewModel: CustomersViewModel
    /**
     * Non-null only between onCreateView and onDestroyView, so every access goes through a
     * null-checked call.
     */
    private var binding: ItemLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.terms_third_step_fragment, container, false)
        // id of the view looked up last, reported when it is missing
        var missingId = R.id.editTextTimeLimit
        val editTextTimeLimit =
            ViewBindings.findChildViewById(view, R.id.editTextTimeLimit) as AppCompatEditText?
        if (editTextTimeLimit != null) {
            missingId = R.id.tvLabelRpN
            val tvLabelRpN = ViewBindings.findChildViewById(view, R.id.tvLabelRpN) as AppCompatTextView?
            if (tvLabelRpN != null) {
                missingId = R.id.tvLable
                val tvLable = ViewBindings.findChildViewById(view, R.id.tvLable) as AppCompatTextView?
                if (tvLable != null) {
                    missingId = R.id.tvSubLable
                    val tvSubLable =
                        ViewBindings.findChildViewById(view, R.id.tvSubLable) as AppCompatTextView?
                    if (tvSubLable != null) {
                        missingId = R.id.viewInput
                        val viewInput =
                            ViewBindings.findChildViewById(view, R.id.viewInput) as ConstraintLayout?
                        if (viewInput != null) {
                            // Reached only when all five children were found; the inflated root
                            // itself must be a ConstraintLayout or the cast throws.
                            val newBinding = ItemLayoutBinding(
                                view as ConstraintLayout,
                                editTextTimeLimit,
                                tvLabelRpN,
                                tvLable,
                                tvSubLable,
                                viewInput
                            )
                            binding = newBinding
                            return newBinding.root
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here; for example, a missing tvLable leaves missingId
        // at R.id.tvLable, and its resource name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after its view is destroyed; later binding
        // accesses then do nothing.
        binding = null
    }

    override fun onResume() {
        // Writing the stored value fires the text watcher, so 30 days shows as "30" and re-enables
        // the next button by the same path as typing.
        super.onResume()
        (binding?.firstView as AppCompatEditText?)?.setText(viewModel.defaultPayBackDays.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[CustomersViewModel::class.java]
        (binding?.firstView as AppCompatEditText?)?.filters =
            arrayOf<InputFilter>(InputFilterMinMax("1", "90"))
        (binding?.firstView as AppCompatEditText?)?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Requires the host activity to be a TermOfPaymentActivity, since any other host
                // makes the cast below throw.
                if (s != null && !s.isBlank()) {
                    // Non-blank text is parsed straight into the view model, so a field reading
                    // "45" stores 45.
                    viewModel.defaultPayBackDays = Integer.parseInt(s.toString())
                    (activity as TermOfPaymentActivity).enableNextButton(true)
                } else {
                    // if there is no value of defaultPayBackDay then set it to zero
                    viewModel.defaultPayBackDays = 0
                    (activity as TermOfPaymentActivity).enableNextButton(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }
}
