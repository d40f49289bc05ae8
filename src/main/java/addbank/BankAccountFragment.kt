/*
 * A screen for entering a bank account number, either blank for a new account or prefilled from
 * fragment arguments when editing one, which passes typed text, clicks and lifecycle events to
 * AddBanksViewModel. onCreateView inflates the layout and builds the binding by hand, throwing at
 * once if any expected view is missing. onViewCreated then reads the arguments, prepares the
 * progress buttons and attaches a text watcher, FragmentClickListener handlers and LiveData
 * observers served by BankFormCallback. hideBlockedLayouts and onResume share one session boolean
 * under blockedKey: after the first keystroke sets it, the header and save button stay hidden on
 * every later resume. onResume also reloads the store model and derives isSaving from its pin
 * lock.
 */
package addbank

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.google.android.material.textfield.TextInputEditText
import com.tokoko.and.R
import com.seldeno.android.ui.pinlock.PinLockActivity
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import app.ui.binding.ProductAddBinding
import androidx.viewbinding.ViewBindings
import app.callbacks.StoreSession
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BankAccountFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so code that
     * runs while no view exists does nothing instead of throwing.
     */
    @JvmField var binding: ProductAddBinding? = null
    /**
     * Empty means a new account; a non-empty id from the arguments switches onViewCreated into
     * prefill mode.
     */
    var bankId = ""
    lateinit var bankName: String
    lateinit var bankCode: String
    lateinit var bankAccount: String
    lateinit var bankLogo: String
    @JvmField var isSelected = false

    // Koin's view model of this fragment, made on first use.
    val viewModel: AddBanksViewModel by viewModel()

    /**
     * Koin resolves the StoreSession only when .value is first read.
     */
    val sessionManager: Lazy<StoreSession> = inject()
    /**
     * Registered as a property initializer so it runs while the fragment is constructed, before it
     * reaches CREATED, which the Activity Result API requires.
     */
    @JvmField val pinLockLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(PinLockActivity.PinLockContract(), BankFormCallback(this, 7))

    // Hides these views only once; the session flag records that it happened.
    fun hideBlockedLayouts() {
        // Reads the same flag that onResume checks; once this stores true, later calls skip the
        // whole block, so typing many characters hides the views only on the first one.
        if (!viewModel.session.getBoolean(viewModel.session.blockedKey, false)) {
            binding?.sectionHeader?.gone()
            binding?.saveButton?.gone()
            viewModel.session.put(viewModel.session.blockedKey, true)
            (binding?.scrollView as View?)?.setElevation(0.0f)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment itself as lifecycle owner, so the listener
        // survives view recreation and is removed when the fragment is destroyed.
        parentFragmentManager.setFragmentResultListener("result-listener-bank-account", this, BankFormCallback(this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(R.layout.add_bankaccount_fragment, container, false)
        // Each lookup below casts the found view to its expected type and, if the id is absent,
        // throws NullPointerException naming the resource, so a layout mismatch fails here rather
        // than later.
        val btnTipDone = ViewBindings.findChildViewById(inflate, R.id.btnTipDone) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.btnTipDone)))
        val cardHintSecond = ViewBindings.findChildViewById(inflate, R.id.cardHintSecond) as CardView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.cardHintSecond)))
        val deleteAccount = ViewBindings.findChildViewById(inflate, R.id.deleteAccount) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.deleteAccount)))
        val editAccountNumber = ViewBindings.findChildViewById(inflate, R.id.editAccountNumber) as TextInputEditText? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.editAccountNumber)))
        val ivArrowDown = ViewBindings.findChildViewById(inflate, R.id.ivArrowDown) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ivArrowDown)))
        val ivBack = ViewBindings.findChildViewById(inflate, R.id.ivBack) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ivBack)))
        val ivBank = ViewBindings.findChildViewById(inflate, R.id.ivBank) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ivBank)))
        val ivBlockedBank = ViewBindings.findChildViewById(inflate, R.id.ivBlockedBank) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ivBlockedBank)))
        val ivDelete = ViewBindings.findChildViewById(inflate, R.id.ivDelete) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ivDelete)))
        val ivDone = ViewBindings.findChildViewById(inflate, R.id.ivDone) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ivDone)))
        val ivRedWarning = ViewBindings.findChildViewById(inflate, R.id.ivRedWarning) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ivRedWarning)))
        val ivSafe = ViewBindings.findChildViewById(inflate, R.id.ivSafe) as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ivSafe)))
        // The inflated root itself is the ConstraintLayout; it fills two slots of the binding, its
        // root and one inner field.
        val linearLayout = inflate as ConstraintLayout
        val toolbar = ViewBindings.findChildViewById(inflate, R.id.toolbar) as Toolbar? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.toolbar)))
        val tvAccount = ViewBindings.findChildViewById(inflate, R.id.tvAccount) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvAccount)))
        val tvAccountNumber = ViewBindings.findChildViewById(inflate, R.id.tvAccountNumber) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvAccountNumber)))
        val tvAddBank = ViewBindings.findChildViewById(inflate, R.id.tvAddBank) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvAddBank)))
        val tvBankName = ViewBindings.findChildViewById(inflate, R.id.tvBankName) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvBankName)))
        val tvBlockedAccount = ViewBindings.findChildViewById(inflate, R.id.tvBlockedAccount) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvBlockedAccount)))
        val tvBlockedBankName = ViewBindings.findChildViewById(inflate, R.id.tvBlockedBankName) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvBlockedBankName)))
        val tvBlockedMsg = ViewBindings.findChildViewById(inflate, R.id.tvBlockedMsg) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvBlockedMsg)))
        val tvCheck = ViewBindings.findChildViewById(inflate, R.id.tv_check) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tv_check)))
        val tvHeader = ViewBindings.findChildViewById(inflate, R.id.tvHeader) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvHeader)))
        val tvMessageFirst = ViewBindings.findChildViewById(inflate, R.id.tvMessageFirst) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvMessageFirst)))
        val tvMessageSecond = ViewBindings.findChildViewById(inflate, R.id.tvMessageSecond) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvMessageSecond)))
        val tvSave = ViewBindings.findChildViewById(inflate, R.id.tvSave) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvSave)))
        val tvbankName = ViewBindings.findChildViewById(inflate, R.id.tvbankName) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tvbankName)))
        val viewAccountNo = ViewBindings.findChildViewById(inflate, R.id.viewAccountNo) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.viewAccountNo)))
        val viewAddBankInput = ViewBindings.findChildViewById(inflate, R.id.viewAddBankInput) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.viewAddBankInput)))
        val viewBlockedError = ViewBindings.findChildViewById(inflate, R.id.viewBlockedError) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.viewBlockedError)))
        val viewError = ViewBindings.findChildViewById(inflate, R.id.viewError) as AppCompatTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.viewError)))
        val viewHintMain = ViewBindings.findChildViewById(inflate, R.id.viewHintMain) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.viewHintMain)))
        val viewHintSecond = ViewBindings.findChildViewById(inflate, R.id.viewHintSecond) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.viewHintSecond)))
        val viewSelectBank = ViewBindings.findChildViewById(inflate, R.id.viewSelectBank) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.viewSelectBank)))
        val viewSucess = ViewBindings.findChildViewById(inflate, R.id.viewSucess) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.viewSucess)))
        val viewTop = ViewBindings.findChildViewById(inflate, R.id.viewTop) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.viewTop)))
        val viewTopHint = ViewBindings.findChildViewById(inflate, R.id.viewTopHint) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.viewTopHint)))
        // Arguments are positional and must follow the binding constructor's order exactly; each
        // text goes to the field its readers use it as (the picked bank's name, the blocked
        // account's number, name and message, check, title, save, the validated name and number).
        binding = ProductAddBinding(linearLayout, btnTipDone, cardHintSecond, deleteAccount, editAccountNumber, ivArrowDown, ivBack, ivBank, ivBlockedBank, ivDelete, ivDone, ivRedWarning, ivSafe, linearLayout, toolbar, tvBankName, tvBlockedAccount, tvBlockedBankName, tvBlockedMsg, tvCheck, tvHeader, tvMessageFirst, tvSave, tvbankName, tvMessageSecond, tvAddBank, tvAccountNumber, tvAccount, viewAccountNo, viewAddBankInput, viewBlockedError, viewError, viewHintMain, viewHintSecond, viewSelectBank, viewSucess, viewTop, viewTopHint)
        // Returns the same root the binding wraps.
        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not held past the view's
        // lifetime; the fragment itself may outlive its view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The !! throws NullPointerException if the session holds no store model, so this screen
        // assumes one was saved before it opens.
        val model = viewModel.session.getStoreModel()!!
        viewModel.store = model
        // Saving is on when the pin lock is null or blank: null gives null != false, which is
        // true; "" gives true; "1234" gives false.
        viewModel.isSaving.setValue(model.pinLock?.isBlank() != false)
        // Views are rebuilt in their default visible state, so on each resume the stored flag is
        // applied again to keep them hidden once it is true.
        if (viewModel.session.getBoolean(viewModel.session.blockedKey, false)) {
            binding?.sectionHeader?.gone()
            binding?.saveButton?.gone()
            (binding?.scrollView as View?)?.setElevation(0.0f)
        } else {
            binding?.sectionHeader?.show()
            binding?.saveButton?.show()
        }
    }

    /**
     * Arguments are read before the listeners are attached, because the prefill near the end
     * depends on bankId, bankName and bankAccount.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A missing key falls back to an empty string; with no arguments at all, bankId stays
            // empty and the lateinit fields are never assigned, so nothing below reads them.
            bankId = it.getString("key-bank_id") ?: ""
            bankName = it.getString("key-name") ?: ""
            bankCode = it.getString("key-code") ?: ""
            bankAccount = it.getString("key-bank_account") ?: ""
            it.getString("key-bank-holder")
            bankLogo = it.getString("key-logo") ?: ""
            // Only a non-blank code pre-selects the bank in the view model; for code "" the
            // selection is left unchanged.
            if (!bankCode.isBlank()) {
                viewModel.selectBank(bankName, bankCode, bankLogo)
            }
        }
        // The progress-button library must bind each button to the lifecycle before the
        // text-change animator is attached and before any progress is drawn on it.
        binding?.insuranceText?.let { bindProgressButton(it) }
        binding?.insuranceText?.let { it.attachTextChangeAnimator() }
        binding?.tagText?.let { bindProgressButton(it) }
        binding?.tagText?.let { it.attachTextChangeAnimator() }
        binding?.photoSectionView?.setOnClickListener(FragmentClickListener(this, 0))
        (binding?.progressSpinner as TextInputEditText?)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(charSequence: Editable?) {}

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            // On each text change this hides the blocked layouts (first time only), puts back the
            // normal text colour and rounded border, clears earlier validation and copies the
            // current text into the view model's bank item.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                hideBlockedLayouts()
                val input = binding?.progressSpinner as TextInputEditText?
                val context = input?.context
                if (context != null) {
                    input.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.textDark))
                    input.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rounded_border_input))
                }
                viewModel.resetValidation()
                viewModel.bankItem.bankAccountNumber = charSequence.toString()
            }
        })
        // Observers use the view lifecycle owner, so they stop at onDestroyView and are not
        // stacked twice when the view is recreated from the back stack.
        viewModel.resultEvent.observe(getViewLifecycleOwner(), BankFormCallback(this, 3))
        viewModel.isValidatedLive.observe(getViewLifecycleOwner(), BankFormCallback(this, 4))
        viewModel.statusMessage.observe(getViewLifecycleOwner(), BankFormCallback(this, 5))
        binding?.tagText?.setOnClickListener(FragmentClickListener(this, 1))
        binding?.photoImageView?.setOnClickListener(FragmentClickListener(this, 2))
        binding?.descriptionLabel?.setOnClickListener(FragmentClickListener(this, 3))
        binding?.saveButton?.setOnClickListener(FragmentClickListener(this, 4))
        // Edit mode: shows the extra view, removes the label's compound drawables (resource id 0
        // means none on every side) and fills in the stored name, number and title.
        if (bankId.isNotEmpty()) {
            (binding?.uploadSpinner as View?)?.show()
            binding?.weightText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding?.weightText?.setText(bankName)
            (binding?.progressSpinner as TextInputEditText?)?.setText(bankAccount)
            binding?.warrantyText?.setText("Rekening Bank")
        }
        binding?.insuranceText?.setOnClickListener(FragmentClickListener(this, 5))
        // These three observers are attached after the click listeners and the prefill, so their
        // first callbacks arrive once the views are already set up.
        viewModel.isProcessingLive.observe(getViewLifecycleOwner(), BankFormCallback(this, 6))
        viewModel.isLoadingLive.observe(getViewLifecycleOwner(), BankFormCallback(this, 1))
        viewModel.isAddSuccessLive.observe(getViewLifecycleOwner(), BankFormCallback(this, 2))
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
