/*
 * Bottom sheet where the user edits a store's link, with availability checked as they type and the
 * new link submitted on Save. Each edit resets the status views and disables Save. Text that
 * differs from the original link and is longer than three characters schedules a delayed
 * `checkStoreLink` call, whose answer arrives through `showValidationState` and can re-enable
 * Save. Save captures the text into `updatedLink` and calls `validateLinkForStore`. The outcome
 * comes back through `onSaveResult`, which logs an event, hands the link to `listener` and
 * dismisses. `storeId` and `originalLink` come in through arguments or saved state via
 * `restoreState` and go out through `saveState`.
 */
package app.storelink

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsTracker2
import app.ui.binding.ChangeStoreLinkDialogBinding
import bottomsheet.BaseBottomSheetDialogFragment
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import logging.Logger

class ChangeStoreLinkDialog : BaseBottomSheetDialogFragment(), ChangeLinkCallback {

    /**
     * Set in `onCreateView` and force-unwrapped everywhere else, so no method touching it may run
     * before the view is created.
     */
    @JvmField
    var binding: ChangeStoreLinkDialogBinding? = null
    /**
     * Resolved lazily on first use, with the dialog itself passed as the injection parameter.
     */
    val viewModel: LinkValidator by inject { parametersOf(this) }
    /**
     * Holds the one pending delayed check; it is cancelled on every keystroke and in
     * `onDestroyView`, so only the last pause in typing leads to a `checkStoreLink` call.
     */
    private var validationJob: Job? = null

    @JvmField
    var storeId: String = ""
    @JvmField
    var originalLink: String = ""
    /**
     * Captured at Save click time and reported to `listener` after a successful save.
     */
    @JvmField
    var updatedLink: String = ""

    var listener: ((String) -> Unit)? = null

    companion object {
        val TAG = ChangeStoreLinkDialog::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Skipping the collapsed state means a downward drag hides the sheet instead of stopping
        // half-open.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun readArguments(arguments: Bundle?) {
        // Arguments pass through the same reader as saved state, which removes the keys once read.
        restoreState(arguments)
    }

    override fun setupViews() {

    }

    override fun setupListeners() {
        // Events handled within onViewInitialized
    }

    override fun onSaveResult(success: Boolean) {
        // On failure the button label is restored and the sheet still closes, but `listener` is
        // not called.
        if (success) {
            val params = AnalyticsTracker2.EventParams().put("updated_store_link", updatedLink).put("storeId", storeId)
            try {
                params.put("updated_store_link", updatedLink)
                params.put("storeId", storeId)
            } catch (e: JSONException) {
                Logger.error(e)
            }
            AnalyticsTracker2.instance.logEvent("store_link_change_save", params)
            listener?.invoke(updatedLink)
            dismiss()
        } else {
            // Replaces the wait label that the Save click handler shows with `showProgress`.
            binding!!.btnSave.hideProgress(R.string.save)
            dismiss()
        }
    }

    override fun onSheetLayoutCreated(bottomSheetView: FrameLayout) {
    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?) {
        // On recreation, values from saved state override those just read from the arguments.
        restoreState(savedInstanceState)

        // Binding the button to the fragment lets the progress library tie its animations to this
        // lifecycle; it precedes `showProgress`.
        bindProgressButton(binding!!.btnSave)
        binding!!.btnSave.attachTextChangeAnimator()
        binding!!.btnSave.setOnClickListener {
            binding!!.btnSave.showProgress {
                buttonTextRes = R.string.wait_minute
                progressColor = Color.WHITE
            }
            updatedLink = binding!!.editTextLink.text.toString()
            // Save stays in its progress state until `onSaveResult` replies.
            viewModel.validateLinkForStore(storeId, updatedLink)
        }

        if (binding!!.editTextLink.isEnabled) {
            binding!!.editTextLink.requestFocus()
        }

        binding!!.editTextLink?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The word is rejected in any letter case: the error is shown and the field is
                // cleared. Clearing fires this callback again with empty text, which resets the
                // views and schedules no check.
                if (s.toString().contains("shopbrand", ignoreCase = true)) {
                    binding!!.editTextLink.error = resources.getString(R.string.cant_use_tokoko_name)
                    binding!!.editTextLink.setText(null)
                    return
                }
                validationJob?.cancel()
                binding!!.tvCounter?.apply {
                    text = s?.length?.toString()
                }
                // Every edit disables Save until a validation result enables it again.
                binding!!.btnSave.isEnabled = false
                binding!!.viewProgress.gone()
                binding!!.tvError.text = resources.getString(R.string.change_store_link_hint)
                binding!!.tvError.setTextColor(Color.parseColor("#8D8D8D"))
                binding!!.ivStatus.gone()
                binding!!.editTextLink?.setBackgroundColor(resources.getColor(R.color.white))

                // An unchanged link, compared ignoring case, is accepted at once without a check.
                // For example, with original "MyShop", typing "myshop" re-enables Save
                // immediately.
                if (!originalLink.isNullOrBlank() && originalLink.equals(binding!!.editTextLink?.text.toString(), ignoreCase = true)) {
                    showValidationState(true, null)
                } else {
                    if (binding!!.editTextLink?.text.toString().isNotBlank()) {
                        // Only text longer than three characters is checked. "abc" leaves the
                        // neutral hint with Save disabled, while "abcd" shows the spinner and
                        // schedules a check.
                        if (binding!!.editTextLink?.text.toString().length > 3) {
                            binding!!.viewProgress.show()
                            // Wait until typing pauses before checking the link
                            validationJob = GlobalScope.launch(Dispatchers.Main) {
                                delay(1700)
                                // The field is read again when the delay ends, so the check uses
                                // the text as it stands then.
                                viewModel.checkStoreLink(binding!!.editTextLink?.text.toString())
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // The watcher is already attached, so this `setText` runs it with text equal to
        // `originalLink`, which calls `showValidationState(true)`. The later call repeats that
        // state after the cursor and counter are set.
        if (!originalLink.isNullOrBlank()) {
            binding!!.editTextLink?.setText(originalLink)
            binding!!.editTextLink?.text?.let {
                val length = it.length
                // Places the cursor after the prefilled text.
                binding!!.editTextLink.setSelection(length)
            }
            binding!!.tvCounter.text = binding!!.editTextLink?.text?.length?.toString()
            showValidationState(true)
        }
    }

    override fun onSlide(view: View, slideOffset: Float) {
        // Empty implementation
    }

    override fun onDestroyView() {
        // Stops a scheduled check from running after the view is gone.
        validationJob?.cancel()
        super.onDestroyView()
    }

    override fun onStateChanged(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>, newState: Int, slideOffset: Float) {
        // Empty implementation
    }

    override fun saveState(bundle: Bundle) {
        // The store id and the original link are written here.
        storeId.let {
            bundle?.putString("EXTRA_STORE_ID", it)
        }
        bundle.putString("EXTRA_STORE_LINK", originalLink)
    }

    /**
     * Carries what is needed to show the sheet: the fragment manager, the starting link, the store
     * id and the result callback.
     */
    class ShowArgs {
        @JvmField var fragmentManager: FragmentManager? = null
        @JvmField var link: String = ""
        @JvmField var storeId: String = ""
        @JvmField var listener: ((String) -> Unit)? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogThemeNoFloating)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.change_store_link_dialog, container, false)
        binding = ChangeStoreLinkDialogBinding.bind(view)
        // Pans the window for the keyboard instead of resizing the sheet.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return binding!!.root
    }

    override fun showValidationState(isAvailable: Boolean, message: String?) {
        // Results that arrive while the fragment is not added are dropped. Success shows the hint,
        // a check icon and an enabled Save. Failure shows `message`, or a default error when it is
        // null, together with an error icon, a tinted field and a disabled Save.
        if (isAdded) {
            binding!!.ivStatus?.show()
            binding!!.viewProgress?.gone()
            if (isAvailable) {
                binding!!.tvError.text = resources.getString(R.string.change_store_link_hint)
                binding!!.tvError.setTextColor(Color.parseColor("#8D8D8D"))
                binding!!.btnSave.isEnabled = true
                binding!!.ivStatus?.setImageResource(R.drawable.ic_checklist)
                binding!!.editTextLink?.setBackgroundColor(resources.getColor(R.color.white))
            } else {
                binding!!.tvError.text = message ?: resources.getString(R.string.change_store_link_error)
                binding!!.tvError.setTextColor(Color.parseColor("#F44336"))
                binding!!.btnSave.isEnabled = false
                binding!!.ivStatus?.setImageResource(R.drawable.ic_error)
                binding!!.editTextLink?.setBackgroundColor(Color.parseColor("#FFECEC"))
            }
        }
    }

    /**
     * A null bundle changes nothing.
     */
    fun restoreState(bundle: Bundle?) {
        bundle?.let {
            // Missing keys keep the current values, so a second read of the same bundle after the
            // keys are removed leaves them as they are.
            storeId = bundle.getString("EXTRA_STORE_ID") ?: storeId
            originalLink = bundle.getString("EXTRA_STORE_LINK") ?: originalLink
            bundle.remove("EXTRA_STORE_ID")
            bundle.remove("EXTRA_STORE_LINK")
        }
    }
}
